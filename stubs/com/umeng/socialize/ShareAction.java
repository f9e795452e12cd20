// Stand-in for the Umeng share SDK's ShareAction: no share app can be reached here, so open() and share() report to onError that it is not installed.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The share panel: the first target of the display list is the one tried. */
    public void open() {
        notInstalled(displayList.length > 0 ? displayList[0] : platform);
    }

    public void share() {
        notInstalled(platform);
    }

    private void notInstalled(SHARE_MEDIA target) {
        if (listener != null) {
            listener.onError(target, new Throwable(target + " 未安装"));
        }
    }
}
