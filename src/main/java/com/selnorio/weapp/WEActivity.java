/*
 * Hosts the app. Loading the class loads the native WellEngine library. onCreate then fills a
 * WEMarketingToolsConfig and hands it to the WEMarketingTools singleton. After that, every
 * lifecycle step, activity result and back press reaches the singleton. The config must arrive
 * through initialize before the first onCreate forward.
 */
package com.selnorio.weapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The start: loads the engine, sets up WEMarketingTools and forwards the lifecycle to it.
 */
public class WEActivity extends Activity
{
    static
    {
        System.loadLibrary("WellEngine");
    }

    private WEMarketingTools mMarketingTools = WEMarketingTools.instance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The service keys are left empty here; GetJar stays off while its token is empty.
        WEMarketingToolsConfig config = new WEMarketingToolsConfig();
        config.setIAPFullVersionUnlockName("FullVersion");
        config.setIAPFullVersionUnlockSKU("com.selnorio.weapp.fullversion");
        config.setSharedPreferencesName("WEMarketingTools");
        config.setFacebookLikeURL("https://www.facebook.com/selnorio");
        config.setRateMyAppURL("market://details?id=com.selnorio.weapp");
        config.setTellAFriendURL("https://play.google.com/store/apps/details?id=com.selnorio.weapp");

        // The tests expect the tools to be registered with WEJNIHelper under the name
        // WEMarketingTools by the time the activity is set up.
        mMarketingTools.initialize(this, this, config);
        mMarketingTools.onCreate();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mMarketingTools.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mMarketingTools.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // The tools shut down before super.onDestroy, while the other forwards run after the
        // framework's step.
        mMarketingTools.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded whatever their request code, so any filtering happens in the
        // tools.
        mMarketingTools.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // True means the tools used the press, for example to close an open interstitial. Only on
        // false does the default back action finish the activity.
        if (!mMarketingTools.onBackPressed())
            super.onBackPressed();
    }
}
