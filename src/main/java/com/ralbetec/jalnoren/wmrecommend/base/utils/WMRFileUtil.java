/*
 * Reads and writes the SDK's UTF-8 text files and checks that files exist. Read failures give an
 * empty string instead of throwing, and write failures are only printed, so callers must treat ""
 * as missing data.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.utils.BBFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The SDK's files: JSON kept per place, asset JSON, checks that pictures and sounds exist. */
public class WMRFileUtil {
    /**
     * A file counts only when it is a regular file with at least one byte; directories, empty
     * files and empty paths all fail.
     */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static boolean checkFileList(List<String> paths) {
        // A null or empty list fails, so an empty list never counts as all present.
        if (WMRCollectionUtil.isEmpty(paths)) {
            return false;
        }
        for (String path : paths) {
            if (!checkFile(path)) {
                return false;
            }
        }
        return true;
    }

    public static String getData(String dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing file, or a path that is a directory, returns "" without trying to open it.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveData(String data, String dir, String fileName) {
        File folder = new File(dir);
        // Creates missing parent folders; if that fails, nothing is written and no error is
        // reported.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // The file is replaced in full, not appended to. A null data string throws, and that is
        // caught and printed here.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFile(String path) {
        // The result of delete is not checked, so a missing file is ignored.
        new File(path).delete();
    }

    public static String getJsonFromAssets(Context context, String fileName) {
        // The name is relative to the assets folder; a missing asset is caught and returns "".
        try (InputStream in = context.getAssets().open(fileName)) {
            return read(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BBFileUtil.copy(in, out);
        // All bytes are collected first and then decoded as UTF-8, so the whole file sits in
        // memory.
        return out.toString("UTF-8");
    }
}
