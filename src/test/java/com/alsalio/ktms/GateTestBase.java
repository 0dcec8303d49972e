package com.alsalio.ktms;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalio.ktms.activity.login.LoginActivity;
import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gate.GateServer;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static java.nio.charset.StandardCharsets.UTF_8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the gate stand-in on a free loopback port for each test and points the app at it with
 * the ktms.gate.url setting; helpers run the main looper while the app's own threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GateTestBase {

    @Before
    public void startGate() throws Exception {
        int port = GateServer.start(0).getAddress().getPort();
        System.setProperty("ktms.gate.url", "http://127.0.0.1:" + port);
    }

    @After
    public void stopGate() {
        GateServer.stop();
    }

    /** ToastUtil drops toasts for 3 s after one; its reset task does not outlive a test's looper. */
    @Before
    public void resetToasts() {
        ReflectionHelpers.setStaticField(ToastUtil.class, "showing", false);
    }

    /** The text of the app's latest toast, "" when none. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as Android would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in on the login screen, as a user does; returns the main screen it opens. */
    public static MainActivity signIn(String account, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    interface SeedEdit {
        void apply(JSONObject seed) throws Exception;
    }

    /** Restarts the gate with an edited seed on a new port and signs in again as admin or the given account/password (a restart drops all tokens). */
    static MainActivity regate(SeedEdit edit, String... login) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/gate/seed.json")), UTF_8));
        edit.apply(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(UTF_8));
        System.setProperty("ktms.gate.url", "http://127.0.0.1:" + GateServer.start(0, file.toString()).getAddress().getPort());
        file.toFile().delete();
        return login.length > 0 ? signIn(login[0], login[1]) : signIn();
    }

    public static MainActivity signIn() {
        return signIn("admin", "123456");
    }
}
