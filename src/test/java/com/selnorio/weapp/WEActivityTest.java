/*
 * Drives WEActivity under Robolectric and checks each WEMarketingTools call by the log lines the
 * service classes write, the intents the activity starts and the state the tools report. Most
 * tests call start(), then act on the tools object from instance(). Purchases leave as an activity
 * started for result and come back through receiveResult into WEActivity.onActivityResult. Work
 * posted to the main looper, such as dialog clicks and the UserAuth sign-in answer, runs only
 * after idle(), so those tests idle before they assert.
 */
package com.selnorio.weapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.getjar.sdk.response.PurchaseSucceededResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WEActivityTest
{
    /**
     * Taken from instance(), as WEActivity's own field is. The first test checks that the object
     * registered with WEJNIHelper is the one instance() returns.
     */
    private WEMarketingTools mTools = WEMarketingTools.instance();

    /**
     * Matches by prefix: a bare "trackRevenue" matches a line "trackRevenue 5", which lets a test
     * assert that no revenue line of any amount was written. A tag with no lines gives false.
     */
    private static boolean logged(String tag, String message)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            if (item.msg.startsWith(message))
                return true;
        }
        return false;
    }

    private Activity start()
    {
        // setup() runs create, start, post-create, resume and visible, so the tools' onCreate and
        // onStart have run by the time the activity is returned.
        return Robolectric.buildActivity(WEActivity.class).setup().get();
    }

    private void assertViewStarted(Activity activity, String url)
    {
        // Removes the next started intent from the shadow's queue, so each call consumes one
        // start, in the order the starts happened.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void startRegistersTheBridgeAndHandsTheKeysOn()
    {
        start();
        WEMarketingTools tools = (WEMarketingTools) WEJNIHelper.instance().getJavaObject("WEMarketingTools");
        assertSame(WEMarketingTools.instance(), tools);
        assertTrue(logged("AnalyticsFacade", "onApplicationStarted"));

        WEMarketingToolsConfig config = tools.getConfig();
        // Keys are set on the live config and onCreate is rerun. Each key must then appear in its
        // service's log line, for example "cb-id" and "cb-signature" in "onCreate cb-id
        // cb-signature".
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

    // The store's answer comes back to WEActivity
    private void buyFullVersion(int resultCode, String price)
    {
        Activity activity = start();
        assertFalse(mTools.isFullVersionPurchased());
        mTools.purchaseFullVersion();
        // Robolectric matches the captured store intent and calls WEActivity.onActivityResult with
        // the request code it was started under. The price goes along as the "price" extra that
        // PaymentFacade.handlePayResponse reads, and null means no price.
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(store, resultCode, new Intent().putExtra("price", price));
    }

    private String fullVersion()
    {
        // Name and SKU joined by a space, for example "FullVersion" followed by the SKU WEActivity
        // sets. The engine line must carry exactly this pair.
        return mTools.getConfig().getIAPFullVersionUnlockName() + " " + mTools.getConfig().getIAPFullVersionUnlockSKU();
    }

    @Test
    public void purchaseReachesTheEngineAndTracksRevenue()
    {
        // A whole-number price "5" must show up as trackRevenue 5. RESULT_OK makes PaymentFacade
        // store the product as paid, so the purchased check turns true.
        buyFullVersion(Activity.RESULT_OK, "5");
        assertTrue(logged("WellEngine", "[engine] nativeOnProductPurchased " + fullVersion()));
        assertTrue(logged("AnalyticsFacade", "trackRevenue 5"));
        assertTrue(mTools.isFullVersionPurchased());
    }

    @Test
    public void canceledPurchaseReachesTheEngineAndStaysUnpaid()
    {
        // Any code other than RESULT_OK makes PaymentFacade call onCanceled and store nothing, so
        // the full version stays unpaid.
        buyFullVersion(Activity.RESULT_CANCELED, null);
        assertTrue(logged("WellEngine", "[engine] nativeOnProductCanceled " + fullVersion()));
        assertFalse(mTools.isFullVersionPurchased());
    }

    @Test
    public void fractionalPriceReachesTheEngineWithoutRevenue()
    {
        // "4.99" must still count as a purchase, but the bare prefix check requires that no
        // trackRevenue line of any amount was logged.
        buyFullVersion(Activity.RESULT_OK, "4.99");
        assertTrue(logged("WellEngine", "[engine] nativeOnProductPurchased " + fullVersion()));
        assertFalse(logged("AnalyticsFacade", "trackRevenue"));
    }

    @Test
    public void lifecycleReachesAnalyticsChartboostAndPayments()
    {
        ActivityController<WEActivity> controller = Robolectric.buildActivity(WEActivity.class).setup();
        assertTrue(logged("AnalyticsFacade", "onStartSession"));
        assertTrue(logged("Chartboost", "startSession"));
        // setup() already started the session. Pause, stop and destroy must then end it and
        // release both Chartboost and the payment facade.
        controller.pause().stop().destroy();
        assertTrue(logged("AnalyticsFacade", "onEndSession"));
        assertTrue(logged("Chartboost", "onStop"));
        assertTrue(logged("Chartboost", "onDestroy"));
        assertTrue(logged("PaymentFacade", "destroy"));
    }

    @Test
    public void backClosesAnOpenInterstitialElseLeavesTheActivity()
    {
        Activity activity = start();
        mTools.showInterstitial("LevelComplete");
        // The first press must close the interstitial and keep the activity open. The second finds
        // none open, so WEActivity falls through to Activity.onBackPressed, which finishes it.
        activity.onBackPressed();
        assertTrue(logged("Chartboost", "closeInterstitial LevelComplete"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsNewsletterAndInterstitialReachTheirServices()
    {
        start();
        mTools.logEvent("LevelStarted");
        mTools.subscribe();
        mTools.showInterstitial("MainMenu");
        assertTrue(logged("AnalyticsFacade", "logEvent LevelStarted"));
        assertTrue(logged("FrameworkFacade", "showNewsLetter"));
        assertTrue(logged("Chartboost", "showInterstitial MainMenu"));
    }

    @Test
    public void facebookLikeAndOpenUrlStartTheBrowser()
    {
        Activity activity = start();
        mTools.facebookLike();
        // Each call must start exactly one VIEW intent: first the configured like URL, then the
        // URL that was passed in.
        assertViewStarted(activity, mTools.getConfig().getFacebookLikeURL());
        mTools.openUrlInBrowser("https://example.org/news");
        assertViewStarted(activity, "https://example.org/news");
    }

    @Test
    public void isFirstRunAnswersTrueOnce()
    {
        start();
        // Only the first call in a run answers true.
        assertTrue(mTools.isFirstRun());
        assertFalse(mTools.isFirstRun());
    }

    private Activity answerRateMyApp(int button)
    {
        Activity activity = start();
        assertTrue(mTools.isRateMyAppRequestAllowed());
        // The arguments are the title and then three button labels. The click is delivered to the
        // dialog's listener through a message on the main looper, which is why idle() follows it.
        mTools.requestToRateMyApp("Rate us?", "No", "Yes", "Later");
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rateMyAppYesOpensTheRateUrlAndStopsRequests()
    {
        // Positive button: the rate URL opens, RateMenuRateIt is logged and no more requests are
        // allowed. Negative also stops requests, while neutral logs RateMenuLater and keeps them
        // allowed.
        Activity activity = answerRateMyApp(AlertDialog.BUTTON_POSITIVE);
        assertViewStarted(activity, mTools.getConfig().getRateMyAppURL());
        assertTrue(logged("AnalyticsFacade", "logEvent RateMenuRateIt"));
        assertFalse(mTools.isRateMyAppRequestAllowed());
    }

    @Test
    public void rateMyAppNoStopsRequests()
    {
        answerRateMyApp(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(mTools.isRateMyAppRequestAllowed());
    }

    @Test
    public void rateMyAppLaterKeepsRequestsAllowed()
    {
        answerRateMyApp(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(logged("AnalyticsFacade", "logEvent RateMenuLater"));
        assertTrue(mTools.isRateMyAppRequestAllowed());
    }

    @Test
    public void tellAFriendSendsMailWithTheUrlInTheBody()
    {
        Activity activity = start();
        // HTML tags must be dropped and %@ replaced by the tell-a-friend URL, so "Play <b>it</b>:
        // %@" becomes "Play it: " followed by that URL. The mail is a SENDTO mailto: intent
        // wrapped in a chooser's EXTRA_INTENT.
        mTools.tellAFriend("Try it", "Play <b>it</b>: %@");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Try it", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play it: " + mTools.getConfig().getTellAFriendURL(), mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    private void startGetJar(String encryptionKey)
    {
        start();
        mTools.getConfig().setGetJarAppToken("app-token");
        mTools.getConfig().setGetJarEncryptionKey(encryptionKey);
        // onCreate reruns so the new token and key are read. idle() then delivers the sign-in
        // answer that UserAuth.ensureUserAsync posts to the main looper.
        mTools.onCreate();
        mTools.purchaseGetJarProduct("gems", "Gems", "A bag of gems", 10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getJarSignsInOffersTheProductAndForwardsRewards()
    {
        startGetJar("encryption-key");
        assertTrue(logged("GetJar", "ensureUserAsync"));
        // The expected line follows GetJarPage.setLicensableProduct's format: kind, id, quoted
        // name and description, amount 10 and scope USER. ensureUserAsync is matched by prefix
        // because its line also adds the quoted title.
        assertTrue(logged("GetJar", "showPage licensable gems 'Gems' 'A bag of gems' 10 USER"));

        Bundle rewards = new Bundle();
        // The bundle holds one purchase response and one unrelated string. Exactly one [engine]
        // line must follow, so only the PurchaseSucceededResponse is passed to the engine.
        rewards.putSerializable("purchase", new PurchaseSucceededResponse("gems"));
        rewards.putString("other", "passed over");
        mTools.new GetJarRewardsReceiver().send(0, rewards);
        assertEquals(1, ShadowLog.getLogsForTag("WellEngine").stream().filter(item -> item.msg.startsWith("[engine]")).count());
        assertTrue(logged("WellEngine", "[engine] nativeGetJarProductPurchased gems"));
    }

    @Test
    public void getJarStaysOffWithoutAnEncryptionKey()
    {
        startGetJar("");
        // With an empty encryption key no GetJar line at all may appear, not even createContext,
        // although the token is set.
        assertTrue(ShadowLog.getLogsForTag("GetJar").isEmpty());
    }
}
