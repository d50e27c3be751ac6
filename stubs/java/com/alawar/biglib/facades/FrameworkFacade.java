// Stand-in for the newsletter service's facade: it logs each call.
package com.alawar.biglib.facades;

import android.content.Context;
import android.util.Log;

public class FrameworkFacade
{
    public static void showNewsLetter(Context context)
    {
        Log.i("FrameworkFacade", "showNewsLetter");
    }
}
