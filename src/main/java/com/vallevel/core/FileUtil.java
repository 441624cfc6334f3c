package com.vallevel.core;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * File name helpers for publishing downloads.
 */
public class FileUtil {

    /** The last path segment, e.g. "/a/b/c.pdf" gives "c.pdf". */
    public static String normalizeName(String filePath) {
        return new File(filePath).getName();
    }

    /** MIME type from the extension; unknown extensions give application/octet-stream. */
    public static String getMimeType(String fileName) {
        // A name without a dot gets the fallback type. "a.PDF" is looked up as "pdf".
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
