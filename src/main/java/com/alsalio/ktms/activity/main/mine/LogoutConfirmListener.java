/*
 * Logs the user out after confirmation. It deletes the saved user record, opens the login screen
 * and closes the current activity, all through the parent listener's fragment.
 */
package com.alsalio.ktms.activity.main.mine;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.login.LoginActivity;
import com.ralretia.util.Preferences;

class LogoutConfirmListener implements View.OnClickListener{

    final LogoutClickListener parentListener;

    LogoutConfirmListener(LogoutClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, and a finishing activity should not
        // launch another screen, so either case skips the logout entirely.
        if(parentListener.fragment.getActivity()!=null &&
                !parentListener.fragment.getActivity().isFinishing()){
            // Removing this key is what leaves AccountFragment with no user details to show next
            // time.
            Preferences.getInstance(parentListener.fragment.getActivity()).remove("user");
            parentListener.fragment.getActivity().startActivity(new Intent(parentListener.fragment.getActivity(),LoginActivity.class));
            parentListener.fragment.getActivity().finish();
        }
    }
}
