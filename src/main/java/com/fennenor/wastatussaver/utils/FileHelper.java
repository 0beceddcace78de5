/*
 * Wraps commons-io: SaveFile copies a file into a folder under its own name, DeleteFile removes a
 * file or a whole folder tree, and both pass IOException up to the caller.
 */
package com.fennenor.wastatussaver.utils;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileHelper {

    private static FileHelper instance;
    private Context context;

    private FileHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so only one instance is ever made; later calls keep the Context from the first
     * call.
     */
    public synchronized static FileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FileHelper(context);
        }

        return instance;
    }

    /**
     * Copies src into the folder dest under its own name, creating the folder when missing.
     */
    public void SaveFile(File src, File dest) throws IOException {
        FileUtils.copyFileToDirectory(src, dest);
    }

    public void DeleteFile(File file) throws IOException {
        FileUtils.forceDelete(file);
    }
}
