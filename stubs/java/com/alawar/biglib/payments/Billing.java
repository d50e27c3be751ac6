// Stand-in for the billing library's store settings: it logs the key it is given.
package com.alawar.biglib.payments;

import android.util.Log;

public class Billing
{
    public enum BillingType { GOOGLE_PLAY }

    public void setPublicKey(String publicKey)
    {
        Log.i("Billing", "setPublicKey " + publicKey);
    }
}
