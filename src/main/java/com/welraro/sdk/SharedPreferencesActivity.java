package com.welraro.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesActivity {
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor;
    /**
     * Requires FkSdk.init first, because getContext is dereferenced here.
     */
    public SharedPreferencesActivity(String name) {
        if (sharedPreferences == null)
            sharedPreferences = FkSdk.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not an empty map, if reading fails.
     */
    public Map<String, ?> readTxt() {
        try {
            return sharedPreferences.getAll();
        } catch (Exception e) {
            return null;

        }
    }

    public void writeTxt(String[] entries) {
        try {
            editor = sharedPreferences.edit();
            // each entry is "key:value"
            for (int i = 0; i < entries.length; i++) {
                // Split at the first colon only, so "a:b:c" stores "b:c". An entry with no colon
                // throws and stops the loop.
                String[] keyValue = entries[i].split(":", 2);
                editor.putString(keyValue[0], keyValue[1]);
            }
        } catch (Exception e) {

        } finally {
            // Entries written before a failure are still applied, asynchronously.
            editor.apply();
        }
    }

}
