package com.alleno.txutils.util;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.aa;
import com.blankj.utilcode.util.am;
import com.blankj.utilcode.util.bb;
import com.blankj.utilcode.util.bg;
import com.blankj.utilcode.util.t;
import com.blankj.utilcode.util.z;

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
        return aa.a(am.h());
    }

    public static synchronized File getCacheFile(String name)
    {
        File file = new File(getCacheDir().getAbsolutePath() + "/" + name);
        aa.d(file);
        return file;
    }

    /**
     * 获取文件目录
     */
    public static File getFileDir()
    {
        return aa.a(am.f());
    }

    public static synchronized File getFile(String name)
    {
        File file = new File(getFileDir().getAbsolutePath() + "/" + name);
        aa.d(file);
        return file;
    }


    /**
     * 媒体缓存目录
     */
    public static synchronized File getMediaCacheDir()
    {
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
        aa.h(dir);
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
            File file = File.createTempFile("tmp_take_picture", suffix, parentDir);
            if (file != null)
            {
                uri = bg.a(file);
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

            String extension = aa.x(path);

            byte[] data = bg.c(uri);

            File parentDir = getMediaCacheDir();

            String prefix = "tmp_media_file";
            String suffix = !TextUtils.isEmpty(extension) ? "." + extension : "";

            File file = File.createTempFile(prefix, suffix, parentDir);

            if (z.a(file, t.j(data))) return file;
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
            String extension = aa.x(filePath);
            for (String ext : DOCUMENT_EXTENSIONS)
            {
                if (bb.a(ext, extension)) return true;
            }
        }
        return false;
    }

}
