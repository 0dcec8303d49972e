/*
 * Increments the number in a NumberEditDialog's edit field by one per click, capped at the
 * dialog's max; an empty field is left unchanged.
 */
package com.alsalio.ktms.widget.dialog;

import android.text.Editable;
import android.view.View;

class AddClickListener implements View.OnClickListener
{
  final NumberEditDialog dialog;
  AddClickListener (NumberEditDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Editable editable = dialog.editText.getText();
    if(editable != null && editable.length()>0) {
      Integer current = Integer.parseInt(editable.toString());
      current += 1;
      // Example: with max 5 and the field at 5, the sum 6 is clamped back to 5.
      current = current > dialog.max ? dialog.max : current;
      dialog.editText.setText(current.toString());
    }
  }
}
