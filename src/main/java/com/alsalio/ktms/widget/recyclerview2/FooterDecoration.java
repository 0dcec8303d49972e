package com.alsalio.ktms.widget.recyclerview2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a footer view below the last item while attached. The footer is never added as a child; it
 * is measured and drawn by hand.
 */
public class FooterDecoration extends RecyclerView.ItemDecoration {

    private View footerView;
    private int footerLayoutId;

    public FooterDecoration(int resId) {
        footerLayoutId = resId;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The footer is inflated lazily because the parent's context and size are needed;
        // whichever of onDraw() and getItemOffsets() runs first does it.
        if(footerView == null) {
            footerView = LayoutInflater.from(parent.getContext())
                    .inflate(footerLayoutId, parent, false);
            measureAndLayout(footerView, parent);
        }
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        for (int i = 0; i < childCount; ++i) {
            View vChild = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(vChild);
            // Only the child whose getChildAdapterPosition() value equals itemCount - 1 gets the footer, and at most one
            // is drawn per pass.
            if (pos == itemCount - 1) {
                // save and restore keep the translation from leaking into later drawing on the
                // canvas.
                c.save();
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)vChild.getLayoutParams();
                int top = (vChild.getBottom())+lp.bottomMargin;
                c.translate(0, top);
                footerView.draw(c);
                c.restore();
                break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(footerView == null) {
            footerView = LayoutInflater.from(parent.getContext())
                    .inflate(footerLayoutId, parent, false);
            measureAndLayout(footerView, parent);
        }
        int count = state.getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // Footer height is reserved only under the last item, and nothing is reserved when the
        // count is 0.
        if (count > 0 && (pos == count - 1)) {
            outRect.set(0, 0, 0, footerView.getMeasuredHeight());
        } else {
            outRect.setEmpty();
        }
    }

    /**
     * Measures the footer view and lays it out at the origin.
     */
    protected void measureAndLayout(View view, ViewGroup parent) {
        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is fixed to the parent, while height is unconstrained so the footer takes its
        // natural height. With parent width 1080 and padding 16+16, a MATCH_PARENT footer is
        // exactly 1048 wide.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for the footer
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeightSpec;

        childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
        // The footer is laid out at the origin, and onDraw() places it with a canvas translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
