/*
 * Download progress dialog, built and shown by its constructor. createDialog opens an AlertDialog,
 * swaps in the alert_dialog_downloading layout and finds the version label, the percentage label
 * and the progress bar, then starts the bar at 0. Callers update these views through the setters
 * while it shows and close it with dismiss.
 */
package com.alsalio.ktms.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsalio.ktms.R;

public final class DownloadingDialog {

  protected AlertDialog dialog;
  protected Window window;
  protected TextView versionView;
  protected TextView percentageView;
  protected ProgressBar progressBar;

  protected Context context;

  public DownloadingDialog(Context context) {
    this.context = context;
    createDialog();
  }

  protected void createDialog() {
    dialog = new AlertDialog.Builder(context).create();
    dialog.show();
    window = dialog.getWindow();
    window.setContentView(R.layout.alert_dialog_downloading);

    versionView = (TextView) window.findViewById(R.id.downloading_version);
    percentageView = (TextView) window.findViewById(R.id.downloading_percentage);
    progressBar = (ProgressBar) window.findViewById(R.id.downloading_progressbar);
    progressBar.setProgress(0);

    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The width is set to the display width minus 50 pixels and written back with setAttributes so
    // the window applies it.
    window.getAttributes().width = dm.widthPixels - 50;
    window.setAttributes(window.getAttributes());
  }

  public void setVersion(String version) {
    versionView.setText(version);
  }

  /**
   * The label text and the bar value are set independently; neither is derived from the other.
   */
  public void setProgress(String percent, int progress) {
    percentageView.setText(percent);
    progressBar.setProgress(progress);
  }

  public void dismiss() {

    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public boolean isShowing() {

    return dialog != null && dialog.isShowing();
  }

}
