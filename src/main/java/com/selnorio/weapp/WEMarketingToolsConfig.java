/*
 * Holds thirteen string settings as plain get/set pairs. WEActivity fills some of them before
 * initialize. The tests later change the same object through WEMarketingTools.getConfig and expect
 * the next onCreate to read the new values. Setters store whatever they are given, null included,
 * with no check or trimming. A field that is never set keeps its empty default.
 */
package com.selnorio.weapp;

/**
 * The keys, product and URLs that WEMarketingTools reads. Each value starts empty, never null.
 */
public class WEMarketingToolsConfig
{
    /**
     * WEActivity leaves these four service keys empty. WEActivityTest sets them on the live config
     * and expects each one to appear in its service's log after onCreate runs again, for example
     * setAppsFlyerKey af-key.
     */
    private String mAppsFlyerKey = "";
    private String mFlurryKey = "";
    private String mChartboostAppID = "";
    private String mChartboostAppSignature = "";
    /**
     * WEActivityTest expects this value to reach Billing.setPublicKey unchanged.
     */
    private String mBase64PublicKey = "";
    /**
     * The engine's purchase and cancel log lines carry the name and SKU together, name first, then
     * one space, then the SKU.
     */
    private String mIAPFullVersionUnlockName = "";
    private String mIAPFullVersionUnlockSKU = "";
    private String mSharedPreferencesName = "";
    /**
     * The tests expect the like URL and the rate URL to be opened as VIEW intents. They also
     * expect the tell-a-friend URL to take the place of %@ in the mail body.
     */
    private String mFacebookLikeURL = "";
    private String mRateMyAppURL = "";
    private String mTellAFriendURL = "";
    /**
     * The tests expect no GetJar call at all when the encryption key is empty, even with a token
     * set.
     */
    private String mGetJarAppToken = "";
    private String mGetJarEncryptionKey = "";

    public String getAppsFlyerKey()
    {
        return mAppsFlyerKey;
    }

    public void setAppsFlyerKey(String aAppsFlyerKey)
    {
        mAppsFlyerKey = aAppsFlyerKey;
    }

    public String getFlurryKey()
    {
        return mFlurryKey;
    }

    public void setFlurryKey(String aFlurryKey)
    {
        mFlurryKey = aFlurryKey;
    }

    public String getChartboostAppID()
    {
        return mChartboostAppID;
    }

    public void setChartboostAppID(String aChartboostAppID)
    {
        mChartboostAppID = aChartboostAppID;
    }

    public String getChartboostAppSignature()
    {
        return mChartboostAppSignature;
    }

    public void setChartboostAppSignature(String aChartboostAppSignature)
    {
        mChartboostAppSignature = aChartboostAppSignature;
    }

    public String getBase64PublicKey()
    {
        return mBase64PublicKey;
    }

    public void setBase64PublicKey(String aBase64PublicKey)
    {
        mBase64PublicKey = aBase64PublicKey;
    }

    public String getIAPFullVersionUnlockName()
    {
        return mIAPFullVersionUnlockName;
    }

    public void setIAPFullVersionUnlockName(String aIAPFullVersionUnlockName)
    {
        mIAPFullVersionUnlockName = aIAPFullVersionUnlockName;
    }

    public String getIAPFullVersionUnlockSKU()
    {
        return mIAPFullVersionUnlockSKU;
    }

    public void setIAPFullVersionUnlockSKU(String aIAPFullVersionUnlockSKU)
    {
        mIAPFullVersionUnlockSKU = aIAPFullVersionUnlockSKU;
    }

    public String getSharedPreferencesName()
    {
        return mSharedPreferencesName;
    }

    public void setSharedPreferencesName(String aSharedPreferencesName)
    {
        mSharedPreferencesName = aSharedPreferencesName;
    }

    public String getFacebookLikeURL()
    {
        return mFacebookLikeURL;
    }

    public void setFacebookLikeURL(String aFacebookLikeURL)
    {
        mFacebookLikeURL = aFacebookLikeURL;
    }

    public String getRateMyAppURL()
    {
        return mRateMyAppURL;
    }

    public void setRateMyAppURL(String aRateMyAppURL)
    {
        mRateMyAppURL = aRateMyAppURL;
    }

    public String getTellAFriendURL()
    {
        return mTellAFriendURL;
    }

    public void setTellAFriendURL(String aTellAFriendURL)
    {
        mTellAFriendURL = aTellAFriendURL;
    }

    public String getGetJarAppToken()
    {
        return mGetJarAppToken;
    }

    public void setGetJarAppToken(String aGetJarAppToken)
    {
        mGetJarAppToken = aGetJarAppToken;
    }

    public String getGetJarEncryptionKey()
    {
        return mGetJarEncryptionKey;
    }

    public void setGetJarEncryptionKey(String aGetJarEncryptionKey)
    {
        mGetJarEncryptionKey = aGetJarEncryptionKey;
    }
}
