/*
 * Wraps one primary SharedPreferences file and an optional secondary file used for migration. Each
 * typed getter reads the primary file first. When that yields the default and the secondary file
 * holds oldKey, the old value is read, deleted there and written into the primary file under key,
 * so later reads come from the primary file. put and remove also delete the same key from the
 * secondary file, so contains does not report stale data.
 */
package com.evneren.lib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evneren.lib.device.AppContext;

public class PrefsStore {

    public String name;
    private SharedPreferences prefs;
    private String secondaryName;
    private SharedPreferences fallbackPrefs;

    public PrefsStore(String name) {
        this.name = name;
        prefs = AppContext.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public PrefsStore(String name, String secondaryName) {
        this(name);
        this.secondaryName = secondaryName;
        fallbackPrefs = AppContext.getApplication().getSharedPreferences(secondaryName, Context.MODE_PRIVATE);
    }

    public final boolean getBoolean(String key, boolean def, String oldKey) {
        boolean result = prefs.getBoolean(key, def);
        // A primary value equal to def is treated as absent. If oldKey was stored as a string, the
        // text "true" gives true and anything else gives false. If both reads fail, def is kept
        // and still migrated.
        if (result == def && fallbackPrefs != null && fallbackPrefs.contains(oldKey)) {
            try {
                result = fallbackPrefs.getBoolean(oldKey, result);
            } catch (ClassCastException e) {
                AppLog.error(e);
                try {
                    result = fallbackPrefs.getString(oldKey, "true").equals("true");
                } catch (ClassCastException e1) {
                    AppLog.error(e1);
                }
            }
            fallbackPrefs.edit().remove(oldKey).apply();
            put(key, result);
        }
        return result;
    }

    public final String getString(String key, String def, String oldKey) {
        String result = prefs.getString(key, def);
        if (TextUtils.equals(result, def) && fallbackPrefs != null && fallbackPrefs.contains(oldKey)) {
            try {
                // A non-string old value leaves result as def, and def is still written to the
                // primary file.
                result = fallbackPrefs.getString(oldKey, result);
            } catch (ClassCastException e) {
                AppLog.error(e);
            }
            fallbackPrefs.edit().remove(oldKey).apply();
            put(key, result);
        }
        return result;
    }

    public final float getFloat(String key, float def, String oldKey) {
        float result = prefs.getFloat(key, def);
        if (result == def && fallbackPrefs != null && fallbackPrefs.contains(oldKey)) {
            try {
                result = fallbackPrefs.getFloat(oldKey, result);
            } catch (ClassCastException e) {
                AppLog.error(e);
            }
            fallbackPrefs.edit().remove(oldKey).apply();
            put(key, result);
        }
        return result;
    }

    public final int getInt(String key, int def, String oldKey) {
        int result = prefs.getInt(key, def);
        if (result == def && fallbackPrefs != null && fallbackPrefs.contains(oldKey)) {
            try {
                result = fallbackPrefs.getInt(oldKey, def);
            } catch (ClassCastException e) {
                AppLog.error(e);
            }
            fallbackPrefs.edit().remove(oldKey).apply();
            put(key, result);
        }
        return result;
    }

    public final long getLong(String key, long def, String oldKey) {
        long result = prefs.getLong(key, def);
        if (result == def && fallbackPrefs != null && fallbackPrefs.contains(oldKey)) {
            try {
                result = fallbackPrefs.getLong(oldKey, result);
            } catch (ClassCastException e) {
                AppLog.error(e);
                try {
                    // An old value stored as an int is widened, e.g. int 7 is saved as long 7
                    // under key.
                    result = fallbackPrefs.getInt(oldKey, (int) result);
                } catch (ClassCastException e1) {
                    AppLog.error(e1);
                }
            }
            fallbackPrefs.edit().remove(oldKey).apply();
            put(key, result);
        }
        return result;
    }

    public final boolean put(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // A null value deletes the key from both files rather than storing null.
        if (value == null) {
            return remove(key);
        }

        // Cleared before writing, so the primary file holds the only copy of the value.
        if (fallbackPrefs != null && fallbackPrefs.contains(key)) {
            fallbackPrefs.edit().remove(key).apply();
        }

        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            return false;
        }
        // commit writes synchronously and reports success. Removals from the secondary file use
        // apply and finish asynchronously.
        return editor.commit();
    }

    /**
     * Clears the primary file only. Secondary entries stay and can still be migrated by the
     * getters.
     */
    public final boolean clear() { return prefs.edit().clear().commit(); }

    public final boolean contains(String key) {
        // True if either file holds the key, so entries not yet migrated count too. A null or
        // empty key gives false.
        return !TextUtils.isEmpty(key) && (prefs.contains(key) || fallbackPrefs != null && fallbackPrefs.contains(key));
    }

    public final boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (fallbackPrefs != null && fallbackPrefs.contains(key)) {
            fallbackPrefs.edit().remove(key).apply();
        }
        return prefs.edit().remove(key).commit();
    }
}
