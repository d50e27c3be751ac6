// Stand-in for the analytics service's facade: it logs each call with its values.
package com.alawar.biglib.facades;

import android.content.Context;
import android.util.Log;

/**
 * Calls only log their name and value; each Context argument is ignored.
 */
public class AnalyticsFacade
{
    private static String mLogTag = "AnalyticsFacade";

    public static void onApplicationStarted(Context context)
    {
        Log.i(mLogTag, "onApplicationStarted");
    }

    public static void onStartSession(Context context)
    {
        Log.i(mLogTag, "onStartSession");
    }

    public static void onEndSession(Context context)
    {
        Log.i(mLogTag, "onEndSession");
    }

    public static void logEvent(Context context, String eventName)
    {
        Log.i(mLogTag, "logEvent " + eventName);
    }

    public static void trackRevenue(Context context, int revenue)
    {
        Log.i(mLogTag, "trackRevenue " + revenue);
    }
}
