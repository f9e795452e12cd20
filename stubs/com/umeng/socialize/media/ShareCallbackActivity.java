// Stand-in for the Umeng share SDK's ShareCallbackActivity: a plain Activity that closes at once (no share app reports back here).
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
