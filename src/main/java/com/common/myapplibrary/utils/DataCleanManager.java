package com.common.myapplibrary.utils;

import java.io.File;

public class DataCleanManager {

    /** Deletes a file or a directory with its contents. */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        return dir.delete();
    }
}
