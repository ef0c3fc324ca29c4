/*
 * Cancel button handler for the line manager dialog; it does nothing, so no line is added or
 * changed.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class LineManagerCancelListener implements DialogInterface.OnClickListener {
    final LineManagerActivity activity;

    LineManagerCancelListener(LineManagerActivity lineManagerActivity) {
        this.activity = lineManagerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
