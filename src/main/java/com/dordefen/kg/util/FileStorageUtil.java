package com.dordefen.kg.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the app keeps files: its cache and files folders, and the phone's public folders. */
public final class FileStorageUtil {
    private FileStorageUtil() {
    }

    public static File newCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static File newLocalFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getTempFile(Context context, String name) {
        return newCacheFile(context, name);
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
