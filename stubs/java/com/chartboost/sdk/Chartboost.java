// Stand-in for the Chartboost ad service: it shows no ads, only logs them; an interstitial
// shown stays open until onBackPressed closes it.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{
    private static Chartboost mInstance = new Chartboost();
    private static String mLogTag = "Chartboost";

    private String mOpenInterstitial = null;

    public static Chartboost sharedChartboost()
    {
        return mInstance;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate)
    {
        mOpenInterstitial = null;
        Log.i(mLogTag, "onCreate " + appId + " " + appSignature);
    }

    public void onStart(Activity activity)
    {
        Log.i(mLogTag, "onStart");
    }

    public void startSession()
    {
        Log.i(mLogTag, "startSession");
    }

    public void onStop(Activity activity)
    {
        Log.i(mLogTag, "onStop");
    }

    public void onDestroy(Activity activity)
    {
        Log.i(mLogTag, "onDestroy");
    }

    public void showInterstitial(String location)
    {
        mOpenInterstitial = location;
        Log.i(mLogTag, "showInterstitial " + location);
    }

    /**
     * Returns true only after showInterstitial and logs the close. The real SDK returns true only
     * when it dismissed an ad that was actually on screen.
     */
    public boolean onBackPressed()
    {
        if (mOpenInterstitial == null)
            return false;

        Log.i(mLogTag, "closeInterstitial " + mOpenInterstitial);
        mOpenInterstitial = null;
        return true;
    }
}
