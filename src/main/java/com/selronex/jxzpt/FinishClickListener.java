/*
 * View click handler that finishes ResourceList on any click of the view it is attached to.
 */
package com.selronex.jxzpt;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

  final ResourceList owner;

  FinishClickListener(ResourceList owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    this.owner.finish();
  }
}
