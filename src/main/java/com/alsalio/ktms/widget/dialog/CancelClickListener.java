/*
 * Closes a RenameDialog through BaseDialog.dismiss(), which runs the onDismiss hook only when the
 * dialog is showing.
 */
package com.alsalio.ktms.widget.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
  final RenameDialog dialog;
  CancelClickListener(RenameDialog dialog){
    this.dialog = dialog;
  }
  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
