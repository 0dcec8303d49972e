package com.alsalio.ktms.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps typed input within 1..max, like the minus and plus buttons: with max 10, typing 25 gives
 * 10 and 0 gives 1. An empty field is left alone.
 */
class NumberTextWatcher implements TextWatcher
{
  final NumberEditDialog dialog;
  NumberTextWatcher (NumberEditDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (editable.length() > 0) {
      long value = Long.parseLong(editable.toString());
      dialog.current = (int) Math.max(1, Math.min(dialog.max, value));
      if (dialog.current != value) {
        // Setting the clamped text calls this watcher again, which then finds nothing to change.
        dialog.editText.setText(String.valueOf(dialog.current));
        dialog.editText.setSelection(dialog.editText.length());
      }
    }
  }
}
