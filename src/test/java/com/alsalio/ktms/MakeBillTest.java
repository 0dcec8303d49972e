package com.alsalio.ktms;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.home.make.MakeBillActivity;
import com.alsalio.ktms.config.ConfigLoader;

import org.junit.Test;

public class MakeBillTest extends GateTestBase {

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? ((TextView) v).getText() + " hint=" + ((TextView) v).getHint() : "";
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() {
        signIn();
        waitFor(() -> ConfigLoader.insureConfig != null);
        MakeBillActivity a = open(MakeBillActivity.class, new Intent());
        waitFor(() -> true);
        dump(a.getWindow().getDecorView(), "");
    }
}
