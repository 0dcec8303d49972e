/*
 * Click handler for a header fragment's back button: it hides the soft keyboard, then finishes the
 * host activity through a task posted 10 ms later.
 */
package com.alsalio.ktms.activity;

import android.view.View;

class FragmentBackListener implements android.view.View.OnClickListener
{
    final HeaderFragment fragment;

    FragmentBackListener(HeaderFragment headerfragment)
    {
        fragment = headerfragment;
    }

    @Override
    public void onClick(View view)
    {

        fragment.hideSoftInputFromWindow(view);
        fragment.leftButton.postDelayed(new FinishActivityTask(this), 10L);
    }
}
