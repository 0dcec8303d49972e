/*
 * Hosts a PrintSettingFragment with a fixed title, added to the content container under a fixed
 * tag; start launches the activity from a Context.
 */
package com.alsalio.ktms.activity.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;

public class PrintSettingActivity extends KBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrintSettingFragment fragment = new PrintSettingFragment();
        Bundle agrs = new Bundle();
        agrs.putString("title", "\u6253\u5370\u8bbe\u7f6e");
        fragment.setArguments(agrs);
        addFragment(R.id.content, fragment, "print_setting_fragment_tag", false, null);
    }

    public static void start(Context ctx) {
        // The intent sets no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context.
        ctx.startActivity(new Intent(ctx, PrintSettingActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
