/*
 * Password change flow. The user requests an SMS code for the account's phone, types it in, enters
 * the new password twice and confirms. A content observer on the SMS store reads recent messages
 * and fills in the code on its own. Request code 259 (auth code) and 260 (password change) route
 * results in onResult. A sent code starts a per-second countdown on the code button, and a
 * finished change request closes the screen. The confirm button is enabled only while the three
 * fields meet minimum lengths, and validateInputs runs the full checks on click.
 */
package com.alsalio.ktms.activity.setting;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderActivity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.EncodeUtil;
import com.ralretia.util.Validators;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>修改密码</p>
 */
public class ChangePasswordActivity extends HeaderActivity {

    private Handler handler = new Handler();
    private SmsObserver smsObserver;
    private Uri smsUri = Uri.parse("content://sms/");
    private Timer timer;

    private EditText authCodeInput;
    private EditText newPwdInput;
    private EditText repeatPwdInput;
    TextView codeButton;
    private Button confirmButton;

    private TextWatcher textWatcher = new ConfirmStateWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ChangePasswordActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setTitle("密码修改");
        smsObserver = new SmsObserver(handler);
        // The observer watches the sms uri and everything below it, and stays registered until
        // onDestroy removes it.
        getContentResolver().registerContentObserver(smsUri, true, smsObserver);
        findViews();
        bindListeners();
    }

    /**
     * Reads the newest SMS received within the last minute. If its body contains the expected
     * marker text, the part between the code label and the next full stop goes into the code
     * field.
     */
    public void readAuthCodeFromSms() {
        ContentResolver cr = getContentResolver();
        String[] projection = new String[] { "body" };
        // 1 * 60 * 1000 is 60000 ms, so only messages from the last minute qualify.
        String where = " date >  " + (System.currentTimeMillis() - 1 * 60 * 1000);
        Cursor cur = cr.query(smsUri, projection, where, null, "date desc");
        if (null == cur)
            return;

        try {
            // Only the first row, which is the newest message, is checked, and older messages are
            // ignored.
            if (cur.moveToNext()) {
                String body = cur.getString(cur.getColumnIndex("body"));
                if (body.contains("快货运")) {
                    // The lazy (.*?) stops at the first "。" after "验证码".
                    Pattern pattern = Pattern.compile("验证码(.*?)。");
                    Matcher matcher = pattern.matcher(body);
                    // The isFinishing check keeps text from being written into a screen that is
                    // closing.
                    if (matcher.find() && !isFinishing()) {
                        String substring = matcher.group(1);

                        authCodeInput.setText(substring);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even when reading the message
            // throws.
            cur.close();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Cancelling the timer stops the countdown ticks, which would otherwise keep posting
        // updates to this activity's button.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void bindListeners() {
        newPwdInput.setHint("请输入新密码");
        authCodeInput.addTextChangedListener(textWatcher);
        newPwdInput.addTextChangedListener(textWatcher);
        repeatPwdInput.addTextChangedListener(textWatcher);
        codeButton.setOnClickListener(new ChangePwdCodeClickListener(this));
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ChangePwdConfirmClickListener(this));
        String mobile = ApiRegistry.getInstance().getAccountService().getPhone();
        // Without a valid phone number the inputs and the code button are disabled. requestAuthCode
        // sends nothing for such a number.
        if(Validators.isEmpty(mobile) || !Validators.isPhoneNumber(mobile)) {
            codeButton.setEnabled(false);
            authCodeInput.setEnabled(false);
            newPwdInput.setEnabled(false);
            repeatPwdInput.setEnabled(false);
            showToastOnUiThread("您无联系方式，无法修改密码");
        }
    }

    final void requestAuthCode() {
        String mobile = ApiRegistry.getInstance().getAccountService().getPhone();
        // The request is sent only for a number that Validators accepts. Its result comes back to
        // onResult under request code 259.
        if(Validators.isPhoneNumber(mobile)) {
            showProgress("正在获取验证码");
            ApiRegistry.getInstance().getPrintHelper()
            .requestAuthCode(this, mobile, 1, 3, 259);
        }
    }

    /**
     * Called once the code request succeeds. It closes the progress dialog, disables the button
     * and runs CountdownTask at once and then every 1000 ms. Each call replaces the timer field
     * with a new Timer.
     */
    private void startCountdown() {
        dismissDialog();
        timer = new Timer();
        codeButton.setEnabled(false);
        timer.schedule(new CountdownTask(this, timer), 0, 1000);
    }

    final void updateConfirmState() {
        // A quick gate: the code must be non-empty and both password fields must hold at least 6
        // characters. A 5-character password keeps the button disabled. The stricter rules are in
        // validateInputs.
        if (authCodeInput.length() > 0 && newPwdInput.length() >= 6 && repeatPwdInput.length() >= 6) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    private void findViews() {
        authCodeInput = (EditText) findViewById(R.id.find_pwd_auth_code);
        newPwdInput = (EditText) findViewById(R.id.find_pwd_new_password);
        repeatPwdInput = (EditText) findViewById(R.id.repeat_new_password);
        codeButton = (TextView) findViewById(R.id.find_pwd_get_auth_code);
        confirmButton = (Button) findViewById(R.id.change_pwd_confirm_btn);
    }

    /**
     * 校验输入内容
     *
     * @return boolean
     * */
    final boolean validateInputs() {
        String authCode = authCodeInput.getText().toString();
        String newPassword = newPwdInput.getText().toString();
        String repeatPwd = repeatPwdInput.getText().toString();
        boolean result = false;
        if (authCode.length() == 0) {
            showToastOnUiThread("验证码不能为空");
        } else if (newPassword.length() == 0) {
            showToastOnUiThread("密码不能为空");
        } else if (newPassword.length() < 6) {
            showToastOnUiThread("密码不能少于6位");
        } else if (!Validators.isPassword(newPassword)) {
            showToastOnUiThread("密码只能是字母和数字");
        } else if (repeatPwd.length() == 0) {
            showToastOnUiThread("请再次输入密码");
        } else if (!repeatPwd.equals(newPassword)) {
            showToastOnUiThread("两次密码输入不一致请重新输入");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void changePassword() {
        String authCode = authCodeInput.getText().toString();
        String newPassword = newPwdInput.getText().toString();
        showProgress("正在修改密码...");
        // The new password is encoded with the account's salt before it is sent. Without a salt,
        // the progress dialog is closed and the user is asked to log in again.
        String seed = ApiRegistry.getInstance().getAccountService().getSalt();
        if (!Validators.isEmpty(seed)) {
            String password = EncodeUtil.encodeWithSuffix(newPassword, seed);
            ApiRegistry.getInstance().getAccountService()
            .changePassword(this, authCode, password, 260);
        } else {
            dismissDialog();
            showToastOnUiThread("请重新登录!");
        }
    }

    @Override
    public void onResult(int requestCode, Object result) {
        super.onResult(requestCode, result);
        // Both requests are expected to return a Boolean result.
        Boolean ret = (Boolean) result;
        switch (requestCode) {
            case 259:
                if (ret)
                    startCountdown();
                break;
            case 260:
                // For 260 the screen closes whether or not the change succeeded, and only a
                // success shows the toast.
                if (ret)
                    showToastOnUiThread("密码修改成功");
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestCode, String errorMsg, AsynEventException exception) {
        super.onError(requestCode, errorMsg, exception);
        showToastOnUiThread(errorMsg);
    }

    class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            readAuthCodeFromSms();
        }
    }
}
