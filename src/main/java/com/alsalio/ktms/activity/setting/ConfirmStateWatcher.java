/*
 * Links text input in ChangePasswordActivity to its confirm state, asking the activity to
 * re-evaluate after every edit, including one that empties a field.
 */
package com.alsalio.ktms.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether confirm may be enabled whenever one of the inputs changes.
 */
class ConfirmStateWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    ConfirmStateWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The changed Editable is ignored and the activity re-reads its own inputs, so one watcher
        // can serve several fields.
        activity.updateConfirmState();
    }
}
