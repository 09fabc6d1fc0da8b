/*
 * Static helpers that read and write the app's one private SharedPreferences file by key, giving
 * the passed default when a key is absent.
 */
package com.brivitra.clash3d.sharepre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (ad ids, counters), all in one SharedPreferences file.
 */
public class ShareBase
{
    public static final String SHARE_NAME = "clash3d_share";

    private static SharedPreferences getShare(Context c)
    {
        return c.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context c, String key, int defValue)
    {
        return getShare(c).getInt(key, defValue);
    }

    public static void setInt(Context c, String key, int value)
    {
        // apply saves to disk in the background, but getInt sees the new value at once.
        getShare(c).edit().putInt(key, value).apply();
    }

    public static String getString(Context c, String key, String defValue)
    {
        return getShare(c).getString(key, defValue);
    }
}
