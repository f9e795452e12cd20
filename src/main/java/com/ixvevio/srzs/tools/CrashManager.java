/*
 * Installs a process-wide handler that turns any uncaught exception into a stack-trace string. The
 * handler starts ErrorHint in a fresh task with that string and kills the current process.
 * getAllErrorDetailsFromIntent then rebuilds a readable report from that Intent; the extra key is
 * the only link between the two steps.
 */
package com.ixvevio.srzs.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.ixvevio.srzs.ErrorHint;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃处理：未捕获的异常打开 ErrorHint 页面显示错误详情，然后结束当前进程
 */
public class CrashManager {
    private static final String EXTRA_STACK_TRACE = "crash_stack_trace";

    // 在 Application.onCreate 中安装
    public static void install(Context context) {
        // The application context is kept because the handler outlives any activity that might be
        // passed in.
        final Context appContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter sw = new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                String stackTrace = sw.toString();
                Intent intent = new Intent(appContext, ErrorHint.class);
                intent.putExtra(EXTRA_STACK_TRACE, stackTrace);
                // NEW_TASK is required to start an activity from a non-activity context;
                // CLEAR_TASK drops the crashed task's activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appContext.startActivity(intent);
                // The process ends here, so a default handler installed before this one is never
                // called.
                Process.killProcess(Process.myPid());
            }
        });
    }

    // 错误详情：版本、时间、机型和异常堆栈；Intent 中没有异常时返回 null
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String stackTrace = intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
        if (stackTrace == null) {
            return null;
        }
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        // The time is taken when the report is built, not when the crash happened.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return "Build version: " + versionName + "\n"
                + "Current date: " + dateStr + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "OS version: Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n\n"
                + "Stack trace:\n" + stackTrace;
    }
}
