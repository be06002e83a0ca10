/*
 * Int and boolean values kept in the SharedPreferences of the given name.
 */
package com.prilatec.sdk.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each instance reads and writes one preferences file opened with MODE_PRIVATE; the int or boolean
 * overload is chosen by the type of the default or value passed.
 */
public class SPUtil {
    private final SharedPreferences mPref;

    public SPUtil(Context ctx, String name) {
        mPref = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getData(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public boolean getData(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    /**
     * apply writes in the background, but a getData that follows on the same preferences already
     * sees the new value, which Consent's store-then-read relies on.
     */
    public void setData(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public void setData(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
}
