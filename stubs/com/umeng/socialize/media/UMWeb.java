// Stand-in for the Umeng share SDK's UMWeb: a link to share with its title, thumbnail and description; nothing is sent anywhere.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
