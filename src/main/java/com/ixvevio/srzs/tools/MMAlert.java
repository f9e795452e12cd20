/*
 * Shows a list dialog built from items, with an optional title. A tap closes the dialog and
 * reports the tapped index to the callback. The shown dialog is returned so callers can dismiss it
 * themselves.
 */
package com.ixvevio.srzs.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选项对话框：点击第几项即回调 onClick(第几项)
 */
public class MMAlert {

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public static Dialog showAlert(final Context context, final String title, final String[] items, String exit,
                                   final OnAlertSelectId alertDo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (alertDo != null) {
                    // which is the zero-based index into items.
                    alertDo.onClick(which);
                }
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
        return dlg;
    }
}
