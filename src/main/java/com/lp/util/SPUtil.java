/*
 * Reads and writes typed values in one private SharedPreferences file, "mcsdk_sp", which every
 * method opens afresh from the given context. Each getter returns its default when the key is
 * absent. Reading a key stored under another type throws ClassCastException. Each put uses
 * commit(), which writes synchronously on the calling thread and discards the boolean success
 * result.
 */
package com.lp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String NAME = "mcsdk_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getValue(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Long access uses separate method names, getLongValue and putLongValue, instead of more
     * getValue and putValue overloads.
     */
    public static long getLongValue(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putValue(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static void putValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static void putLongValue(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }
}
