package com.dordefen.kg.util;

import android.content.Context;

import java.io.File;

/**
 * Files the app writes for itself: new (emptied) files in the cache or in the app's file folder.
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

    private static File newFile(File dir, String name) {
        File file = new File(dir, name);
        if (file.exists()) file.delete();
        return file;
    }
}
