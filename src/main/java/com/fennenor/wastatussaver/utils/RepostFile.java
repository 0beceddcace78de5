/*
 * Sends a file to the currently selected messaging app through a share intent. Repost stores the
 * MIME type and path in the shared singleton and RepostVia builds an ACTION_SEND intent aimed at
 * the package NameHelper resolves, attaching the file as a stream. If that app cannot be found, a
 * styled toast names it as not installed.
 */
package com.fennenor.wastatussaver.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fennenor.wastatussaver.R;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.File;

public class RepostFile {

    private static RepostFile instance;
    private Context context;
    private String type;
    private String path;
    private String packageName;

    private RepostFile(Context context) {
        this.context = context;
    }

    /**
     * Only the first Context is kept; type and path are overwritten by each Repost call.
     */
    public synchronized static RepostFile getInstance(Context context) {
        if (instance == null) {
            instance = new RepostFile(context);
        }

        return instance;
    }

    public void Repost(String type, String path) {
        this.type = type;
        this.path = path;
        RepostVia();
    }

    private void RepostVia() {
        String packageName = NameHelper.getInstance(context).GetCurrentPackageName();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // No app for that package shows the "not installed" toast. Any other exception from
            // startActivity shows its own message.
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            StyleableToast.makeText(context, NameHelper.getInstance(context).GetName()+" is not installed on your device.", Toast.LENGTH_SHORT, R.style.alert_msg).show();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
