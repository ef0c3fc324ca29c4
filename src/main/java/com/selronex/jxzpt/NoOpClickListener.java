/*
 * View click handler for ResourceList; a click on its view has no effect.
 */
package com.selronex.jxzpt;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

  final ResourceList owner;

  NoOpClickListener(ResourceList owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
  }
}
