/*
 * Runs WEActivity once through its whole life with every log line copied to standard output, and
 * asserts nothing. In between it makes the calls native code would make: it fetches the tools from
 * WEJNIHelper by name, logs an event, opens an interstitial and presses back, which closes that
 * interstitial rather than finishing the activity.
 */
package com.selnorio.weapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts WEActivity with the log on the console and plays the engine's part:
 * mvn -q test -Dtest=WEAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class WEAppExample
{
    @Test
    public void run()
    {
        // Set before setup, so the lines from onCreate onward reach the console too.
        ShadowLog.stream = System.out;
        ActivityController<WEActivity> controller = Robolectric.buildActivity(WEActivity.class).setup();

        WEMarketingTools tools = (WEMarketingTools) WEJNIHelper.instance().getJavaObject("WEMarketingTools");
        tools.logEvent("LevelStarted");
        tools.showInterstitial("LevelComplete");

        controller.get().onBackPressed();
        controller.pause().stop().destroy();
    }
}
