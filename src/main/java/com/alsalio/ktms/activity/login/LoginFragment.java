/*
 * Builds the login form inside the header fragment's content container and wires it to
 * LoginPresenter. onViewCreated sets the title from the arguments, inflates the form with the
 * button disabled, prefills the saved username and then attaches the watchers and listeners, which
 * read the package-visible fields directly. The presenter reports back through the LoginView
 * methods. Messages and progress go through the activity cast to LoginActivity, and a successful
 * login saves the returned user and opens the main screen.
 */
package com.alsalio.ktms.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.widget.ClearableEditText;
import com.ralretia.util.Validators;

/**
 * [登陆的Fragment]
 */
public class LoginFragment extends HeaderFragment<Object> implements LoginCallbacks.LoginView {

    /**
     * These fields are package-visible because the watchers and click listeners in this package
     * read them directly.
     */
    ClearableEditText accountEt;
    ClearableEditText passwordEt;
    ImageView passwordToggleIv;
    Button loginBtn;
    /**
     * account is set by fillSavedAccount and then overwritten by LoginClickListener on each tap.
     */
    String account, password;
    /**
     * Tracks whether the password is shown as plain text, and only togglePasswordVisibility flips
     * it.
     */
    private boolean passwordVisible;


    public LoginFragment() {
        // The fragment is passed twice: once as the base presenter's view and once as the
        // LoginView that receives the results.
        setPresenter(new LoginPresenter(this, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            String title = data.getString("title");
            titleView.setText(title);
        }

        // The order matters because the fields must be inflated before prefilling and before the
        // listeners are attached.
        inflateLoginView();
        fillSavedAccount();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindListeners() {
        accountEt.addTextChangedListener(new AccountTextWatcher(this));
        passwordEt.addTextChangedListener(new PasswordTextWatcher(this));
        passwordToggleIv.setOnClickListener(new PasswordToggleClickListener(this));
        loginBtn.setOnClickListener(new LoginClickListener(this));
    }

    final void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordVisible = false;
            passwordToggleIv.setImageResource(R.mipmap.show_pass);
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordVisible = true;
            passwordToggleIv.setImageResource(R.mipmap.hide_pass);
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method changes.
        passwordEt.setSelection(passwordEt.length());
    }

    private void fillSavedAccount() {
        LoginPresenter presenter = getPresenter();
        UserEntity user = presenter.loadSavedUser(this.activity.getApplicationContext());
        if (user != null) {
            account = user.username;

            // An empty saved username leaves the account field blank.
            if (Validators.isEmpty(account)) {
                return;
            }

            // This runs before the listeners are attached, so the button stays disabled even when
            // the account is prefilled.
            this.accountEt.setText(account);
        }
    }

    private void inflateLoginView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_login, contentContainer, true);
        accountEt = (ClearableEditText) contentView.findViewById(R.id.account_et);
        passwordEt = (ClearableEditText) contentView.findViewById(R.id.password_et);
        passwordToggleIv = (ImageView) contentView.findViewById(R.id.convert_passtype_iv);
        loginBtn = (Button) contentView.findViewById(R.id.login_btn);
        // The button starts disabled, and only the text watchers enable it.
        loginBtn.setEnabled(false);
    }

    @Override
    public void showMessage(String message) {
        LoginActivity act = (LoginActivity) activity;
        act.showToastOnUiThread(message);
    }

    @Override
    public void onLoginSuccess(UserEntity user) {
        // A null user skips saving but still goes on to the main screen.
        if (user != null) {
            LoginPresenter presenter = getPresenter();
            presenter.saveUser(user, this.activity.getApplicationContext());
        }

        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void showLoading(String message) {
        LoginActivity activity = (LoginActivity) this.activity;
        activity.showProgress(message);
    }

    @Override
    public void dismissLoading() {
        LoginActivity activity = (LoginActivity) this.activity;
        activity.dismissProgress();
    }
}
