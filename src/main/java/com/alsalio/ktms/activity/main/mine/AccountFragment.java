/*
 * Fills the mine page with the saved user's account number and real name, and attaches one click
 * listener to each menu entry. The user data comes from the user record in Preferences, the same
 * key that LogoutConfirmListener removes. Every listener receives this fragment so it can reach
 * the host activity when clicked.
 */
package com.alsalio.ktms.activity.main.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;
import com.alsalio.ktms.entity.account.UserEntity;
import com.ralretia.util.Preferences;

public class AccountFragment extends KBaseFragment<Object>{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

	private void initViews(View view) {
		TextView numView = (TextView) view.findViewById(R.id.mine_name_number_tv);
		// With no saved user, both text views keep whatever text the layout gives them, and the
		// name view is not looked up at all.
		UserEntity user = (UserEntity)Preferences.getInstance(getActivity()).get("user",null);
		if(user!=null){
			numView.setText(user.username);
			TextView nameView = (TextView) findChildView(view,R.id.mine_name);
			nameView.setText(user.trueName);
		}

		// Each listener reads the fragment's activity at click time, not here, so it sees the
		// activity current when tapped.
		view.findViewById(R.id.mine_to_setting_tv).setOnClickListener(new SettingClickListener(this));
		view.findViewById(R.id.mine_logout_tv).setOnClickListener(new LogoutClickListener(this));

		view.findViewById(R.id.user_agreement_tv).setOnClickListener(new UserAgreementClickListener(this));
		view.findViewById(R.id.about_us_tv).setOnClickListener(new AboutUsClickListener(this));
		view.findViewById(R.id.custom_service_view).setOnClickListener(new CallServiceClickListener(this));
		view.findViewById(R.id.version_msg_tv).setOnClickListener(new VersionInfoClickListener(this));
	}
}
