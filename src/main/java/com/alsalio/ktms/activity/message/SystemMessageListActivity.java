/*
 * Hosts the system message list. It sets the action bar title, makes the left action bar button go
 * back, and adds a SystemMessageListFragment, which does all the loading.
 */
package com.alsalio.ktms.activity.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;

/**
 * 系统消息
 */
public class SystemMessageListActivity extends KBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private View leftButton;
    private SystemMessageListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemmsglist);

        initViews();
    }

    private void initViews() {
        this.titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText("系统消息");
        this.leftButton = findViewById(R.id.actionbar_left_btn);
        this.leftButton.setOnClickListener(this);

        // The fragment is placed in the R.id.content container, so the activity_systemmsglist
        // layout must contain that view.
        this.listFragment = new SystemMessageListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, listFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Only the left action bar button is acted on
        // here.
        super.onClick(v);
        if (v.getId() == R.id.actionbar_left_btn) {
            onBackPressed();
        }
    }
}
