/*
 * Names the phone's vendor ROM from system properties read by reflection, checked in a fixed
 * order. It falls back to Build.DISPLAY for FLYME and then to the upper-cased manufacturer. The
 * result is kept in sName after the first call.
 */
package com.ixvevio.srzs.tools;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统（ROM）类型：MIUI、EMUI、FLYME、OPPO、VIVO，其他返回厂商名
 */
public class ChkMobRom {
    private static final String ROM_MIUI = "MIUI";
    private static final String ROM_EMUI = "EMUI";
    private static final String ROM_FLYME = "FLYME";
    private static final String ROM_OPPO = "OPPO";
    private static final String ROM_VIVO = "VIVO";

    /**
     * Set on the first getName call and reused; concurrent first calls just compute the same value
     * twice.
     */
    private static String sName;

    public static boolean isEmui() {
        return ROM_EMUI.equals(getName());
    }

    public static boolean isSamsung() {
        // Matches manufacturer or brand without regard to case, apart from getName.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
    }

    // 系统名称，不会返回null
    public static String getName() {
        if (sName != null) {
            return sName;
        }
        // The first property found wins, so a phone that sets several is named by the earliest
        // check.
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            sName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            sName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(getProp("ro.build.version.opporom"))) {
            sName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(getProp("ro.vivo.os.version"))) {
            sName = ROM_VIVO;
        } else if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains(ROM_FLYME)) {
            sName = ROM_FLYME;
        } else {
            // An empty string when the manufacturer is unknown, so getName never returns null.
            sName = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        }
        return sName;
    }

    // 读取系统属性，读不到时返回空串
    private static String getProp(String name) {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure
            // returns "" and that check is skipped.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
