package com.synomex.jydecompression.diy.util;

import android.os.Environment;

public final class ThisUtils {
    /** The device's shared storage, which the file library walks. */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The path without its extension: "/a/b.zip" gives "/a/b". A name without a dot in its last
     * part is returned unchanged.
     */
    public static String getFileNameNoEx(String path) {
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) {
            return path.substring(0, dot);
        }
        return path;
    }
}
