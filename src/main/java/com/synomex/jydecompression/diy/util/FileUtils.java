package com.synomex.jydecompression.diy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.entity.FileBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public final class FileUtils {
    static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    /** The kinds DecompressUtils opens. */
    static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar");

    /** The lower-case extension without its dot, "" when the name has none. */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** 0 for a document, 2 for an archive, -1 for anything else. */
    public static int getFileCategory(String path) {
        String ext = getExtension(path);
        if (DOCUMENTS.contains(ext)) {
            return 0;
        }
        return ARCHIVES.contains(ext) ? 2 : -1;
    }

    public static String getFileDate(String path) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(new File(path).lastModified()));
    }

    public static String getFileSize(String path) {
        double size = new File(path).length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + " B" : String.format(Locale.ROOT, "%.1f %s", size, units[unit]);
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * Renames the file within its folder. Returns the renamed file, or null when the name is taken
     * or the rename fails.
     */
    public static File rename(String path, String name) {
        File file = new File(path);
        File dest = new File(file.getParentFile(), name);
        if (dest.exists() || !file.renameTo(dest)) {
            return null;
        }
        return dest;
    }

    /** A content Uri other apps may read, through the app's FileProvider. */
    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return type == null ? "*/*" : type;
    }

    public static void share(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(getMimeType(path))
                .putExtra(Intent.EXTRA_STREAM, getUri(context, path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void listAudioFiles(List<FileBean> list, String root) {
        listFiles(list, new File(root), MediaTypeUtils::isAudio);
    }

    public static void listVideoFiles(List<FileBean> list, String root) {
        listFiles(list, new File(root), MediaTypeUtils::isVideo);
    }

    public static void listImageFiles(List<FileBean> list, String root) {
        listFiles(list, new File(root), MediaTypeUtils::isImage);
    }

    /** Walks the folder and its subfolders, adding each file whose path is accepted. */
    public static void listFiles(List<FileBean> list, File dir, Predicate<String> accept) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listFiles(list, file, accept);
            } else if (accept.test(file.getPath())) {
                list.add(toFileBean(file));
            }
        }
    }

    /**
     * Images and videos get ic_file_unknown, which the list replaces by the file's own picture;
     * audio gets the music icon and other files the plain file icon.
     */
    static FileBean toFileBean(File file) {
        String path = file.getPath();
        int icon = R.mipmap.ic_iswj;
        if (MediaTypeUtils.isAudio(path)) {
            icon = R.mipmap.icon_music;
        } else if (MediaTypeUtils.isImage(path) || MediaTypeUtils.isVideo(path)) {
            icon = R.mipmap.ic_file_unknown;
        }
        return new FileBean(file.getName(), path, getFileSize(path), file.lastModified(), icon);
    }
}
