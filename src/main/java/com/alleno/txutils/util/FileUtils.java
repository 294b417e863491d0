/*
 * Resolves and creates directories under the app's internal cache and files paths, copies URI
 * content into temporary files under media_cache, and classifies paths as documents by extension.
 * getFile and getCacheFile build the directories that the temp-file and clearing methods use.
 */
package com.alleno.txutils.util;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileUtils
{

    /**
     * 获取缓存目录
     */
    public static File getCacheDir()
    {
        return com.blankj.utilcode.util.FileUtils.getFileByPath(PathUtils.getInternalAppCachePath());
    }

    public static synchronized File getCacheFile(String name)
    {
        // The named path is created as a directory, not a file, and returned; getFile below does
        // the same under the files path.
        File file = new File(getCacheDir().getAbsolutePath() + "/" + name);
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 获取文件目录
     */
    public static File getFileDir()
    {
        return com.blankj.utilcode.util.FileUtils.getFileByPath(PathUtils.getInternalAppFilesPath());
    }

    public static synchronized File getFile(String name)
    {
        File file = new File(getFileDir().getAbsolutePath() + "/" + name);
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(file);
        return file;
    }


    /**
     * 媒体缓存目录
     */
    public static synchronized File getMediaCacheDir()
    {
        // Lives under the internal files path, not the cache path, so clearFileDir also empties
        // it.
        return getFile("media_cache");
    }

    /**
     * 清除所有临时文件
     */
    public static void clearMediaCache()
    {
        clearDir(getMediaCacheDir());
    }

    public static void clearDir(File dir)
    {
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(dir);
    }

    public static void clearFileDir()
    {
        clearDir(getFileDir());
    }

    public static Uri createPictureUri()
    {
        Uri uri = null;

        File parentDir = getMediaCacheDir();

        String suffix = ".png";

        try
        {
            // createTempFile puts a random part between prefix and suffix; any failure makes the
            // method return null.
            File file = File.createTempFile("tmp_take_picture", suffix, parentDir);
            if (file != null)
            {
                uri = UriUtils.file2Uri(file);
                return uri;
            }
        }
        catch (Exception e)
        {
        }

        return uri;
    }


    public static File saveUriToTempFile(Uri uri)
    {
        try
        {
            Uri inputUri = uri;

            String path = inputUri.getPath();

            String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(path);

            // The whole content is read into memory before writing. The extension comes from the
            // URI path, so a path without one gives a file with no suffix.
            byte[] data = UriUtils.uri2Bytes(uri);

            File parentDir = getMediaCacheDir();

            String prefix = "tmp_media_file";
            String suffix = !TextUtils.isEmpty(extension) ? "." + extension : "";

            File file = File.createTempFile(prefix, suffix, parentDir);

            // Returns the file only when the write succeeds; otherwise, or on any exception, the
            // method returns null.
            if (FileIOUtils.writeFileFromIS(file, ConvertUtils.bytes2InputStream(data))) return file;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    private static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList("doc", "docx", "xls", "xlsx", "pdf", "ppt", "pptx", "zip", "rar", "apk");

    public static boolean isDocument(String filePath)
    {
        if (!TextUtils.isEmpty(filePath))
        {
            String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
            for (String ext : DOCUMENT_EXTENSIONS)
            {
                // Compares ignoring case, so "Report.PDF" counts; a path with no extension matches
                // nothing.
                if (StringUtils.equalsIgnoreCase(ext, extension)) return true;
            }
        }
        return false;
    }

}
