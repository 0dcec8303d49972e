/*
 * Draws letters as equal-height rows and maps a touch's y position to a row. A down or move event
 * highlights the row under the finger, reports it to the listener when the row changes and shows
 * it in the letter view; a lift or cancel clears the highlight and hides that view. The letters,
 * view and listener are each optional setters, and the bar draws nothing and ignores touches while
 * letters is null or empty.
 */
package com.alsalio.ktms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Vertical letter index. Touching or dragging over a letter reports it to the listener and shows
 * it in the letter view until the finger lifts.
 */
public class SideBar extends View {

    private List<String> letters;
    private TextView letterView;
    private SideBarListener listener;
    /**
     * -1 means no row is highlighted; any other value indexes letters.
     */
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
    }

    public void setLetterView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setSideBarListener(SideBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters == null || letters.isEmpty()) return;
        // Each row gets an equal share of the height: a 520-pixel view with 26 letters gives
        // 20-pixel rows.
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selected ? 0xFF3399FF : 0xFF666666);
            paint.setFakeBoldText(i == selected);
            // The baseline sits half of row height plus text size below the row top, so row 0 with
            // h 20 and 12-pixel text draws at 16.
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + (h + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for the down event means the rest of that gesture is not delivered.
        if (letters == null || letters.isEmpty()) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            if (letterView != null) letterView.setVisibility(View.GONE);
        } else {
            // y 130 of 520 with 26 letters gives 6; dragging above the view yields negative
            // indexes, which are clamped to 0 next.
            int index = (int) (event.getY() / getHeight() * letters.size());
            index = Math.max(0, Math.min(letters.size() - 1, index));
            // The listener fires once per row change, not on every move event.
            if (index != selected) {
                selected = index;
                String letter = letters.get(index);
                if (listener != null) listener.onLetterSelected(letter);
                if (letterView != null) {
                    letterView.setText(letter);
                    letterView.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        return true;
    }

    public interface SideBarListener {
        void onLetterSelected(String letter);
    }
}
