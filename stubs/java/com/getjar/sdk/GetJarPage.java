// Stand-in for the GetJar reward page: showPage logs the product it offers and buys nothing.
package com.getjar.sdk;

import android.util.Log;

/**
 * showPage only logs the last offer set; context and image id are ignored.
 */
public class GetJarPage
{
    private String mOffer = null;

    public GetJarPage(GetJarContext getJarContext)
    {
    }

    public void setConsumableProduct(String productId, String productName, String productDescription, int amount, int imageResourceId)
    {
        mOffer = String.format("consumable %s '%s' '%s' %d", productId, productName, productDescription, amount);
    }

    public void setLicensableProduct(String productId, String productName, String productDescription, int amount, int imageResourceId, License.LicenseScope scope)
    {
        mOffer = String.format("licensable %s '%s' '%s' %d %s", productId, productName, productDescription, amount, scope);
    }

    public void showPage()
    {
        Log.i("GetJar", "showPage " + mOffer);
    }
}
