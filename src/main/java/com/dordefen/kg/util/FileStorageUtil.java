package com.dordefen.kg.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files the app writes for itself: new (emptied) files in the cache or in the app's file folder;
 * and the phone's public folders.
 */
public class FileStorageUtil {

    /** A file of that name in the cache folder; an older file of that name is deleted first. */
    public static File newCacheFile(Context context, String name) {
        return newFile(context.getCacheDir(), name);
    }

    /** A file of that name in the app's file folder; an older file of that name is deleted first. */
    public static File newLocalFile(Context context, String name) {
        return newFile(context.getFilesDir(), name);
    }

    /** A temporary file of that name (in the cache folder). */
    public static File getTempFile(Context context, String name) {
        return newCacheFile(context, name);
    }

    private static File newFile(File dir, String name) {
        File file = new File(dir, name);
        if (file.exists()) file.delete();
        return file;
    }

    public static String join(File folder, String name) {
        return new File(folder, name).getPath();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The public folder of this type (e.g. Environment.DIRECTORY_MOVIES), made if missing. */
    public static File getPublicStorageDir(Context context, String type) {
        File folder = Environment.getExternalStoragePublicDirectory(type);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return context.getExternalFilesDir(type);
        }
        return folder;
    }
}
