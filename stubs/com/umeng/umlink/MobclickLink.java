// Stand-in for the Umeng ULink SDK's MobclickLink: hands a link's path and query parameters to onLink; there are no install parameters.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        listener.onLink(uri.getPath() == null ? "" : uri.getPath(), params);
    }

    /** No link led to this install: reports empty parameters and no link. */
    public static void getInstallParams(Context context, UMLinkListener listener) {
        listener.onInstall(new HashMap<String, String>(), null);
    }
}
