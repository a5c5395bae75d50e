package com.synomex.jydecompression.diy.util;

import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Tells whether an archive needs a password.
 */
public final class PasswordChecker {
    private static final PasswordChecker INSTANCE = new PasswordChecker();

    public static PasswordChecker getInstance() {
        return INSTANCE;
    }

    public boolean isZipEncrypted(String path) {
        return isEncrypted(new File(path));
    }

    public boolean isRarEncrypted(File file) {
        return isEncrypted(file);
    }

    /**
     * True when an entry is encrypted, or when the archive asks for a password before its entries
     * can be listed (encrypted headers).
     */
    private static boolean isEncrypted(File archive) {
        OpenCallback callback = new OpenCallback();
        try (RandomAccessFile file = new RandomAccessFile(archive, "r");
             IInArchive in = SevenZip.openInArchive(null, new RandomAccessFileInStream(file), callback)) {
            for (int i = 0; i < in.getNumberOfItems(); i++) {
                if (Boolean.TRUE.equals(in.getProperty(i, PropID.ENCRYPTED))) {
                    return true;
                }
            }
        } catch (IOException e) {
            // An archive that cannot be opened needs a password only if it asked for one.
        }
        return callback.asked;
    }

    private static final class OpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
        boolean asked;

        @Override
        public String cryptoGetTextPassword() {
            asked = true;
            return "";
        }

        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }
    }
}
