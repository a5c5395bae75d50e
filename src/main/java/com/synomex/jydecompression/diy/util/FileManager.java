/*
 * Lists files under ThisUtils.rootPath as FileBean rows. Each method hands FileUtils.listFiles a
 * path test; that walk goes into every subfolder, skips folders it cannot list and adds each file
 * the test accepts. Extensions are compared lower-cased, so "A.PDF" counts as pdf. The instance
 * holds no state, so each call walks the storage again.
 */
package com.synomex.jydecompression.diy.util;

import com.synomex.jydecompression.diy.entity.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds files under the storage root.
 */
public final class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /** Every file of a kind the app knows: audio, video, image, document or archive. */
    public ArrayList<FileBean> getAllFiles() {
        ArrayList<FileBean> list = new ArrayList<>();
        FileUtils.listFiles(list, new File(ThisUtils.rootPath), path -> MediaTypeUtils.isAudio(path)
                || MediaTypeUtils.isVideo(path) || MediaTypeUtils.isImage(path) || FileUtils.getFileCategory(path) >= 0);
        return list;
    }

    /** Documents: 0 all of them, 3 Word, 4 Excel, 5 PPT, 6 PDF, 7 TXT. */
    public ArrayList<FileBean> getFilesByType(int type) {
        // Types 0, 1, 2 and any value not matched below keep the full document list.
        List<String> extensions = FileUtils.DOCUMENTS;
        switch (type) {
            case 3: extensions = Arrays.asList("doc", "docx"); break;
            case 4: extensions = Arrays.asList("xls", "xlsx"); break;
            case 5: extensions = Arrays.asList("ppt", "pptx"); break;
            case 6: extensions = Arrays.asList("pdf"); break;
            case 7: extensions = Arrays.asList("txt"); break;
        }
        // A copy is needed because the switch reassigns extensions, and the lambda may only
        // capture an effectively final variable.
        List<String> accepted = extensions;
        ArrayList<FileBean> list = new ArrayList<>();
        FileUtils.listFiles(list, new File(ThisUtils.rootPath), path -> accepted.contains(FileUtils.getExtension(path)));
        return list;
    }
}
