/*
 * Handles clicks from both buttons of a ButtonDialog. Left cancels the dialog, which fires its
 * cancel listener. Right runs the optional right listener and then dismisses the dialog.
 */
package com.alsalio.ktms.widget.dialog;

import android.view.View;

import com.alsalio.ktms.R;

class ButtonClickListener implements View.OnClickListener
{
  final ButtonDialog dialog;
  ButtonClickListener(ButtonDialog dialog){
    this.dialog = dialog;
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_button: {
        dialog.dialog.cancel();
        break;
      }
      case R.id.right_button:
        if (dialog.rightListener != null) {
          dialog.rightListener.onClick(v);
        }
        dialog.dialog.dismiss();
        break;
    }
  }
}
