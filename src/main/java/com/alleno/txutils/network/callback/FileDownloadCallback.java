/*
 * Extends the result callback with a no-op progress hook that subclasses may override.
 */
package com.alleno.txutils.network.callback;

import java.io.File;

/**
 * 下载回调: 进度(百分比, 总字节数), 完成后的文件
 */
public abstract class FileDownloadCallback extends ResultCallback<File> {
    public void onProgress(int progress, long total) {
    }
}
