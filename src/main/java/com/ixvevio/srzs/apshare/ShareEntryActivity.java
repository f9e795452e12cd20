package com.ixvevio.srzs.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

/**
 * 分享回调activity
 */
public class ShareEntryActivity extends ShareCallbackActivity {

}
