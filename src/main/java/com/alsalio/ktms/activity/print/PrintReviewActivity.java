/*
 * Hosts a PrintReviewFragment and builds its arguments: a fixed title, the order object from the
 * launching intent, and an optional page count parsed from the intent's number string.
 */
package com.alsalio.ktms.activity.print;

import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.ralretia.util.Validators;

public class PrintReviewActivity extends KBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrintReviewFragment fragment = new PrintReviewFragment();
        Bundle agrs = new Bundle();
        agrs.putString("title", "\u6253\u5370\u9884\u89c8");
        // Passed through as is; the fragment casts it to PrintLabelEntity.
        agrs.putSerializable("order", getIntent().getSerializableExtra("order"));
        String number = getIntent().getStringExtra("number");
        // The number extra arrives as text, e.g. "3" becomes 3; non-numeric text makes
        // Integer.parseInt throw NumberFormatException, and with no text the key is left out so
        // the fragment's -1 default applies.
        if (!Validators.isEmpty(number))
            agrs.putInt("number", Integer.parseInt(number));
        fragment.setArguments(agrs);
        addFragment(R.id.content, fragment, "print_review_fragment_tag", false, null);
    }
}
