/*
 * Fixed paths under the external storage root: three apps' status folders and the saved-status
 * folder, each ending in a slash for appending file names.
 */
package com.fennenor.wastatussaver.utils;

import android.os.Environment;

public class DirectoryConfig {

    /**
     * Read once when the class loads.
     */
    public static final String envPath = Environment.getExternalStorageDirectory().getPath();

    // Whatsapp
    public static final String WhatsAppDirectoryPath = envPath+"/WhatsApp/Media/.Statuses/";
    // GBWhatsapp
    public static final String GBWhatsAppDirectoryPath = envPath+"/GBWhatsApp/Media/.Statuses/";
    // WhatsApp Business
    public static final String WhatsAppBusinessPath = envPath+"/WhatsApp Business/Media/.Statuses/";

    public static final String WhatsAppSaveStatus = envPath+"/WSave/";

}
