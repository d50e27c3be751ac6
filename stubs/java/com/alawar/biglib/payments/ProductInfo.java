// Stand-in for the billing library's product on sale.
package com.alawar.biglib.payments;

/**
 * setPayloads discards its argument in this stub.
 */
public class ProductInfo
{
    private String mName;
    private String mSku;

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getSku()
    {
        return mSku;
    }

    public void setSku(String sku)
    {
        mSku = sku;
    }

    public void setPayloads(String payloads)
    {
    }
}
