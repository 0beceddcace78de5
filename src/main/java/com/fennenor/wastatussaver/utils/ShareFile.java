/*
 * Opens the system chooser to send one local file, through the Context kept by the single shared
 * instance.
 */
package com.fennenor.wastatussaver.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareFile {

    private static ShareFile instance;
    private Context context;

    private ShareFile(Context context) {
        this.context = context;
    }

    public synchronized static ShareFile getInstance(Context context) {
        if (instance == null) {
            instance = new ShareFile(context);
        }

        return instance;
    }

    /**
     * Offers the local file at path, as MIME type type, to any app through the chooser.
     */
    public void Share(String type, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        // The stream is a file Uri built straight from the path, and read access on it is granted
        // to the receiving app.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser its default heading.
        context.startActivity(Intent.createChooser(share, null));
    }
}
