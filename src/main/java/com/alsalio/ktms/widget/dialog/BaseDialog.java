/*
 * Base for dialogs that are built lazily on the first show(). setupDialog creates a title-less
 * Dialog on the activity and shows it. It can stretch the window to the display size, makes the
 * background transparent and applies the gravity. It then calls the subclass's createContent to
 * fill the window. Later show() and dismiss() calls reuse the same Dialog and run the onShow and
 * onDismiss hooks around it.
 */
package com.alsalio.ktms.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog {

  protected Activity activity;
  protected Dialog dialog;
  protected Window window;
  private boolean created;
  private int gravity;

  private boolean matchWidth;
  private boolean matchHeight;

  public BaseDialog(Activity activity) {
    super();
    this.activity = activity;
    this.gravity = Gravity.CENTER;
  }

  public boolean isShowing() {
    return dialog != null && dialog.isShowing();
  }

  public void show() {
    // On the first call setupDialog has already shown the dialog, so the check below finds it
    // showing and onShow runs once, not twice.
    if (!created) {
      setupDialog();
      created = true;
      onShow();
    }
    if (!isShowing()) {
      onShow();
      dialog.show();
    }
  }

  public void dismiss() {
    if (isShowing()) {
      onDismiss();
      dialog.dismiss();
    }
  }

  private void setupDialog() {
    dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Shown before the window is read and sized, and before createContent, so subclasses find
    // window already set.
    dialog.show();
    dialog.setCanceledOnTouchOutside(true);

    if (matchWidth || matchHeight) {
      Display display = activity.getWindowManager().getDefaultDisplay();
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      DisplayMetrics m = new DisplayMetrics();
      display.getMetrics(m);
      if (matchWidth) {
        params.width = m.widthPixels;
      }
      if (matchHeight) {
        params.height = m.heightPixels;
      }
      dialog.getWindow().setAttributes(params);
    }

    window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setGravity(gravity);

    createContent();
  }

  protected void onShow() {
    // can override
  }

  protected void onDismiss() {
    // can override
  }

  protected abstract void createContent();
}
