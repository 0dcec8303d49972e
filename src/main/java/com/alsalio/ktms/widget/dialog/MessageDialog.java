/*
 * General alert, built and shown by the constructor, with an optional title, prompt, message and
 * two buttons from the custom_alert_dialog layout. Each setter either fills its view or, when
 * given null or empty text, hides it. Hiding either button also hides the divider between them.
 * Setting a left button makes the dialog non-cancelable, so back press and outside touches no
 * longer close it and closing is left to dismiss().
 */
package com.alsalio.ktms.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.ralretia.util.Validators;

public class MessageDialog {

  private AlertDialog dialog;
  private Window window;

  private TextView titleView;
  private TextView promptView;
  private TextView messageView;
  private Button leftButton;
  private Button rightButton;

  private Context context;

  public MessageDialog(Context context) {
    this.context = context;
    createDialog(true);
  }

  public MessageDialog(Context context, boolean cancelable) {
    this.context = context;
    createDialog(cancelable);
  }

  protected void createDialog(boolean cancelable) {
    dialog = new AlertDialog.Builder(context).create();
    dialog.show();
    // False blocks closing by back press and outside touch; setLeftButton later forces false
    // whatever was passed here.
    dialog.setCancelable(cancelable);
    window = dialog.getWindow();
    window.setContentView(R.layout.custom_alert_dialog);

    titleView = (TextView) window.findViewById(R.id.match_title);
    messageView = (TextView) window.findViewById(R.id.match_message);
    promptView = (TextView) window.findViewById(R.id.match_prompt);
    leftButton = (Button) window.findViewById(R.id.match_left_button);
    rightButton = (Button) window.findViewById(R.id.match_right_button);

    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    window.getAttributes().width = dm.widthPixels - 50;
    window.setAttributes(window.getAttributes());
  }

  public void setTitle(CharSequence sequence) {
    // A null title, or one that Validators.isEmpty rejects, hides the title view instead of
    // setting its text.
    if (sequence != null && !Validators.isEmpty(sequence.toString())) {
      titleView.setText(sequence);
    } else {
      titleView.setVisibility(View.GONE);
    }
  }

  public void setPrompt(CharSequence sequence) {
    if (TextUtils.isEmpty(sequence)) {
      promptView.setVisibility(View.GONE);
    } else {
      promptView.setText(sequence);
    }
  }

  public void setMessage(CharSequence sequence) {
    if (TextUtils.isEmpty(sequence)) {
      messageView.setVisibility(View.GONE);
    } else {
      messageView.setText(sequence);
    }
  }

  public void setRightButton(CharSequence sequence, View.OnClickListener l) {
    if (!TextUtils.isEmpty(sequence)) {
      rightButton.setText(sequence);
    } else {
      rightButton.setVisibility(View.GONE);
      // Nothing here sets the button visible again, so a later call with text fills in the label
      // but the button stays gone.
      window.findViewById(R.id.button_divider).setVisibility(View.GONE);
    }

    // The listener is attached even when the button is hidden; with a null listener, clicks do
    // nothing.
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

  public void show() {

    // Reshows the same dialog after a dismiss, keeping the texts and listeners set earlier.
    if (dialog != null && !isShowing()) {
      dialog.show();
    }
  }

  public boolean isShowing() {

    return dialog != null && dialog.isShowing();
  }

}
