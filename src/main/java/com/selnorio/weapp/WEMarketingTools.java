/*
 * Singleton that connects native game code to analytics, Chartboost interstitials, in-app purchase
 * of a full-version unlock, a rate-my-app prompt, tell-a-friend email and GetJar rewards.
 * initialize must run first to store the context, activity and config. onCreate then sets up each
 * service, and the other lifecycle methods forward activity events to those services. Purchase
 * outcomes arrive at the shared WEPaymentListener, or at GetJarRewardsReceiver for GetJar, and
 * both pass product identifiers on to native methods. Rate-my-app state is kept as booleans in
 * SharedPreferences named by the config.
 */
package com.selnorio.weapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Html;
import android.util.Log;

import com.alawar.biglib.facades.AnalyticsFacade;
import com.alawar.biglib.facades.FrameworkFacade;
import com.alawar.biglib.payments.Billing;
import com.alawar.biglib.payments.BillingConf;
import com.alawar.biglib.payments.PaymentFacade;
import com.alawar.biglib.payments.ProductInfo;
import com.alawar.biglib.utils.appsflyer.AppsFlyerAdapter;
import com.alawar.statlib.AlaStatLib;
import com.chartboost.sdk.Chartboost;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.License;
import com.getjar.sdk.User;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.response.PurchaseSucceededResponse;

import java.util.ArrayList;

public class WEMarketingTools
{
    /**
     * Created eagerly at class load, so instance() never returns null, and the private constructor
     * keeps it the only instance.
     */
    private static WEMarketingTools mInstance = new WEMarketingTools();
    
    private static String mLogTag = "WellEngine";
    
	/**
	 * mContext serves preferences, dialogs and startActivity, while mActivity goes to the SDKs and
	 * to runOnUiThread.
	 */
	private Context mContext  = null;
	private Activity mActivity = null;
	
    /**
     * Assigned only in initializeChartboost, so onStart, onStop, onDestroy, onBackPressed and
     * showInterstitial need onCreate to have run first.
     */
    private Chartboost mChartboost;
	/**
	 * Every PaymentFacade.getInstanse call in this class passes this one listener, and initialize
	 * gives it the context it uses for revenue tracking.
	 */
	private WEPaymentListener mPaymentListener = new WEPaymentListener();

	private WEMarketingToolsConfig mWEMarketingToolsConfig = null;
    
    private WEMarketingTools()
    {

    }
    
    public static WEMarketingTools instance()
    {
        return mInstance;
    }
    
    /**
     * Must precede onCreate, because every later method reads these fields and onCreate reads the
     * config without a null check.
     */
    public void initialize(Context c, Activity a, WEMarketingToolsConfig config)
	{
		mContext  = c;
		mActivity = a;
		mWEMarketingToolsConfig = config;
		
		mPaymentListener.setContext(mContext);
	}
	
	public void onCreate()
	{
		WEJNIHelper.instance().registerJavaObject("WEMarketingTools", this);
		
		// Appsflyer
		AppsFlyerAdapter.setEnabled(true);
		AppsFlyerAdapter.setAppsFlyerKey(mWEMarketingToolsConfig.getAppsFlyerKey());

		// Analytics
		AlaStatLib.setFlurryApiKey(mWEMarketingToolsConfig.getFlurryKey());
	    AnalyticsFacade.onApplicationStarted(mContext);

        // Chartboost
        initializeChartboost();
	    
        // Billing
        initializeBilling();

        // GetJar
        initializeGetJar();
	}
	
	public void onStart()
	{
		AnalyticsFacade.onStartSession(mActivity);
		
        // Chartboost gets the activity start before its session is started.
        mChartboost.onStart(mActivity);
		mChartboost.startSession();
	}
	
	public void onStop()
	{
		AnalyticsFacade.onEndSession(mActivity);
		
        mChartboost.onStop(mActivity);
	}
	
