// Stand-in for the Umeng ULink SDK's UMLinkListener: a deep link's path and parameters, and install parameters.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> query_params);

    void onInstall(HashMap<String, String> install_params, Uri uri);

    void onError(String error);
}
