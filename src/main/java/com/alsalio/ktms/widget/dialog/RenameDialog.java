/*
 * Rename dialog built on BaseDialog. createContent fills the window with the rename layout, wires
 * confirm and cancel, and preloads the original name. The listeners read nameEdit, newName and
 * callback directly. ShowListener toggles the soft keyboard on show events, and ShowKeyboardTask
 * toggles it from a timer.
 */
package com.alsalio.ktms.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alsalio.ktms.R;
import com.ralretia.util.Validators;

import java.util.Timer;

public class RenameDialog extends BaseDialog {

  private String originalName; //原命名
  String newName;
  EditText nameEdit;
  RenameCallback callback;

  public RenameDialog(Activity activity, RenameCallback callback) {
    super(activity);
    this.callback = callback;
  }

  public void setName(String originalName, String newName) {
    this.originalName = originalName;
    this.newName = newName;
    // Before the first show nameEdit is null, so only the fields are stored and createContent
    // fills the field later.
    if (nameEdit != null) {
      nameEdit.setText(originalName);
    }
  }

  public void setCallback(RenameCallback callback) {
    this.callback = callback;
  }

  final void toggleSoftInput() {
    InputMethodManager inputMethodManager = (InputMethodManager) activity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the keyboard's current state, so each call opens or closes it
    // depending on whether it is showing.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  @Override
  protected void createContent() {
    window.setContentView(R.layout.dialog_layout_rename);
    nameEdit = (EditText) window.findViewById(R.id.dialog_rename_et);
    window.findViewById(R.id.dialog_rename_btnconfirm).setOnClickListener(new ConfirmClickListener(this));
    window.findViewById(R.id.dialog_rename_btncancel).setOnClickListener(new CancelClickListener(this));
    dialog.setOnShowListener(new ShowListener(this));
    if (!Validators.isEmpty(originalName)) {
      nameEdit.setText(originalName);
    }
    // Toggles the keyboard once more after 200 ms. This runs on the Timer's own thread, which the
    // task then ends.
    Timer timer = new Timer();
    timer.schedule(new ShowKeyboardTask(this, timer), 200);
  }

  public interface RenameCallback {
    void onRename(String originalName, String newName);
  }
}
