/*
 * Click handler for the home_make_bill entry; it starts MakeBillActivity through the fragment,
 * with the fragment's host activity as the intent context.
 */
package com.alsalio.ktms.activity.main.home;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.main.home.make.MakeBillActivity;

class MakeBillClickListener implements View.OnClickListener {
    final HomeFunctionFragment fragment;

    MakeBillClickListener(HomeFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), MakeBillActivity.class));
    }
}
