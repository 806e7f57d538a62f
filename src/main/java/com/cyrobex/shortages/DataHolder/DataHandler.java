package com.cyrobex.shortages.DataHolder;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's session values, kept in SharedPreferences. */
public class DataHandler {
    private final SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences("DataHolder", Context.MODE_PRIVATE);
    }

    /** The value saved under key, or "" when none is. */
    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
