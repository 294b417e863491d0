/*
 * Thin entry points that pass uploads and downloads on to FileTransfer.
 */
package com.alleno.txutils;

import android.net.Uri;

import com.alleno.txutils.network.callback.FileDownloadCallback;
import com.alleno.txutils.network.callback.UploadCallback;

import java.io.File;

/**
 * 上传下载 (经 FileTransfer)
 */
public class UploadHelper {

    public static void uploadFileAuto(Uri uri, UploadCallback<String> callback) {
        FileTransfer.uploadFileAuto(uri, callback);
    }

    /** 下载到 filePath 所指的文件 */
    public static void downloadFileToDir(String url, String filePath, FileDownloadCallback callback) {
        File file = new File(filePath);
        // Splits the path into directory and file name; a bare name has a null parent.
        FileTransfer.downloadFile(url, file.getParent(), file.getName(), callback);
    }
}
