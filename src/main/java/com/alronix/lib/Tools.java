/*
 * Static helpers for Android activities: a network check, an orientation lock chosen by screen
 * size, and debug logging that tags each message with the calling file and method.
 */
package com.alronix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Display;

public class Tools {

    private static final String tool = "Tools.java";

    /**
     * True when an active network exists and is connected or connecting.
     */
    public static boolean isOnline (Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Takes the smaller display dimension in pixels. At 768 or less the activity is locked to
     * portrait and false is returned; otherwise orientation is left alone and noUI is returned.
     * Example: 720x1280 gives 720 and portrait, while 1200x1920 gives 1200.
     */
    public static boolean setScreenOrientasi (Activity activity,boolean noUI) {
        boolean rtn = false;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenMin=size.x;
        if ( size.x<size.y ) {
            screenMin = size.x;
        } else {
            screenMin = size.y;
        }
        // small screens are locked to portrait
        if ( screenMin <= 768 ) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (noUI) {
                rtn = true;
            }
        }
        return rtn;
    }

    public static void setScreenOrientasi (Activity activity) {
        setScreenOrientasi(activity,false);
    }

    public static void LogTrace (boolean bdebug, int mode) {
        if ( bdebug ) {
            LogTrace (true,mode,"");
        }
    }
    /**
     * Mode 0 marks START, 1 END and anything else MID. The message is logged as method:START:msg
     * under the caller's file name.
     */
    public static void LogTrace (boolean bdebug, int mode, String msg) {
        if (bdebug) {
            String startEnd = ":";
            switch (mode) {
                case 0:
                    startEnd = startEnd + "START:";
                    break;
                case 1:
                    startEnd = startEnd + "END  :";
                    break;
                default:
                    startEnd = startEnd + "MID  :";
                    break;
            }
            // Frame 3 is taken as the caller. When it lies in this file, the call came through the
            // two-argument overload, so frame 4 is used instead.
            String method = Thread.currentThread().getStackTrace()[3].getMethodName();
            String tag = Thread.currentThread().getStackTrace()[3].getFileName();
            if (tag.equalsIgnoreCase(tool)) {
                method = Thread.currentThread().getStackTrace()[4].getMethodName();
                tag = Thread.currentThread().getStackTrace()[4].getFileName();
            }
            Log.d(tag, method + startEnd + msg);
        }
    }
}
