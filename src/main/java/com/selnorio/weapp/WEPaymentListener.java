/*
 * Receives the payment facade's callbacks for the purchases WEMarketingTools starts and logs each
 * one. Successful and canceled purchases are forwarded to native code by product name and SKU,
 * while init, consume and refund events are only logged. setContext must be called before a
 * purchase succeeds, because onPurchased uses the context for revenue tracking.
 */
package com.selnorio.weapp;

import android.content.Context;
import android.util.Log;

import com.alawar.biglib.facades.AnalyticsFacade;
import com.alawar.biglib.payments.Payment;
import com.alawar.biglib.payments.PaymentListener;

public class WEPaymentListener implements PaymentListener
{
    private static String mLogTag = "WellEngine";
    
	/**
	 * Used only for revenue tracking in onPurchased.
	 */
	private Context mContext = null;
	
	public WEPaymentListener()
	{
	}

	public void setContext(Context c)
	{
		mContext = c;
	}
	
	public void onPaymentFacadeInitFinished()
	{
        Log.i(mLogTag, "[WEPaymentListener] onPaymentFacadeInitFinished");

	}

	public void onPaymentFacadeInitFailed(int errorCode)
	{
        Log.i(mLogTag, String.format("[WEPaymentListener] onPaymentFacadeInitFailed error %d", errorCode));
	}
	
	public void onConsume(Payment paymentResponse)
	{
        Log.i(mLogTag, String.format("[WEPaymentListener] onConsume [%s]", (paymentResponse != null ? paymentResponse.getProductName(): "<null>")));
	}
	
	public void onPurchased(Payment paymentResponse)
	{
        Log.i(mLogTag, String.format("[WEPaymentListener] onPurchased [%s]", (paymentResponse != null ? paymentResponse.getProductName(): "<null>")));
        
        // Native code is told before revenue tracking, so a failure while tracking cannot hold
        // back the purchase notification.
        nativeOnProductPurchased(paymentResponse.getProductName(), paymentResponse.getSku());
        
        // Registering the revenue event
        try {
        	// The price string is parsed as an integer: "199" is tracked as 199, while "1.99"
        	// throws NumberFormatException, which is caught, logged, and means no revenue is
        	// tracked.
        	AnalyticsFacade.trackRevenue(mContext, Integer.parseInt(paymentResponse.getPrice()));
        }  catch (Exception exc) { 
			Log.i(mLogTag, "WEPaymentListener::onPurchased An error occured in AnalyticsFacade.trackRevenue");
        	// getMessage can be null, in which case an empty string is logged.
        	Log.i(mLogTag, exc.getMessage() != null ? exc.getMessage() : "");
		}
	}
	
	public void onCanceled(Payment paymentResponse, int cancelType)
	{
        Log.i(mLogTag, String.format("[WEPaymentListener] onCanceled [%s]", (paymentResponse != null ? paymentResponse.getProductName(): "<null>")));
        
        nativeOnProductCanceled(paymentResponse.getProductName(), paymentResponse.getSku());
	}
	
	public void onRefunded(Payment paymentResponse)
	{
        Log.i(mLogTag, String.format("[WEPaymentListener] onRefunded [%s]", (paymentResponse != null ? paymentResponse.getProductName(): "<null>")));
	}
	
	/**
	 * These natives hand purchase and cancel outcomes to native code on the thread that delivers
	 * the callback.
	 */
	public native void nativeOnProductPurchased(String productName, String aProductSKU);
	public native void nativeOnProductCanceled(String productName, String aProductSKU);	
}
