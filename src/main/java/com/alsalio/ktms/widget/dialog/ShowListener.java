/*
 * Toggles the soft keyboard whenever the RenameDialog's underlying Dialog reports that it was
 * shown.
 */
package com.alsalio.ktms.widget.dialog;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener
{
  final RenameDialog dialog;
  ShowListener(RenameDialog dialog){
    this.dialog = dialog;
  }
  @Override
  public void onShow(DialogInterface dialog) {
    this.dialog.toggleSoftInput();
  }
}
