package com.belravel.nba.mobile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Which of the app's processes this is.
 */
public class ProcessUtil {

    /** True in the app's main process (the one named after its package). */
    public static boolean isRunningInMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return false;
    }
}
