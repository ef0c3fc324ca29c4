/*
 * Negative button handler for the line delete dialog; it does nothing, so the line is left
 * untouched.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class LineInfoCancelListener implements DialogInterface.OnClickListener {

    final LineInfoAdapter adapter;

    LineInfoCancelListener(LineInfoAdapter lineInfoAdapter) {
        this.adapter = lineInfoAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
