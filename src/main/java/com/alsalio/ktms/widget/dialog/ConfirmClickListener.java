/*
 * Confirms a RenameDialog: a blank trimmed name shows a long toast, otherwise the trimmed text and
 * the dialog's newName are passed to the callback and the dialog closes.
 */
package com.alsalio.ktms.widget.dialog;

import android.view.View;
import android.widget.Toast;

import com.ralretia.util.Validators;

class ConfirmClickListener implements View.OnClickListener
{
  final RenameDialog dialog;
  ConfirmClickListener(RenameDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (Validators.isEmpty(dialog.nameEdit.getText().toString().trim())) {
      Toast.makeText(dialog.activity, "新名称不能为空", Toast.LENGTH_LONG).show();
    } else {
      // Without a callback the click does nothing and the dialog stays open.
      if (dialog.callback != null) {
        dialog.callback.onRename(dialog.nameEdit.getText().toString().trim(), dialog.newName);
        dialog.dismiss();
      }
    }
  }
}
