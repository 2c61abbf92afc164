/*
 * File helpers for checking that a file exists, MD5 of files or streams, copying streams, deleting
 * recursively and saving PNGs. getFileMD5 opens the file and hands the stream to
 * getInputStreamMD5, which closes it. Try-with-resources then closes it a second time, which a
 * closed Closeable ignores. An empty string from either MD5 method means failure.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件工具
 */
public class BBFileUtil {

    public static boolean checkFile(String path) {
        // False for null, for a missing path and for a directory.
        return path != null && new File(path).isFile();
    }

    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return getInputStreamMD5(in);
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string signals that the file could not be read, since a real digest is
            // never empty.
            return "";
        }
    }

    /**
     * 读完并关闭流，返回其 MD5（小写十六进制）；失败为空串
     */
    public static String getInputStreamMD5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading in 8 KB chunks keeps memory use constant for large inputs.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads with a zero, so byte 0x0a becomes "0a" and a successful result is
                // always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closes the stream even when hashing fails, so the caller must not use it afterwards.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 把输入流全部写到输出流（不关闭两者）
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result of delete is not checked, so a directory with any child that could not be
        // removed stays in place without notice.
        file.delete();
    }

    public static boolean savePNG(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Creates any missing parent directories; the result of mkdirs is not checked, so a
        // failure shows up as an IOException when the stream opens.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored. The method returns compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
