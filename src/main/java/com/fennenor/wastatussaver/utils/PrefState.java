/*
 * Keeps the chosen app's status folder path in the private "PrefState" preferences file, so the
 * choice outlives the process; one shared instance serves all callers.
 */
package com.fennenor.wastatussaver.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefState {

    private static final String KEY_WHATSAPP_STATE = "whatsapp_state";
    private static PrefState instance;
    private SharedPreferences preferences;

    private PrefState(Context context) {
        this.preferences = context.getSharedPreferences("PrefState", Context.MODE_PRIVATE);
    }

    public synchronized static PrefState getInstance(Context context) {
        if (instance == null) {
            instance = new PrefState(context);
        }

        return instance;
    }

    /**
     * The chosen app's status folder, one of the DirectoryConfig paths; WhatsApp's until one is
     * saved.
     */
    public String getWhatsAppState() {
        return preferences.getString(KEY_WHATSAPP_STATE, DirectoryConfig.WhatsAppDirectoryPath);
    }

    public void setWhatsAppState(String path) {
        // apply writes to disk later but updates memory at once, so a getWhatsAppState call
        // straight afterwards, as in MainActivity's reload, already sees the new path.
        preferences.edit().putString(KEY_WHATSAPP_STATE, path).apply();
    }
}
