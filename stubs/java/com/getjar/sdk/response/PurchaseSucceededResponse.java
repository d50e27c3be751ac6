// Stand-in for GetJar's answer that a product was bought.
package com.getjar.sdk.response;

import java.io.Serializable;

public class PurchaseSucceededResponse implements Serializable
{
    private String mProductId;

    public PurchaseSucceededResponse(String productId)
    {
        mProductId = productId;
    }

    public String getProductId()
    {
        return mProductId;
    }
}
