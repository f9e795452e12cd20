/*
 * Base activity that sets the resource language to Simplified Chinese or English from the
 * application's c_cur_language before the subclass builds its UI. Any other value leaves the
 * configuration unchanged.
 */
package com.ixvevio.srzs.tools;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ixvevio.srzs.pubapplication;

import java.util.Locale;

/**
 * 页面基类：按用户所选语言（c_cur_language：1 中文，2 英文）显示页面
 */
public class LanBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the resource configuration is updated before any
        // subclass inflates layouts or reads strings.
        setLanguage(((pubapplication) getApplication()).c_cur_language);
        super.onCreate(savedInstanceState);
    }

    // 切换当前页面资源的语言，其他值跟随系统
    private void setLanguage(int language) {
        Locale locale;
        if (language == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language == 2) {
            locale = Locale.ENGLISH;
        } else {
            return;
        }
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
