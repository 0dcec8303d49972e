/*
 * Builds and shows a two-button alert as soon as it is constructed. init creates an AlertDialog,
 * shows it, puts the alert_dialog layout into its window and wires both buttons to a single
 * ButtonClickListener. The setters then fill in the title, message and button texts on the dialog
 * that is already visible. The left button's action is the dialog's cancel listener. The right
 * button's action is kept in rightListener, which ButtonClickListener runs before dismissing.
 */
package com.alsalio.ktms.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alsalio.ktms.R;

public class ButtonDialog {

    protected AlertDialog dialog;
    protected Window window;
    protected TextView titleView;
    protected TextView messageView;
    protected Button leftButton;
    protected Button rightButton;
    protected View.OnClickListener rightListener;

    protected boolean leftVisible = true;
    protected Context context;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it to the buttons.
     */
    protected final View.OnClickListener buttonListener = new ButtonClickListener(this);

    public ButtonDialog(Context context) {
        this.context = context;
        init();
    }

    public ButtonDialog(Context context, boolean leftVisible) {
        this.context = context;
        this.leftVisible = leftVisible;
        init();
    }

    protected void init() {
        dialog = new AlertDialog.Builder(context).create();
        // Shown first so that AlertDialog has installed its own window content before
        // setContentView replaces it and the lookups below run.
        dialog.show();
        window = dialog.getWindow();
        window.setContentView(R.layout.alert_dialog);

        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
        leftButton = (Button) window.findViewById(R.id.left_button);
        leftButton.setOnClickListener(buttonListener);
        leftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        if (!leftVisible) window.findViewById(R.id.button_divider).setVisibility(View.GONE);
        rightButton = (Button) window.findViewById(R.id.right_button);
        rightButton.setOnClickListener(buttonListener);

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View root = window.findViewById(R.id.root);
        // The root is made 50 pixels narrower than the display; for example, a width of 1080 gives
        // 1030.
        root.getLayoutParams().width = dm.widthPixels - 50;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftButton(String text, DialogInterface.OnCancelListener listener) {
        // An empty text keeps the label from the layout; the listener runs on any cancel of the
        // dialog, not only on this button.
        if (!"".equals(text)) leftButton.setText(text);
        dialog.setOnCancelListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        if (!text.equals("")) rightButton.setText(text);
        this.rightListener = listener;
    }

    public void toggle() {
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }
    }

    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
