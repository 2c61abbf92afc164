/*
 * Extracts a zip file into a directory, entry by entry, from a single ZipInputStream.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip
 */
public class ZipUtil {

    /**
     * 把 zip 解压到目录 toPath（不存在时创建）
     */
    public static void unzipFile(String zipFilePath, String toPath) throws IOException {
        File target = new File(toPath);
        target.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Each entry's canonical path must be the target itself or lie under it. An entry
                // like "../x" throws IOException and stops extraction, and files already written
                // stay in place.
                File file = new File(target, entry.getName());
                String filePath = file.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here as well, because an archive need not carry
                // separate directory entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream reports end of data at the end of the current entry, so the
                    // copy reads only this entry's bytes.
                    BBFileUtil.copy(zip, out);
                }
            }
        }
    }
}
