// Stand-in for the Flurry statistics library: it logs each call with its values.
package com.alawar.statlib;

import android.util.Log;

public class AlaStatLib
{
    public static void setFlurryApiKey(String key)
    {
        Log.i("AlaStatLib", "setFlurryApiKey " + key);
    }
}
