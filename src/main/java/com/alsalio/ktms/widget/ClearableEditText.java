/*
 * Adds a tap-to-clear icon to a text field: focus and text changes both call updateClearIcon, and
 * a release over the icon empties the text.
 */
package com.alsalio.ktms.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows a clear icon at its right end while focused and not empty; tapping the icon
 * empties the text.
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // getTextSize is in pixels and the cast truncates, so 42.6-pixel text gives a 42 by 42
        // icon.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
    }

    private void updateClearIcon() {
        // Called from the super constructor's setText too, before the icon exists.
        if (clearIcon == null) return;
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are put back unchanged, and only the right slot
        // switches between clearIcon and null.
        setCompoundDrawables(d[0], d[1], isFocused() && length() > 0 ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon check lets taps through while the icon is hidden; getTotalPaddingRight includes
        // the drawable width, so the hit zone is the icon column plus right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // This fires onTextChanged, which hides the icon, and returning true keeps the release
            // from super.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
