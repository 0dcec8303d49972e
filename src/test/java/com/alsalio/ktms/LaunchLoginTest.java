package com.alsalio.ktms;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.alsalio.ktms.activity.launch.LaunchActivity;
import com.alsalio.ktms.activity.login.LoginActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.normandie.network.okhttp.OKHttpAsynModel;
import com.ralretia.bridge.pool.RequestTask;
import com.ralretia.util.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash, token check, login screen. */
public class LaunchLoginTest extends GateTestBase {

    static Preferences prefs() {
        return Preferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The encoded password is accepted by the gate, the returned user is stored, Main opens. */
    @Test
    public void loginOpensMain() {
        assertNotNull(signIn("lina", "888888"));
        UserEntity user = prefs().get("user", null);
        assertEquals("李娜", user.trueName);
        assertFalse(user.accessToken.isEmpty());
    }

    /** A confirmed token leads from the splash to Main. */
    @Test
    public void launchWithSavedTokenGoesToMain() {
        signIn();
        LaunchActivity launch = open(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
    }

    /** No saved user, or a token the gate refuses, lead to Login. */
    @Test
    public void launchWithoutValidTokenGoesToLogin() {
        prefs().remove("user");
        LaunchActivity launch = open(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(LoginActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        UserEntity user = new UserEntity();
        user.username = "admin";
        user.accessToken = "revoked";
        prefs().put("user", user);
        launch = open(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(LoginActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
    }

    /** Last username prefilled, button needs both fields, password shown/hidden. */
    @Test
    public void loginFormRules() {
        signIn("zhaolei", "666666");
        LoginActivity login = open(LoginActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        EditText account = login.findViewById(R.id.account_et), password = login.findViewById(R.id.password_et);
        assertEquals("zhaolei", account.getText().toString());
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        password.setText("6");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        account.setText("");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.convert_passtype_iv).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.convert_passtype_iv).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Login errors: an empty field is refused before sending; a bad password shows the gate's message. */
    @Test
    public void loginRefused() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.account_et)).setText("admin");
        ((EditText) login.findViewById(R.id.password_et)).setText("");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("密码不能为空！", toastText());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ((EditText) login.findViewById(R.id.password_et)).setText("000000");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> toastText().equals("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** The 401 rule: a token the gate no longer knows closes the screens and opens Login with the relogin message. */
    @Test
    public void refusedTokenSendsBackToLogin() {
        MainActivity main = signIn();
        UserEntity user = prefs().get("user", null);
        user.accessToken = "logged-out-on-server";
        prefs().put("user", user);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the login toast's 3 s pass
        Intent next = nextStarted(main); // Main's start-up calls are answered with status 401
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        open(LoginActivity.class, next);
        assertEquals("你已经被下线,请重新登录!", toastText());
    }

    /** The request pipeline: a task started and run off the main thread reports its start before its end. */
    @Test
    public void taskStartedOffMainThreadStartsBeforeItFinishes() throws Exception {
        List<String> seen = new ArrayList<>();
        RequestTask<Object, Object> task = new RequestTask<Object, Object>() {
            @Override public void onStart(int id) { seen.add("start"); }
            @Override public void onFinish(int id) { seen.add("finish"); }
        };
        Thread worker = new Thread(() -> { task.start(1); task.run(); });
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("[start, finish]", seen.toString());
    }

    /** The request model sends a HEAD request too, here for one of the gate's pictures. */
    @Test
    public void headRequestIsSent() throws Throwable {
        OKHttpAsynModel<String> head = new OKHttpAsynModel<String>(null, OKHttpAsynModel.METHOD.HEAD, System.getProperty("ktms.gate.url") + "/files/banner1.png", null) {
            @Override protected Context getContext() { return null; }
            @Override protected String parseResponse(int tag, String content) { return content; }
            @Override protected String getToken() { return null; }
        };
        assertEquals("", head.execute(1, head.buildBody()));
    }
}
