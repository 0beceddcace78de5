/*
 * Turns the stored status-folder choice into a display name and then a package name. GetName
 * compares PrefState's saved path with the three DirectoryConfig paths and returns the matching
 * menu string, or "WhatsApp" when none match; GetCurrentPackageName maps that name back to a
 * Constant package.
 */
package com.fennenor.wastatussaver.utils;

import android.content.Context;

import com.fennenor.wastatussaver.R;

public class NameHelper {

    private static NameHelper instance;
    private Context context;

    private NameHelper(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for every later caller; later arguments are ignored.
     */
    public synchronized static NameHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NameHelper(context);
        }

        return instance;
    }

    public String GetName() {
        if (PrefState.getInstance(context).getWhatsAppState().equals(DirectoryConfig.WhatsAppDirectoryPath)) {
            return context.getString(R.string.menu_wa);
        } else if (PrefState.getInstance(context).getWhatsAppState().equals(DirectoryConfig.GBWhatsAppDirectoryPath)) {
            return context.getString(R.string.menu_gbwa);
        }else if (PrefState.getInstance(context).getWhatsAppState().equals(DirectoryConfig.WhatsAppBusinessPath)) {
            return context.getString(R.string.menu_bwa);
        } else {
            return "WhatsApp";
        }
    }

    public String GetCurrentPackageName() {
        String name = NameHelper.getInstance(context).GetName();
        // Stays empty when the name matches none of the three menu strings.
        String packageName = "";
        if (name.equalsIgnoreCase(context.getString(R.string.menu_wa))) {
            packageName = Constant.PackageWhatsApp;
        }else if (name.equalsIgnoreCase(context.getString(R.string.menu_bwa))) {
            packageName = Constant.PackageWhatsAppBusiness;
        }else if (name.equalsIgnoreCase(context.getString(R.string.menu_gbwa))) {
            packageName = Constant.PackageGBWhatsApp;
        }
        return packageName;
    }
}
