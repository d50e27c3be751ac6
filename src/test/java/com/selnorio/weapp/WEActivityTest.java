package com.selnorio.weapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WEActivityTest
{
    private WEMarketingTools mTools = WEMarketingTools.instance();

    private static boolean logged(String tag, String message)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            if (item.msg.startsWith(message))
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

    // J11, J12: the store's answer comes back to WEActivity
    private void buyFullVersion(int resultCode, String price)
    {
        Activity activity = Robolectric.buildActivity(WEActivity.class).setup().get();
        assertFalse(mTools.isFullVersionPurchased());
        mTools.purchaseFullVersion();
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(store, resultCode, new Intent().putExtra("price", price));
    }

    private String fullVersion()
    {
        return mTools.getConfig().getIAPFullVersionUnlockName() + " " + mTools.getConfig().getIAPFullVersionUnlockSKU();
    }

    @Test
    public void purchaseReachesTheEngineAndTracksRevenue()
    {
        buyFullVersion(Activity.RESULT_OK, "5");
        assertTrue(logged("WellEngine", "[engine] nativeOnProductPurchased " + fullVersion()));
        assertTrue(logged("AnalyticsFacade", "trackRevenue 5"));
        assertTrue(mTools.isFullVersionPurchased());
    }

    @Test
    public void canceledPurchaseReachesTheEngineAndStaysUnpaid()
    {
        buyFullVersion(Activity.RESULT_CANCELED, null);
        assertTrue(logged("WellEngine", "[engine] nativeOnProductCanceled " + fullVersion()));
        assertFalse(mTools.isFullVersionPurchased());
    }

    @Test
    public void fractionalPriceReachesTheEngineWithoutRevenue()
    {
        buyFullVersion(Activity.RESULT_OK, "4.99");
        assertTrue(logged("WellEngine", "[engine] nativeOnProductPurchased " + fullVersion()));
        assertFalse(logged("AnalyticsFacade", "trackRevenue"));
    }
}
