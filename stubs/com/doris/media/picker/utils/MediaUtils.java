package com.doris.media.picker.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.doris.media.picker.model.MediaModel;
import com.synomex.jydecompression.diy.entity.FileBean;
import com.synomex.jydecompression.diy.util.FileUtils;
import com.synomex.jydecompression.diy.util.MediaTypeUtils;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the media picker library's loader (not served by the registries). It walks the
 * device's shared storage for media files on a thread of its own and calls back with them.
 */
public final class MediaUtils {

    /**
     * Loads media of the given MediaModel type, or of every type when type is 0. The parameters
     * in between are the loader's own options, unused here.
     */
    public static void loadMedia(Context context, Object folder, int type, int minSize, Object filter,
                                 Function1<? super ArrayList<MediaModel>, Unit> callback) {
        new Thread(() -> {
            ArrayList<FileBean> files = new ArrayList<>();
            FileUtils.listFiles(files, Environment.getExternalStorageDirectory(),
                    path -> typeOf(path) != 0 && (type == 0 || type == typeOf(path)));
            ArrayList<MediaModel> list = new ArrayList<>();
            for (FileBean file : files) {
                int mediaType = typeOf(file.getPath());
                list.add(new MediaModel(file.getPath(), file.getName(), mediaType, file.getSize(),
                        mediaType == MediaModel.TYPE_IMAGE ? "" : duration(file.getPath())));
            }
            callback.invoke(list);
        }).start();
    }

    /** Tells the system's media index about a file that changed. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The MediaModel type of a file, 0 when it is no media. */
    private static int typeOf(String path) {
        return MediaTypeUtils.isImage(path) ? MediaModel.TYPE_IMAGE : MediaTypeUtils.isVideo(path)
                ? MediaModel.TYPE_VIDEO : MediaTypeUtils.isAudio(path) ? MediaModel.TYPE_AUDIO : 0;
    }

    /** "mm:ss" from the file's metadata, "" when it has none. */
    private static String duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
    }
}