	public void onDestroy()
	{
        mChartboost.onDestroy(mActivity);
        
        // Fetched with the same activity and shared listener as at every other call site, then
        // torn down together with the activity.
        PaymentFacade iapController = PaymentFacade.getInstanse(mActivity, mPaymentListener);	
        iapController.destroy(mActivity);
	}
    
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(mLogTag, String.format("[MTMarketingTools] onActivityResult requestCode %d resultCode %d", requestCode, resultCode));
        
		// Every activity result is forwarded without filtering on the request code, and the facade
		// is left to handle the results of its own purchase flows.
		PaymentFacade iapController = PaymentFacade.getInstanse(mActivity, mPaymentListener);	
        iapController.handlePayResponse(data, requestCode, resultCode);
	}	
	
	// Basic
	
    public boolean onBackPressed()
    {
        // The return value tells the caller whether Chartboost handled the back press.
        return mChartboost.onBackPressed();
    }
    
    // Analytics
    
    public void logEvent(String eventName)
    {
        Log.i(mLogTag, String.format("[MTMarketingTools] logEvent %s", eventName));
        
		AnalyticsFacade.logEvent(mContext,eventName);
    }
    
    // Ads
    
    public void subscribe()
    {
        Log.i(mLogTag, "[MTMarketingTools] subscribe");
        
        FrameworkFacade.showNewsLetter(mContext);
    }
    
    public void moregames()
    {

    }
    
    public void showInterstitial(String eventName)
    {
        Log.i(mLogTag, String.format("[MTMarketingTools] showInterstitial '%s'", eventName));
        
        // The event name is passed straight to Chartboost as the interstitial location.
        mChartboost.showInterstitial(eventName);
    }
 
    // Social
    
    public void facebookLike()
    {
        Log.i(mLogTag, "[MTMarketingTools] facebookLike");

        openUrlInBrowser(mWEMarketingToolsConfig.getFacebookLikeURL());
    }

    public void openUrlInBrowser(String aURLString)
    {
        // ACTION_VIEW lets the system choose a handler for the URL, and startActivity throws
        // ActivityNotFoundException if no handler exists.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aURLString));
        mContext.startActivity(browserIntent);
    }

    // Rate My App

    public boolean isFirstRun()
    {
        // Reads the flag and clears it in one call. The first call after install returns true, the
        // default for a missing key, and writes false, so every later call returns false.
        SharedPreferences wMTPrefs = mContext.getSharedPreferences(mWEMarketingToolsConfig.getSharedPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = wMTPrefs.edit();
        
        boolean firstRun = wMTPrefs.getBoolean("isFirstRun", true);
        prefsEditor.putBoolean("isFirstRun", false);
        // commit writes synchronously, so the cleared flag is persisted before the method returns.
        prefsEditor.commit();
        
        return firstRun;
    }
    
    public boolean isFullVersionPurchased()
    {
        // This is the same name that initializeBilling registers as the product name, which lets
        // the facade match it.
        String kProductName = getConfig().getIAPFullVersionUnlockName();
        PaymentFacade iapController = PaymentFacade.getInstanse(mActivity, mPaymentListener); 
        boolean isPaid = iapController.isPaid(kProductName);

        Log.i(mLogTag, String.format("[MTMarketingTools] isFullVersionPurchased [%s] %s", kProductName, (isPaid ? "true" : "false")));

        return isPaid;
    }
    
    public boolean isRateMyAppRequestAllowed()
    {
        boolean isAllowed = false;

        SharedPreferences wMTPrefs = mContext.getSharedPreferences(mWEMarketingToolsConfig.getSharedPreferencesName(), Context.MODE_PRIVATE);

        boolean isRateMyAppDenied = wMTPrefs.getBoolean("rateMyAppDenied", false);
        boolean isRateMyAppProcessed = wMTPrefs.getBoolean("rateMyAppProcessed", false);

        // Allowed only while both flags are still false. For example, denied=false with
        // processed=true gives false.
        if(!isRateMyAppDenied && !isRateMyAppProcessed)
            isAllowed = true;

        return isAllowed;
    }

    public void rateMyAppNow()
    {
        openUrlInBrowser(mWEMarketingToolsConfig.getRateMyAppURL());
    }

    public void setRateMyAppProcessed(boolean isProcessed)
    {
        SharedPreferences wMTPrefs = mContext.getSharedPreferences(mWEMarketingToolsConfig.getSharedPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = wMTPrefs.edit();

        // Set to true by the dialog's rate button, after which isRateMyAppRequestAllowed returns
        // false.
        prefsEditor.putBoolean("rateMyAppProcessed", isProcessed);
        prefsEditor.commit();
    }
    
    public void setRateMyAppRequestAllowed(boolean isAllowed)
    {
        SharedPreferences wMTPrefs = mContext.getSharedPreferences(mWEMarketingToolsConfig.getSharedPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = wMTPrefs.edit();

        // Stored inverted: passing false writes rateMyAppDenied=true, which
        // isRateMyAppRequestAllowed reads back as not allowed.
        prefsEditor.putBoolean("rateMyAppDenied", !isAllowed);
        prefsEditor.commit();
    }
    
    public void requestToRateMyApp(final String rateMessage, final String rateBtnNo, final String rateBtnYes, final String rateBtnLater)
    {
        // The dialog must be built and shown on the UI thread, and runOnUiThread lets this method
        // be called from any thread.
        mActivity.runOnUiThread(new Runnable() 
        {
            public void run()       
            {
                // Rate My App dialog view
                new AlertDialog.Builder(mContext)      
                .setMessage(rateMessage) 
                .setPositiveButton(rateBtnYes, new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        // Opens the rating page, then marks the request processed so the prompt is
                        // no longer allowed, then logs the choice.
                        WEMarketingTools.this.rateMyAppNow();
                        WEMarketingTools.this.setRateMyAppProcessed(true);
                        WEMarketingTools.this.logEvent("RateMenuRateIt");
                    }
                })
                .setNegativeButton(rateBtnNo, new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        // Declining sets the denied flag, which blocks future prompts just as
                        // rating does.
                        WEMarketingTools.this.setRateMyAppRequestAllowed(false);
                    }
                })
                .setNeutralButton(rateBtnLater, new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        // Changes no flag, so the request stays allowed and the prompt can be
                        // shown again later.
                        WEMarketingTools.this.logEvent("RateMenuLater");
                    }
                })
                .show();
            }
        });  
    }
    
    // Tell A Friend
    
    public void tellAFriend(String aSubject, String aBody)
    {
        // The body may use %@ as a placeholder, which becomes %s so String.format can insert the
        // tell-a-friend URL. For example, "Get it: %@" becomes "Get it: " followed by the URL. Any
        // other percent sign in the body is also read as a format specifier, so it must be written
        // as %%.
        String body = String.format(aBody.replace("%@", "%s"), mWEMarketingToolsConfig.getTellAFriendURL());
        
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the empty address
        // leaves the recipient for the user to fill in. The body is passed through Html.fromHtml,
        // so it is read as HTML.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)); 
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, aSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        
        mContext.startActivity(Intent.createChooser(emailIntent, "Email:"));   
    }

    // Purchase
    
    public void purchaseFullVersion()
    {
        PaymentFacade iapController = PaymentFacade.getInstanse(mActivity, mPaymentListener); 
        // The outcome comes back through onActivityResult to WEPaymentListener.onPurchased or
        // onCanceled.
        iapController.makePayment(mWEMarketingToolsConfig.getIAPFullVersionUnlockName());
    }
    
    // Configuration
    
    public WEMarketingToolsConfig getConfig()
    {
        return mWEMarketingToolsConfig;
    }

    // --------------------------------------------------------------------------------
    //
    // Chartboost Integration
    //
    // --------------------------------------------------------------------------------
    
    private void initializeChartboost()
    {
        mChartboost = Chartboost.sharedChartboost();
        // No delegate is passed, so no Chartboost callbacks reach this class.
        mChartboost.onCreate(mActivity, mWEMarketingToolsConfig.getChartboostAppID(), mWEMarketingToolsConfig.getChartboostAppSignature(), null);
    }

    // --------------------------------------------------------------------------------
    //
    // Billing Integration
    //
    // --------------------------------------------------------------------------------

    private void initializeBilling()
    {
        // Sets up Google Play billing with a single product, the full-version unlock, with an
        // empty payload.
        BillingConf bilconf = new BillingConf(); 
        Billing billing = bilconf.getBilling(); 
        bilconf.setBillingType(Billing.BillingType.GOOGLE_PLAY); 
        billing.setPublicKey(mWEMarketingToolsConfig.getBase64PublicKey());

        ProductInfo product = new ProductInfo();
        product.setName(mWEMarketingToolsConfig.getIAPFullVersionUnlockName());
        product.setSku(mWEMarketingToolsConfig.getIAPFullVersionUnlockSKU());
        product.setPayloads("");
        
        ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
        products.add(product);
        
        bilconf.setProducts(products);
        
        // The configuration reaches the facade through its static fields rather than through
        // getInstanse. It is set during onCreate, which comes before the other getInstanse calls
        // in this class's lifecycle flow.
        PaymentFacade.mBillingConf = bilconf;
        PaymentFacade.mBillingType = bilconf.getBillingType();
    }

    // --------------------------------------------------------------------------------
    //
    // GetJar 
    //
    // --------------------------------------------------------------------------------

    // GetJar Variables & Classes
    
    private GetJarContext mGetJarContext;
    /**
     * Stays null until ensureUserAuthForGetJar succeeds in creating it, and purchaseGetJarProduct
     * uses it to tell whether authentication has begun.
     */
    private UserAuth mGetJarUserAuth;
    private GetJarPage mGetJarRewardPage;
    private boolean mGetJarEnabled = false;
    
    /**
     * The product awaiting purchase, kept so that playUserAuthListener can retry it once a user
     * exists.
     */
    private GetJarProduct mLastProcessedGetJarProduct = null;

    /**
     * Plain holder whose package-private fields purchaseGetJarProduct reads directly. mConsumable
     * chooses between a consumable and a licensable reward page.
     */
    public static class GetJarProduct
    {
        String mProductID;
        String mProductName;
        String mProductDesc;
        int    mProductPrice;
        int    mProductImageResourceID;
        boolean mConsumable;

        public GetJarProduct()
        {

        }

        /**
         * Defaults to no image and to a licensable, non-consumable product.
         */
        public GetJarProduct(String productID, String productName, String productDesc, int productPrice)
        {
            mProductID = productID;
            mProductName = productName;
            mProductDesc = productDesc;
            mProductPrice = productPrice;
            mProductImageResourceID = 0;
            mConsumable = false;
        }

        public GetJarProduct(String productID, String productName, String productDesc, int productPrice, int productImageResourceID, boolean consumable)
        {
            mProductID = productID;
            mProductName = productName;
            mProductDesc = productDesc;
            mProductPrice = productPrice;
            mProductImageResourceID = productImageResourceID;
            mConsumable = consumable;
        }
    };

    // GetJar Integration
    
    public class GetJarRewardsReceiver extends ResultReceiver
    {
        /**
         * With a null handler, ResultReceiver runs onReceiveResult on whichever thread sends the
         * result.
         */
        public GetJarRewardsReceiver()
        {
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
            // Forward every successful purchase in the result bundle to native code
            for (String key : resultData.keySet()) {
                // The result code is ignored, and any bundle values that are not a
                // PurchaseSucceededResponse are skipped.
                Object value = resultData.get(key);
                if( value instanceof  PurchaseSucceededResponse )
                {

                    PurchaseSucceededResponse purchase = (PurchaseSucceededResponse) value;
                    String productId = purchase.getProductId();

                    nativeGetJarProductPurchased(productId);
                }
            }
        }
    };

    public native void nativeGetJarProductPurchased(String productId);
    
    private void initializeGetJar()
    {
        String kGetJarAppToken = getConfig().getGetJarAppToken();
        String kGetJarEncryptionKey = getConfig().getGetJarEncryptionKey();

        // GetJar stays off unless both the token and the encryption key are non-empty and its
        // context is made. Neither may be null.
        mGetJarEnabled = !kGetJarAppToken.isEmpty() && !kGetJarEncryptionKey.isEmpty();

        if(mGetJarEnabled)
        {
            try
            {
                // The token is read from the config again. The encryption key only decides whether
                // GetJar is enabled and is not passed here. Any failure switches GetJar off, which
                // makes every later GetJar call do nothing.
                mGetJarContext = GetJarManager.createContext(getConfig().getGetJarAppToken(), mActivity, new GetJarRewardsReceiver());
                mGetJarRewardPage = new GetJarPage(mGetJarContext);
            }catch (Exception exc){ mGetJarEnabled = false; }
        }
    }
    
    // Invoked when GetJar user authentication completes; retries the pending purchase

    EnsureUserAuthListener playUserAuthListener = new EnsureUserAuthListener()
    { 
        @Override
        public void userAuthCompleted(User newUser)
        {
            // With a null user the purchase is dropped. Because mGetJarUserAuth is already set by
            // then, the next purchase call goes straight to the reward page.
            if(newUser != null)
            {
                purchaseGetJarProduct(mLastProcessedGetJarProduct);
            }
        }
    };

    private void ensureUserAuthForGetJar(String theTitle, EnsureUserAuthListener ensureUserAuthListener)
    {
        // Authentication starts at most once: after mGetJarUserAuth is set, later calls do
        // nothing. If the constructor throws, the field stays null, so the next purchase tries
        // again.
        if(mGetJarEnabled && mGetJarUserAuth == null)
        {
            try
            {
                mGetJarUserAuth = new UserAuth(mGetJarContext);

                // Returns immediately, and the listener is called once the user has been resolved.
                mGetJarUserAuth.ensureUserAsync(theTitle, ensureUserAuthListener);
            }
            catch (Exception exc)
            {
                Log.e(mLogTag, "getGetJarContext() failed");
            }
        }
    }

    public void purchaseGetJarProduct(String productID, String productName, String productDesc, int productPrice)
    {
        if(mGetJarEnabled)
        {
            // Products made through this entry point always use the licensable defaults.
            GetJarProduct product = new GetJarProduct(productID, productName, productDesc, productPrice);
            purchaseGetJarProduct(product);
        }
    }

    private void purchaseGetJarProduct(GetJarProduct product)
    {
        if(mGetJarEnabled)
        {
            // Stored before the null check, so a null product also clears the pending one.
            mLastProcessedGetJarProduct = product;
            if(product == null)
                return;

            // The first purchase only starts authentication and then returns. playUserAuthListener
            // calls this method again with the stored product, and since mGetJarUserAuth is set by
            // then, that call shows the page.
            if (mGetJarUserAuth == null)
            {
                ensureUserAuthForGetJar("Pick an account to unlock the app", playUserAuthListener);
            }
            else
            {
                if (product.mConsumable)
                    mGetJarRewardPage.setConsumableProduct(product.mProductID, product.mProductName, product.mProductDesc, product.mProductPrice, product.mProductImageResourceID);
                else
                    mGetJarRewardPage.setLicensableProduct(product.mProductID, product.mProductName, product.mProductDesc, product.mProductPrice, product.mProductImageResourceID, License.LicenseScope.USER);

                // Show the GetJar reward page.
                mGetJarRewardPage.showPage();
            }
        }
    }
    

}
