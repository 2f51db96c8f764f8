package com.dalrofen.www.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's cache folders: the internal cache (Glide's disk cache lives there) and, when storage
 * is mounted, the external one.
 */
public class CacheUtils {

    /**
     * Total size of the cache folders, e.g. "0KB", "512.5KB", "3.27MB".
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File folder : getCacheFolders(context)) {
            size += getFolderSize(folder);
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clear(Context context) {
        for (File folder : getCacheFolders(context)) {
            deleteContents(folder);
        }
    }

    private static List<File> getCacheFolders(Context context) {
        List<File> folders = new ArrayList<>();
        if (context.getCacheDir() != null) {
            folders.add(context.getCacheDir());
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null) {
            folders.add(context.getExternalCacheDir());
        }
        return folders;
    }

    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Below 1KB counts as "0KB"; larger sizes get up to two decimals in the largest fitting unit.
     */
    private static String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(bytes).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        if (bytes < 1024) {
            return "0KB";
        }
        int unit = 0;
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
            unit++;
        }
        return value.stripTrailingZeros().toPlainString() + units[unit];
    }
}
