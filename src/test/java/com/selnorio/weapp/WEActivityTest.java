package com.selnorio.weapp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WEActivityTest
{
    private static boolean logged(String tag, String message)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            if (item.msg.equals(message))
                return true;
        }
        return false;
    }

    // J1
    @Test
    public void startRegistersTheBridgeAndHandsTheKeysOn()
    {
        Robolectric.buildActivity(WEActivity.class).setup();
        WEMarketingTools tools = (WEMarketingTools) WEJNIHelper.instance().getJavaObject("WEMarketingTools");
        assertSame(WEMarketingTools.instance(), tools);
        assertTrue(logged("AnalyticsFacade", "onApplicationStarted"));

        WEMarketingToolsConfig config = tools.getConfig();
        config.setAppsFlyerKey("af-key");
        config.setFlurryKey("flurry-key");
        config.setChartboostAppID("cb-id");
        config.setChartboostAppSignature("cb-signature");
        config.setBase64PublicKey("public-key");
        tools.onCreate();
        assertTrue(logged("AppsFlyerAdapter", "setAppsFlyerKey af-key"));
        assertTrue(logged("AlaStatLib", "setFlurryApiKey flurry-key"));
        assertTrue(logged("Chartboost", "onCreate cb-id cb-signature"));
        assertTrue(logged("Billing", "setPublicKey public-key"));
    }
}
