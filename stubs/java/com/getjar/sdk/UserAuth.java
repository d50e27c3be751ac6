// Stand-in for GetJar's sign-in service: every sign-in succeeds and hands the listener a User
// on the main thread.
package com.getjar.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.getjar.sdk.listener.EnsureUserAuthListener;

public class UserAuth
{
    public UserAuth(GetJarContext getJarContext)
    {
    }

    public void ensureUserAsync(String title, final EnsureUserAuthListener listener)
    {
        Log.i("GetJar", "ensureUserAsync '" + title + "'");
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                listener.userAuthCompleted(new User());
            }
        });
    }
}
