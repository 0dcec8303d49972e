package com.alsalio.ktms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.ktms.activity.setting.ChangePasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gate.GateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password with an SMS code. */
public class ChangePasswordTest extends GateTestBase {

    static final String PHONE = "13800138000";

    /** Stand-in for the phone's SMS inbox (content://sms/): bodies newest first, as the app asks; an insert notifies observers. */
    public static class SmsInbox extends ContentProvider {
        final List<String> bodies = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"body"});
            for (int i = bodies.size() - 1; i >= 0; i--) c.addRow(new Object[]{bodies.get(i)});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(values.getAsString("body"));
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The word the app looks for in an SMS, taken from its own check so the test names no product. */
    static String smsWord() throws Exception {
        Matcher m = Pattern.compile("body\\.contains\\(\"(.+?)\"\\)").matcher(new String(Files.readAllBytes(
                Paths.get("src/main/java/com/alsalio/ktms/activity/setting/ChangePasswordActivity.java")), StandardCharsets.UTF_8));
        assertTrue(m.find());
        return m.group(1);
    }

    static ChangePasswordActivity screen() {
        signIn();
        return open(ChangePasswordActivity.class, new Intent());
    }

    /** The screen whose code button counts down: its Timer ticks on for 120 s, past the test. */
    static ChangePasswordActivity counting;

    /** Points the remaining ticks at a detached button, so that they lay out nothing in later tests. */
    @After
    public void detachCountdown() {
        if (counting != null) ReflectionHelpers.setField(counting, "codeButton", new TextView(counting));
        counting = null;
    }

    static String requestCode(ChangePasswordActivity a) {
        counting = a;
        a.findViewById(R.id.find_pwd_get_auth_code).performClick();
        waitFor(() -> GateServer.authCode(PHONE) != null);
        return GateServer.authCode(PHONE);
    }

    static void fill(ChangePasswordActivity a, String code, String password, String repeat) {
        ((EditText) a.findViewById(R.id.find_pwd_auth_code)).setText(code);
        ((EditText) a.findViewById(R.id.find_pwd_new_password)).setText(password);
        ((EditText) a.findViewById(R.id.repeat_new_password)).setText(repeat);
    }

    static void confirm(ChangePasswordActivity a) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        a.findViewById(R.id.change_pwd_confirm_btn).performClick();
    }

    /** The code goes to the account's phone, the button counts down, the SMS fills the code. */
    @Test
    public void codeRequestedAndFilledFromSms() throws Exception {
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        ChangePasswordActivity a = screen();
        String code = requestCode(a);
        TextView button = a.findViewById(R.id.find_pwd_get_auth_code);
        waitFor(() -> button.getText().toString().equals("验证码已发送119"));
        assertFalse(button.isEnabled());
        Uri inbox = Uri.parse("content://sms/inbox");
        ContentValues sms = new ContentValues();
        sms.put("body", "您的验证码" + code + "。");
        a.getContentResolver().insert(inbox, sms);
        ShadowLooper.idleMainLooper();
        assertEquals("", ((EditText) a.findViewById(R.id.find_pwd_auth_code)).getText().toString());
        sms.put("body", "【" + smsWord() + "】您的验证码" + code + "。");
        a.getContentResolver().insert(inbox, sms);
        waitFor(() -> code.equals(((EditText) a.findViewById(R.id.find_pwd_auth_code)).getText().toString()));
    }

    /** A wrong code is refused; the right one changes the password, which then logs in. */
    @Test
    public void passwordChanged() {
        ChangePasswordActivity a = screen();
        String code = requestCode(a);
        fill(a, code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        confirm(a);
        waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(a.isFinishing());
        fill(a, code, "abc123", "abc123");
        confirm(a);
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", toastText());
        signIn("admin", "abc123");
    }

    /** Confirm needs a code and two 6-character passwords; bad or differing passwords are refused. */
    @Test
    public void passwordRules() {
        ChangePasswordActivity a = screen();
        TextView button = a.findViewById(R.id.change_pwd_confirm_btn);
        fill(a, "", "abc123", "abc123");
        assertFalse(button.isEnabled());
        fill(a, "123456", "abc12", "abc12");
        assertFalse(button.isEnabled());
        fill(a, "123456", "abc123", "abc124");
        assertTrue(button.isEnabled());
        confirm(a);
        assertEquals("两次密码输入不一致请重新输入", toastText());
        fill(a, "123456", "abc-123", "abc-123");
        confirm(a);
        assertEquals("密码只能是字母和数字", toastText());
        assertFalse(a.isFinishing());
    }
}
