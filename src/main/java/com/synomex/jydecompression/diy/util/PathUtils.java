package com.synomex.jydecompression.diy.util;

import java.io.File;

/**
 * Where the app writes: its own folder under the storage root.
 */
public final class PathUtils {
    public static final String APP_DIR = ThisUtils.rootPath + "/JYDecompression";
    /** Each archive is extracted into a folder of its own name in here. */
    public static final String DECOMPRESS_DIR = APP_DIR + "/解压文件";

    /**
     * Where an archive made from the given file goes, without extension: the app's folder and the
     * file's name.
     */
    public static String getSavePath(String path) {
        return APP_DIR + "/" + new File(ThisUtils.getFileNameNoEx(path)).getName();
    }
}
