package org.alljoyn.bus.alljoyn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

public class DaemonInit {
    /*
     * A context of the application that allows access to Android OS services and resources.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    private static final String TAG = "DaemonInit";
    public static BroadcastReceiver receiver;

    /*
     * Prepares the daemon by saving the application context. Always returns true.
     */
    public static boolean PrepareDaemon(Context context)
    {
        boolean status = true;
        Log.v(TAG, "Android version : " + android.os.Build.VERSION.SDK_INT);
        sContext = context.getApplicationContext();
        Log.v(TAG, "Saved application context");

        return status;
    }
}
