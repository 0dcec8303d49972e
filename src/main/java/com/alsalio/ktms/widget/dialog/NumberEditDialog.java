/*
 * Quantity picker dialog, non-cancelable, built and shown by the constructor. The reduce and add
 * views step the number by one through ReduceClickListener and AddClickListener, which read and
 * write editText directly and keep the value between 1 and max. The field also gets a
 * NumberTextWatcher. getValue parses the field, and the caller's button listeners decide what to
 * do with the result.
 */
package com.alsalio.ktms.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.ktms.R;

public class NumberEditDialog {

  private AlertDialog dialog;
  private Window window;

  private TextView leftButton;
  private TextView rightButton;
  private TextView reduceView;
  private TextView addView;
  EditText editText;
  int max;
  /**
   * The constructor overwrites this with max before the dialog is built, so the field opens
   * showing max.
   */
  int current = 1;

  private Context context;

  public NumberEditDialog(Context context, int max) {
    this.context = context;
    this.max = max;
    this.current = max;
    createDialog(false);
  }

  protected void createDialog(boolean cancelable) {
    dialog = new AlertDialog.Builder(context).create();
    // Giving the AlertDialog an editable view lets it raise the soft keyboard for the field in the
    // custom layout.
    dialog.setView(new EditText(context));
    window = dialog.getWindow();

    dialog.show();
    dialog.setCancelable(cancelable);
    window.setContentView(R.layout.editview_alert_dialog);

    editText = (EditText)window.findViewById(R.id.edit_content);
    editText.setText(String.valueOf(current));
    editText.addTextChangedListener(new NumberTextWatcher(this));
    editText.setFocusable(true);

    reduceView = (TextView) window.findViewById(R.id.eidt_reduce);
    reduceView.setOnClickListener(new ReduceClickListener(this));
    addView = (TextView) window.findViewById(R.id.edit_add);
    addView.setOnClickListener(new AddClickListener(this));

    leftButton = (TextView) window.findViewById(R.id.match_left_button);
    rightButton = (TextView) window.findViewById(R.id.match_right_button);

    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    window.getAttributes().width = dm.widthPixels - 50;
    window.setAttributes(window.getAttributes());
  }

  public int getValue() {
    Editable editable = editText.getText();
    // An empty field reads as 0, and "7" gives 7; text that is not an integer makes parseInt throw
    // NumberFormatException.
    return editable != null && editable.length() > 0 ? Integer.parseInt(editable.toString()) : 0;
  }

  public void setRightButton(CharSequence sequence, View.OnClickListener l) {
    if (!TextUtils.isEmpty(sequence)) {
      rightButton.setText(sequence);
    } else {
      rightButton.setVisibility(View.GONE);
      window.findViewById(R.id.button_divider).setVisibility(View.GONE);
    }

    rightButton.setOnClickListener(l);
  }

  public void setLeftButton(CharSequence sequence, View.OnClickListener l) {
    dialog.setCancelable(false);
    if (!TextUtils.isEmpty(sequence)) {
      leftButton.setText(sequence);
    } else {
      leftButton.setVisibility(View.GONE);
      window.findViewById(R.id.button_divider).setVisibility(View.GONE);
    }

    leftButton.setOnClickListener(l);
  }

  public void dismiss() {

    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

}
