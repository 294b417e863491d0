package com.alleno.txutils.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File names and types for display.
 */
public class DisplayTextUtils {

    /** The last path segment of a URL, without its query: "http://h/a/report.pdf?x=1" gives "report.pdf". */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The MIME type for a file's extension, or "*&#47;*" when it has none known. */
    public static String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return TextUtils.isEmpty(type) ? "*/*" : type;
    }

    /** An attachment address shown as its decoded file name. */
    public static String format(String url) {
        return TextUtils.isEmpty(url) ? "" : Uri.decode(getFileName(url));
    }
}
