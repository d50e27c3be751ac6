// Stand-in for the billing library's configuration: the store and the products on sale.
package com.alawar.biglib.payments;

import java.util.ArrayList;

/**
 * Keeps store type and products; its Billing is created once, never replaced.
 */
public class BillingConf
{
    private Billing mBilling = new Billing();
    private Billing.BillingType mBillingType;
    private ArrayList<ProductInfo> mProducts = new ArrayList<ProductInfo>();

    public Billing getBilling()
    {
        return mBilling;
    }

    public Billing.BillingType getBillingType()
    {
        return mBillingType;
    }

    public void setBillingType(Billing.BillingType billingType)
    {
        mBillingType = billingType;
    }

    public ArrayList<ProductInfo> getProducts()
    {
        return mProducts;
    }

    public void setProducts(ArrayList<ProductInfo> products)
    {
        mProducts = products;
    }
}
