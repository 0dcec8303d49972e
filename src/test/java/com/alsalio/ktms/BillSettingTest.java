package com.alsalio.ktms;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.MainActivity;
import com.alsalio.ktms.activity.setting.BillSettingActivity;
import com.alsalio.ktms.config.BillConfig;
import com.alsalio.ktms.config.ConfigLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import gate.GateServer;

import static org.junit.Assert.assertEquals;

/** Bill settings saved at the gate with setConfig. */
public class BillSettingTest extends GateTestBase {

    /** Starts Main (which loads the bill settings from the gate), waits for the load. */
    static void loadConfig(Runnable start) {
        ConfigLoader.insureConfig = null;
        start.run();
        waitFor(() -> ConfigLoader.insureConfig != null);
    }

    static BillSettingActivity settings(boolean fields) {
        loadConfig(GateTestBase::signIn);
        return open(BillSettingActivity.class, new Intent().putExtra("field_setting", fields));
    }

    /** Forgets the local values and loads them again from the gate. */
    static void reload(BillConfig... configs) {
        for (BillConfig c : configs) c.mValIdx = null;
        loadConfig(() -> open(MainActivity.class, new Intent()));
    }

    /** A form-field switch is turned off at the gate. */
    @Test
    public void fieldSwitchSaved() {
        BillSettingActivity s = settings(true);
        assertEquals("1", BillConfig.consinger_address.mValIdx);
        s.findViewById(R.id.consinger_address).performClick();
        waitFor(() -> "0".equals(BillConfig.consinger_address.mValIdx));
        reload(BillConfig.consinger_address);
        assertEquals("0", BillConfig.consinger_address.mValIdx);
    }

    /** The remember-destination switch and the default pay type picked from the list. */
    @Test
    public void valueSettingsSaved() {
        BillSettingActivity s = settings(false);
        s.findViewById(R.id.consinger_address).performClick();
        waitFor(() -> "0".equals(BillConfig.path_arrived.mValIdx));
        s.findViewById(R.id.pick_and_take).performClick();
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, 2, 2);
        TextView val = s.findViewById(R.id.pick_and_take).findViewById(R.id.bill_setting_val);
        assertEquals(list.getItemAtPosition(2), val.getText().toString());
        waitFor(() -> "3".equals(BillConfig.def_pay_way.mValIdx));
        reload(BillConfig.path_arrived, BillConfig.def_pay_way);
        assertEquals("0", BillConfig.path_arrived.mValIdx);
        assertEquals("3", BillConfig.def_pay_way.mValIdx);
    }

    /** The gate can't be reached, the switch keeps its value and a toast says so. */
    @Test
    public void failedSaveKeepsValue() {
        BillSettingActivity s = settings(true);
        GateServer.stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        s.findViewById(R.id.kickback).performClick();
        waitFor(() -> "修改失败，请稍后重试!".equals(toastText()));
        assertEquals("0", BillConfig.kickback.mValIdx);
    }
}
