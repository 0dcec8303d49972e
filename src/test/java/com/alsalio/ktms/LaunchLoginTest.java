package com.alsalio.ktms;

import android.content.Intent;

import com.alsalio.ktms.activity.launch.LaunchActivity;
import com.alsalio.ktms.activity.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LaunchLoginTest extends GateTestBase {

    @Test
    public void loginOpensMain() {
        assertNotNull(signIn());
    }

    @Test
    public void launchWithSavedTokenGoesToMain() {
        signIn();
        LaunchActivity launch = open(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
    }
}
