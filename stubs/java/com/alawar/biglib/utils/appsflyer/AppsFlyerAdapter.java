// Stand-in for the AppsFlyer analytics adapter: it logs each call with its values.
package com.alawar.biglib.utils.appsflyer;

import android.util.Log;

public class AppsFlyerAdapter
{
    private static String mLogTag = "AppsFlyerAdapter";

    public static void setEnabled(boolean enabled)
    {
        Log.i(mLogTag, "setEnabled " + enabled);
    }

    public static void setAppsFlyerKey(String key)
    {
        Log.i(mLogTag, "setAppsFlyerKey " + key);
    }
}
