/*
 * Extracts an archive with 7-Zip-JBinding on a caller-supplied executor into
 * `PathUtils.DECOMPRESS_DIR/<name>`, and reports to one shared listener. `decompressWithPassword`
 * queues a task that calls `extract`. `extract` opens the archive, letting 7-Zip detect the
 * format, and passes every entry to an `Extraction` callback. That callback writes each entry's
 * file and records the first kind of failure in `code`. The code becomes `onSuccess` (0) or
 * `onError(code)`. `onStart` and `onFinish` always come around it.
 */
package com.synomex.jydecompression.diy.util;

import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;

/**
 * Extracts an archive (zip, 7z, rar, tar, with or without a password) into a folder of
 * PathUtils.DECOMPRESS_DIR named after it.
 */
public final class DecompressUtils {
    /**
     * One shared instance: every caller uses the same listener field.
     */
    private static final DecompressUtils INSTANCE = new DecompressUtils();
    /**
     * Whichever listener was set last is the one every later run reports to.
     */
    private DecompressListener listener;

    /**
     * onStart, then onSuccess or onError, then onFinish, on the executor's thread. The error codes
     * are 7-Zip's: 1 a file could not be written (it is in use), 2 the archive could not be read
     * (damaged, or a wrong password), 8 not enough memory.
     */
    public interface DecompressListener {
        void onStart();

        void onSuccess();

        void onError(int errorCode);

        void onFinish();
    }

    public static DecompressUtils getInstance() {
        return INSTANCE;
    }

    public void setOnDecompressListener(DecompressListener listener) {
        this.listener = listener;
    }

    public void decompress(ExecutorService executor, String path, String name) {
        decompressWithPassword(executor, path, name, null);
    }

    public void decompressWithPassword(ExecutorService executor, String path, String name, String password) {
        // Read once, when the call is made, so a later `setOnDecompressListener` call does not
        // redirect this run. It must be set before calling, or the task fails on the executor
        // thread.
        DecompressListener listener = this.listener;
        executor.execute(() -> {
            listener.onStart();
            // Only the last part of `name` names the folder: `name` "dl/a.zip" extracts into
            // `DECOMPRESS_DIR/a.zip`.
            int code = extract(new File(path), new File(PathUtils.DECOMPRESS_DIR, new File(name).getName()), password);
            if (code == 0) {
                listener.onSuccess();
            } else {
                listener.onError(code);
            }
            listener.onFinish();
        });
    }

    private static int extract(File archive, File dir, String password) {
        try (RandomAccessFile file = new RandomAccessFile(archive, "r");
             IInArchive in = SevenZip.openInArchive(null, new RandomAccessFileInStream(file), password)) {
            Extraction extraction = new Extraction(in, dir, password);
            // Null indices means every entry; false means the entries are extracted, not just
            // tested.
            in.extract(null, false, extraction);
            // Stays 0 unless the callback recorded a failure while writing.
            return extraction.code;
        } catch (OutOfMemoryError e) {
            // Catches `OutOfMemoryError` directly, so a large archive that exhausts memory reports
            // 8 instead of crashing the executor thread. Any `IOException` while opening or
            // extracting reports 2.
            return 8;
        } catch (IOException e) {
            return 2;
        }
    }

    /** Writes each entry to its file; an entry that fails leaves no file behind. */
    private static final class Extraction implements IArchiveExtractCallback, ICryptoGetTextPassword {
        private final IInArchive in;
        private final File dir;
        private final String password;
        private FileOutputStream out;
        private File current;
        /**
         * Only 1 and 2 are set here. A write failure sets 1 even after a 2, while 2 never replaces
         * an earlier 1.
         */
        int code;

        Extraction(IInArchive in, File dir, String password) {
            this.in = in;
            this.dir = dir;
            this.password = password;
        }

        @Override
        public ISequentialOutStream getStream(int index, ExtractAskMode mode) throws SevenZipException {
            // Test and skip requests get no stream, so nothing is written for them.
            if (mode != ExtractAskMode.EXTRACT) {
                return null;
            }
            // The entry's stored path is resolved under `dir`, so nested entries land in matching
            // subfolders.
            current = new File(dir, in.getStringProperty(index, PropID.PATH));
            // A folder entry is only created. Clearing `current` makes `setOperationResult` skip
            // it.
            if (Boolean.TRUE.equals(in.getProperty(index, PropID.IS_FOLDER))) {
                current.mkdirs();
                current = null;
                return null;
            }
            // Parent folders are created first, because some archives list files before their
            // folders or omit folder entries.
            current.getParentFile().mkdirs();
            try {
                out = new FileOutputStream(current);
            } catch (IOException e) {
                // The entry cannot be written; `current` is cleared so no stream is closed for it
                // later.
                code = 1;
                current = null;
                return null;
            }
            // Each chunk is appended to the open file; returning the full length tells 7-Zip the
            // whole chunk was taken.
            return data -> {
                try {
                    out.write(data);
                } catch (IOException e) {
                    throw new SevenZipException(e);
                }
                return data.length;
            };
        }

        @Override
        public void setOperationResult(ExtractOperationResult result) {
            // `current` is null after a folder entry, a skipped mode or a failed open; there is no
            // stream to close for them.
            if (current == null) {
                return;
            }
            try {
                out.close();
            } catch (IOException e) {
                code = 1;
            }
            // A failed entry's partial file is deleted. The result is code 2 unless a write
            // failure had already set 1.
            if (result != ExtractOperationResult.OK) {
                current.delete();
                code = code == 0 ? 2 : code;
            }
            current = null;
        }

        @Override
        public String cryptoGetTextPassword() {
            // With no password given, an empty string is returned.
            return password == null ? "" : password;
        }

        @Override
        public void prepareOperation(ExtractAskMode mode) {
        }

        @Override
        public void setTotal(long total) {
        }

        @Override
        public void setCompleted(long complete) {
        }
    }
}
