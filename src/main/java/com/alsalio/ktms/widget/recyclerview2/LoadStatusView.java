/*
 * Switches a screen between a content view, a placeholder and an empty view by cross-fading from
 * currentView to targetView. The constructor picks the first view shown. Each show method cancels
 * running fades, sets targetView, sets up the placeholder's reload text or progress spinner, and
 * calls crossFade() when the target differs. FadeListener reads and writes currentView and
 * targetView: when a fade ends or is cancelled, it hides the old view and makes the target
 * current.
 */
package com.alsalio.ktms.widget.recyclerview2;

import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.widget.UIMaterialProgressDrawableImageView;

public class LoadStatusView {

    private View contentView;
    View targetView;
    View currentView;
    private View placeholderView;
    private View emptyView;

    private UIMaterialProgressDrawableImageView progressView;
    private TextView reloadButton;

    /**
     * With a null content view nothing is set up, currentView stays null, and every show method
     * does nothing.
     */
    public LoadStatusView(View content, View placeholder, View empty, boolean showContent) {
        if (content != null) {
            initViews(content, placeholder, empty, showContent);
        }
    }

    private void initViews(View content, View placeholder, View empty, boolean showContent) {
        if (content != null) {
            this.contentView = content;
            this.placeholderView = placeholder;
            this.emptyView = empty;
            if (showContent) {
                this.contentView.setVisibility(View.VISIBLE);
                this.contentView.setAlpha(1.0F);
                if (this.placeholderView != null) {
                    this.placeholderView.setEnabled(false);
                    this.placeholderView.setVisibility(View.GONE);
                    this.placeholderView.setAlpha(0.0F);
                }
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.GONE);
                    this.emptyView.setAlpha(0.0F);
                }
                currentView = this.contentView;
            } else {
                this.contentView.setVisibility(View.GONE);
                this.contentView.setAlpha(0.0F);

                if (this.placeholderView != null) {
                    this.placeholderView.setEnabled(false);
                    this.placeholderView.setVisibility(View.VISIBLE);
                    this.placeholderView.setAlpha(1.0F);
                    if (this.emptyView != null) {
                        this.emptyView.setVisibility(View.GONE);
                        this.emptyView.setAlpha(0.0F);
                    }
                    currentView = this.placeholderView;
                } else if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.emptyView.setAlpha(1.0F);
                    currentView = this.emptyView;
                }
            }
            // The placeholder layout must contain reload_button and loading_view, since the show
            // methods use both without null checks.
            if (placeholder != null) {
                reloadButton = (TextView)this.placeholderView.findViewById(R.id.reload_button);
                progressView = (UIMaterialProgressDrawableImageView)this.placeholderView.findViewById(R.id.loading_view);
            }
        }
    }

    public void showLoading() {
        if (currentView != null && placeholderView != null) {
            // Cancelling fires the pending FadeListener before targetView changes, so an
            // unfinished switch completes first and the previous target becomes currentView.
            cancelAnimations();
            // The placeholder is disabled while loading, so a tap on it does not reach its click
            // listener.
            placeholderView.setEnabled(false);
            targetView = placeholderView;
            reloadButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressView.start();
            if (currentView != targetView) {
                crossFade();
            }
        }
    }

    public void showError() {
        if (currentView != null && placeholderView != null) {
            cancelAnimations();
            targetView = placeholderView;
            // The placeholder is enabled only when a click listener is attached, and only then
            // does the message invite a tap to retry.
            if (!placeholderView.hasOnClickListeners()) {
                placeholderView.setEnabled(false);
                reloadButton.setText("数据加载有误，请重试");
            } else {
                placeholderView.setEnabled(true);
                reloadButton.setText("数据加载有误，点此重试");
            }
            reloadButton.setVisibility(View.VISIBLE);
            progressView.stop();
            progressView.setVisibility(View.GONE);
            if (currentView != targetView) {
                crossFade();
            }
        }
    }

    public void showContent() {
        if (currentView != null && contentView != null) {
            cancelAnimations();
            targetView = contentView;
            if (currentView != targetView) {
                crossFade();
            }
        }
    }

    public void showEmpty() {
        if (currentView != null && emptyView != null) {
            cancelAnimations();
            targetView = emptyView;
            // When the empty view and the placeholder are the same view, the placeholder is reused
            // with an empty-data message and its spinner is stopped.
            if (emptyView == placeholderView) {
                if (!placeholderView.hasOnClickListeners()) {
                    placeholderView.setEnabled(false);
                    reloadButton.setText("暂无数据");
                } else {
                    placeholderView.setEnabled(true);
                    reloadButton.setText("暂无数据，点此重试");
                }
                reloadButton.setVisibility(View.VISIBLE);
                progressView.stop();
                progressView.setVisibility(View.GONE);
            }
            if (currentView == targetView) {
                // No fade is needed when the empty view is already current, but it may have been
                // hidden, so it is shown at full opacity directly.
                if (currentView.getVisibility() != View.VISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                    currentView.setAlpha(1.0F);
                }
            } else {
                crossFade();
            }
        }
    }

    private void cancelAnimations() {
        if (currentView != null) {
            currentView.animate().cancel();
        }
        if (targetView != null) {
            targetView.animate().cancel();
        }
    }

    private void crossFade() {
        // The target starts fully transparent but visible, so it can fade in over 300 ms while the
        // current view fades out. Each fade gets its own FadeListener, and the first one to end or
        // cancel swaps the views.
        targetView.setAlpha(0.0F);
        targetView.setVisibility(View.VISIBLE);
        targetView.animate().alpha(1.0F).setDuration(300L).setListener(new FadeListener(this));
        currentView.animate().alpha(0.0F).setDuration(300L).setListener(new FadeListener(this));
    }

}
