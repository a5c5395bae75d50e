/*
 * Each test lower-cases the path's extension through FileUtils.getExtension and looks it up in one
 * fixed list. So "CLIP.MP4" is a video, and a name with no dot matches nothing. The three lists
 * share no extension, so a path is at most one kind.
 */
package com.synomex.jydecompression.diy.util;

import java.util.Arrays;
import java.util.List;

/**
 * Tells media kinds apart by file extension.
 */
public final class MediaTypeUtils {
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm");

    public static boolean isAudio(String path) {
        return AUDIO.contains(FileUtils.getExtension(path));
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(FileUtils.getExtension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(FileUtils.getExtension(path));
    }
}
