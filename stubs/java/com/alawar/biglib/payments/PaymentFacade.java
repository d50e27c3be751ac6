// Stand-in for the billing service: it starts the store's screen for a product and reads the
// store's answer from the activity result. Nothing is paid until a RESULT_OK answer arrives.
package com.alawar.biglib.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * getInstanse keeps one instance, rebinding activity and listener each call. makePayment remembers
 * the first product with that name and opens the store screen; handlePayResponse clears it and, on
 * RESULT_OK, marks the name paid in preferences that isPaid reads.
 */
public class PaymentFacade
{
    public static final int PURCHASE_REQUEST_CODE = 10001;

    public static BillingConf mBillingConf;
    public static Billing.BillingType mBillingType;

    private static PaymentFacade mInstance = null;
    private static String mLogTag = "PaymentFacade";

    private Activity mActivity;
    private PaymentListener mListener;
    private ProductInfo mPendingProduct = null;

    public static PaymentFacade getInstanse(Activity activity, PaymentListener listener)
    {
        if (mInstance == null)
            mInstance = new PaymentFacade();
        mInstance.mActivity = activity;
        mInstance.mListener = listener;
        return mInstance;
    }

    public void makePayment(String productName)
    {
        for (ProductInfo product : mBillingConf.getProducts())
        {
            if (product.getName().equals(productName))
            {
                mPendingProduct = product;
                Intent storeIntent = new Intent("com.android.vending.billing.PURCHASE");
                storeIntent.putExtra("sku", product.getSku());
                mActivity.startActivityForResult(storeIntent, PURCHASE_REQUEST_CODE);
                return;
            }
        }
        Log.i(mLogTag, "makePayment: no product named " + productName);
    }

    public void handlePayResponse(Intent data, int requestCode, int resultCode)
    {
        if (requestCode != PURCHASE_REQUEST_CODE || mPendingProduct == null)
            return;

        String price = (data != null ? data.getStringExtra("price") : null);
        Payment payment = new Payment(mPendingProduct.getName(), mPendingProduct.getSku(), price);
        mPendingProduct = null;

        if (resultCode == Activity.RESULT_OK)
        {
            paidProducts().edit().putBoolean(payment.getProductName(), true).commit();
            mListener.onPurchased(payment);
        }
        else
        {
            mListener.onCanceled(payment, resultCode);
        }
    }

    public boolean isPaid(String productName)
    {
        return paidProducts().getBoolean(productName, false);
    }

    public void destroy(Activity activity)
    {
        Log.i(mLogTag, "destroy");
        mActivity = null;
    }

    private SharedPreferences paidProducts()
    {
        return mActivity.getSharedPreferences("PaymentFacade", Context.MODE_PRIVATE);
    }
}
