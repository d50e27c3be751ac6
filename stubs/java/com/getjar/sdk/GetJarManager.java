// Stand-in for the GetJar rewards service's entry point.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;
import android.util.Log;

public class GetJarManager
{
    public static GetJarContext createContext(String appToken, Context context, ResultReceiver rewardsReceiver)
    {
        Log.i("GetJar", "createContext " + appToken);
        return new GetJarContext();
    }
}
