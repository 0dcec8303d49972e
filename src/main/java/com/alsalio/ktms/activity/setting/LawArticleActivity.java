/*
 * Legal terms screen with two agreement entries, each wired to its own click listener that gets
 * this activity.
 */
package com.alsalio.ktms.activity.setting;

import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderActivity;

/**
 * <p>法律条款</p>
 */
public class LawArticleActivity extends HeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("法律条款");
        setContentView(R.layout.law_article);
        findViewById(R.id.user_agreement_tv).setOnClickListener(new UserAgreementClickListener(this));
        findViewById(R.id.kuaihua_agreement_tv).setOnClickListener(new KuaihuaAgreementClickListener(this));
    }
}
