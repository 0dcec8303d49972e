/*
 * Settings menu screen that fills the header activity's content container with its layout. It
 * wires four entries to listeners for bill field settings, bill value settings, password change
 * and print settings.
 */
package com.alsalio.ktms.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderActivity;

/**
 * <p>更多</p>
 */
public class MoreActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        initViews();
    }

    private void initViews() {
        // Inflating with contentContainer as the parent attaches the rows right away, so the
        // findViewById calls below can find them.
        LayoutInflater.from(this).inflate(R.layout.layout_more, contentContainer);
        findViewById(R.id.make_bill_info_setting).setOnClickListener(new BillFieldSettingClickListener(this));
        findViewById(R.id.make_bill_val_setting).setOnClickListener(new BillValSettingClickListener(this));
        findViewById(R.id.modify_pass_tv).setOnClickListener(new ChangePasswordClickListener(this));
        findViewById(R.id.setting_print).setOnClickListener(new PrintSettingClickListener(this));
    }
}
