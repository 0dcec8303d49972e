/*
 * Decrements the number in a NumberEditDialog's field by one per click, never going below 1; an
 * empty field is left as it is.
 */
package com.alsalio.ktms.widget.dialog;

import android.text.Editable;
import android.view.View;

class ReduceClickListener implements View.OnClickListener
{
  final NumberEditDialog dialog;
  ReduceClickListener (NumberEditDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Editable editable = dialog.editText.getText();
    if(editable != null && editable.length()>0) {
      Integer current = Integer.parseInt(editable.toString());
      current -= 1;
      // Example: a field of 1 drops to 0 and is raised back to 1.
      current = current >= 1 ? current : 1;
      dialog.editText.setText(String.valueOf(current));
    }
  }
}
