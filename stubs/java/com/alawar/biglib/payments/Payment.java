// Stand-in for the billing library's answer about one product.
package com.alawar.biglib.payments;

/**
 * Three strings set by the constructor, with no setters.
 */
public class Payment
{
    private String mProductName;
    private String mSku;
    private String mPrice;

    public Payment(String productName, String sku, String price)
    {
        mProductName = productName;
        mSku = sku;
        mPrice = price;
    }

    public String getProductName()
    {
        return mProductName;
    }

    public String getSku()
    {
        return mSku;
    }

    public String getPrice()
    {
        return mPrice;
    }
}
