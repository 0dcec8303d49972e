/*
 * One labelled row of the bill form. Its views come either from inflating a layout into a
 * container or from wrapping an existing view, and bind applies a FieldConfig to them. Buttons
 * route clicks through BaseItem.onClick to the outside listener, and each view is tagged with this
 * item so that listener can find it. A focus listener swaps the hint, highlights the row and opens
 * the keyboard.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;

class OptionItem extends BaseItem<FieldConfig> {

    private View flagView;
    TextView titleView;
    EditText valueEdit;
    TextView sendButton;
    TextView takeButton;
    FieldConfig config;

    @SuppressWarnings("unchecked")
    @Override
    public OptionItem setContainer(LinearLayout container) {
        return inflateInto(container);
    }

    public OptionItem inflateInto(LinearLayout container) {
        super.setContainer(container);
        LayoutInflater.from(container.getContext()).inflate(R.layout.bill_tip1, container);
        rootView = container.getChildAt(container.getChildCount() - 1);
        ((LinearLayout.LayoutParams) rootView.getLayoutParams()).setMargins(2, 2, 2, 2);
        return initViews(rootView);
    }

    /**
     * Only fields[0] is used; an empty array throws. Calling bind again, as bindData does, clears
     * any typed text.
     */
    public OptionItem bind(FieldConfig... fields) {
        this.config = fields[0];
        titleView.setText(config.label);
        flagView.setVisibility(config.visible ? View.VISIBLE : View.INVISIBLE);
        valueEdit.setInputType(config.inputType);
        // A maxLength of zero or less leaves any filter from an earlier bind in place.
        if (config.maxLength > 0) {
            valueEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(config.maxLength) });
        }

        valueEdit.setText("");
        valueEdit.setHint(config.hint);
        valueEdit.setGravity(config.gravity);
        // The tags let a listener shared by many rows get this OptionItem back from the clicked
        // view.
        valueEdit.setTag(this);
        takeButton.setTag(this);
        sendButton.setTag(this);

        // Mode 0 sets no visibility, so a row rebound from mode 1 or 2 keeps its edit hidden.
        if (1 == config.displayMode) {
            takeButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            valueEdit.setVisibility(View.GONE);
        } else if (2 == config.displayMode) {
            takeButton.setVisibility(View.VISIBLE);
            takeButton.setText("");
            takeButton.setHint(config.hint);
            takeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sendButton.setVisibility(View.GONE);
            valueEdit.setVisibility(View.GONE);
        }

        sendButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        // Each bind installs a new focus listener in place of the last one.
        valueEdit.setOnFocusChangeListener(new FocusListener(this));

        return this;
    }

    @Override
    public String getTextAt(int position) {
        // position is ignored; the result is null when there is no edit or no text object.
        String text = null;
        if (valueEdit != null) {
            Editable editable = valueEdit.getText();
            if (editable != null) {
                text = editable.toString();
            }
        }

        return text;
    }

    private void highlight(boolean highlight) {
        if (rootView != null) {
            rootView.setBackgroundColor(highlight ? 0xfffff6e2 : Color.WHITE);
        }
    }

    @Override
    void addWatchers(TextWatcher... watcher) {
        // Only the first watcher is added, and added watchers accumulate, so two calls leave two
        // watchers on the edit.
        valueEdit.addTextChangedListener(watcher[0]);
    }

    @Override
    void bindData() {
        if (config != null) {
            bind(config);
        }
    }

    private OptionItem initViews(View rootView) {
        this.rootView = rootView;
        flagView = findView(rootView, R.id.opt_flag);
        titleView = findView(rootView, R.id.opt_name);
        valueEdit = findView(rootView, R.id.opt_value);
        sendButton = findView(rootView, R.id.opt_send);
        takeButton = findView(rootView, R.id.opt_take);
        return this;
    }

    /**
     * Wraps an existing view without a container; no margins are set and container stays null.
     */
    static OptionItem create(View rootView) {
        return new OptionItem().initViews(rootView);
    }

    private static class FocusListener implements View.OnFocusChangeListener {
        private OptionItem owner;

        public FocusListener(OptionItem selector) {
            owner = selector;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                // Focus hides the hint and moves the caret to the end of any text; losing focus
                // restores the hint only when the edit is empty.
                editText.setHint("");
                if (!TextUtils.isEmpty(editText.getText())) {
                    editText.setSelection(editText.getText().length());
                }

                InputMethodManager method = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                method.showSoftInput(editText, 0);
            } else {
                if (TextUtils.isEmpty(editText.getText())) {
                    // config is set by bind before it installs this listener, so it is present
                    // here.
                    editText.setHint(owner.config.hint);
                }
            }

            owner.highlight(hasFocus);
        }
    }
}
