/*
 * Drives the print settings screen and the bill detail print buttons against Robolectric's
 * Bluetooth shadows. Before each test, Bluetooth is on with one bonded printer, and the static
 * Bluetooth and cache state and the shared device list are reset. Discovery results arrive as
 * ACTION_FOUND broadcasts, sent only once the adapter reports it is discovering. Print output is
 * read back from the files that collect in a per-test temporary folder. The stored printer address
 * for type 2 is used as the label printer and type 1 as the receipt printer.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.activity.print.PrintSettingActivity;
import com.alsalio.ktms.config.ConfigLoader;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.print.PrintHelper;
import com.alsalio.ktms.print.bluetooth.BluetoothHelper;
import com.alsalio.ktms.util.CacheHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;

import static com.alsalio.ktms.BillManagerTest.find;
import static com.alsalio.ktms.BillManagerTest.texts;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PrintTest extends GateTestBase {

    /**
     * PRINTER is made bonded in setup and always reported bonded; BAND is only ever reported
     * unbonded, through discovery.
     */
    static final String PRINTER = "00:11:22:33:44:55", BAND = "66:77:88:99:AA:BB";

    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so printed() reads only
     * the jobs of the running test.
     */
    @Rule
    public TemporaryFolder out = new TemporaryFolder();

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Taken from the registry singleton, so its device list lives across tests; setup clears that
     * list.
     */
    PrintHelper printers = ApiRegistry.getInstance().getPrintHelper();

    /** Bluetooth on with the printer paired; the app's Bluetooth state as at process start. */
    @Before
    public void pairPrinter() {
        // Set before any print so this test's job files land in its own temporary folder.
        System.setProperty("zpsdk.output.dir", out.getRoot().getPath());
        adapter.enable();
        // Bonded devices are what a rescan lists before discovery reports anything, so only the
        // printer is known up front.
        Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(device(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED)));
        // The helper and the cache are static state that outlives a test in the same JVM;
        // resetting the flag and the cache puts them back to a first launch.
        ReflectionHelpers.setField(BluetoothHelper.getInstance(), "receiverRegistered", false);
        ReflectionHelpers.setStaticField(CacheHolder.class, "cache", null);
        printers.getDevices().clear();
    }

    static BluetoothDevice device(String address, String name, int bond) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        Shadows.shadowOf(device).setName(name);
        Shadows.shadowOf(device).setBondState(bond);
        return device;
    }

    /** What the adapter reports while discovering, once the app's scan is running. */
    void found(String address, String name, int bond) {
        // Waiting for isDiscovering means the app's scan has begun, so the broadcast reaches a
        // running scan instead of arriving before it.
        waitFor(adapter::isDiscovering);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device(address, name, bond)));
        // Runs the main looper so the receivers handle the broadcast before the caller looks at
        // the list.
        ShadowLooper.idleMainLooper();
    }

    /** The text the printer stand-in received in finished jobs. */
    String printed() {
        StringBuilder b = new StringBuilder();
        try {
            // Joins every job file in the folder into one string; with no files the result is
            // empty.
            for (File f : out.getRoot().listFiles()) b.append(new String(Files.readAllBytes(f.toPath()), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toString();
    }

    /** Waits for one finished print job and checks that it holds every line. */
    void printedOnce(String... lines) {
        // "end of job" marks a finished job, so the wait never reads a job that is half written.
        waitFor(() -> printed().contains("end of job"));
        String job = printed();
        // indexOf equals lastIndexOf only when the marker occurs once, so a second job, such as a
        // double print, fails with the whole text as the message.
        assertEquals(job, job.indexOf("end of job"), job.lastIndexOf("end of job"));
        // Each value must follow ": " and end a line, so "1/3" matches only a line ending ": 1/3",
        // not one ending in "11/3".
        for (String line : lines) assertTrue(line + " in\n" + job, job.contains(": " + line + "\n"));
    }

    /** The button of the device's row in the print settings list. */
    static View button(Activity screen, String address, int id) {
        RecyclerView list = screen.findViewById(R.id.fragment_print_setting_list);
        // A one-element array lets the lambda hand back the row it finds, since a lambda can't
        // assign a captured local.
        View[] row = {null};
        waitFor(() -> {
            // Rows are searched again on every poll because the list rebinds them as devices
            // arrive; the last row whose texts contain the address wins.
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(address)) row[0] = list.getChildAt(i);
            // Also waits for the button itself, since a row shows different buttons by state:
            // 标签/票据 for the found bonded printer, 连接 otherwise.
            return row[0] != null && row[0].findViewById(id).isShown();
        });
        return row[0].findViewById(id);
    }

    PrintSettingActivity openSettings() {
        PrintSettingActivity screen = open(PrintSettingActivity.class, new Intent());
        found(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED);
        return screen;
    }

    @Test
    public void enablesBluetoothDiscoversAndRescans() {
        // With Bluetooth off, opening settings must first ask the system to enable it.
        adapter.disable();
        PrintSettingActivity screen = open(PrintSettingActivity.class, new Intent());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted(screen).getAction());
        adapter.enable();
        // After the adapter is enabled, 重新查找 starts the scan that found() waits for.
        View rescan = find(screen.findViewById(R.id.header_rl), "重新查找");
        rescan.performClick();
        found(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED);
        found(BAND, "MI Band", BluetoothDevice.BOND_NONE);
        View list = screen.findViewById(R.id.fragment_print_setting_list);
        // texts joins a view's texts with "|": the found bonded printer offers 标签 and 票据, while
        // the unbonded band only offers 连接.
        waitFor(() -> texts(list).startsWith("QR-386A|" + PRINTER + "|标签|票据|重命名|MI Band|" + BAND + "|连接|重命名|"));
        // a rescan lists the paired devices at once
        rescan.performClick();
        // The unbonded band drops out, and the printer's row falls back to 连接 and 重命名.
        waitFor(() -> texts(list).equals("QR-386A|" + PRINTER + "|连接|重命名|"));
    }

    @Test
    public void marksLabelAndReceiptPrinter() {
        PrintSettingActivity screen = openSettings();
        button(screen, PRINTER, R.id.item_connection_btn_type_label).performClick();
        button(screen, PRINTER, R.id.item_connection_btn_type_receipt).performClick();
        // Each type keeps its own address: label is stored under 2 and receipt under 1, so one
        // device can hold both.
        assertEquals(PRINTER, printers.getStoredAddress(2));
        assertEquals(PRINTER, printers.getStoredAddress(1));
        button(screen, PRINTER, R.id.item_connection_btn_type_label).performClick();
        // A second click on 标签 clears type 2, so the button toggles the mark.
        assertNull(printers.getStoredAddress(2));
    }

    @Test
    public void testConnectsPairedPrinter() {
        PrintSettingActivity screen = openSettings();
        // After a rescan the printer shows 连接; clicking it and then waiting for the 标签 button to
        // appear is the check that the connection succeeded.
        find(screen.findViewById(R.id.header_rl), "重新查找").performClick();
        button(screen, PRINTER, R.id.item_connection_btn_unselect).performClick();
        button(screen, PRINTER, R.id.item_connection_btn_type_label);
    }

    @Test
    public void connectToUnpairedDeviceFails() {
        PrintSettingActivity screen = openSettings();
        found(BAND, "MI Band", BluetoothDevice.BOND_NONE);
        button(screen, BAND, R.id.item_connection_btn_unselect).performClick();
        // The toast carries the connection error with the band's address.
        waitFor(() -> toastText().equals("连接失败 not a paired device: " + BAND));
        // After the failure the row still offers 连接, so the user can try again.
        assertTrue(button(screen, BAND, R.id.item_connection_btn_unselect).isShown());
    }

    @Test
    public void renamesDevice() {
        PrintSettingActivity screen = openSettings();
        found(BAND, "MI Band", BluetoothDevice.BOND_NONE);
        button(screen, PRINTER, R.id.item_connection_btn_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialog_rename_et);
        // The rename dialog starts with the device's current name.
        assertEquals("QR-386A", name.getText().toString());
        name.setText("前台打印机");
        dialog.findViewById(R.id.dialog_rename_btnconfirm).performClick();
        View list = screen.findViewById(R.id.fragment_print_setting_list);
        waitFor(() -> texts(list).startsWith("前台打印机|" + PRINTER));
        // renaming a second device leaves the first one's name
        button(screen, BAND, R.id.item_connection_btn_rename).performClick();
        // The first rename's dialog and EditText are reused here, so the test depends on the
        // screen showing the same dialog object for each rename.
        name.setText("手环");
        dialog.findViewById(R.id.dialog_rename_btnconfirm).performClick();
        waitFor(() -> texts(list).contains("手环|" + BAND));
        assertTrue(texts(list), texts(list).startsWith("前台打印机|" + PRINTER));
        // the next scan keeps the new name
        find(screen.findViewById(R.id.header_rl), "重新查找").performClick();
        waitFor(() -> texts(list).equals("前台打印机|" + PRINTER + "|连接|重命名|"));
    }

    @Test
    public void renamesDeviceThatDisconnectedWhileTyping() {
        PrintSettingActivity screen = openSettings();
        button(screen, PRINTER, R.id.item_connection_btn_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A disconnect for the printer arrives while its rename dialog is still open.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED)));
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.findViewById(R.id.dialog_rename_et)).setText("前台打印机");
        dialog.findViewById(R.id.dialog_rename_btnconfirm).performClick();
        // Discovery reports the printer again, and its row must show the new name together with
        // the type buttons.
        found(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED);
        View list = screen.findViewById(R.id.fragment_print_setting_list);
        waitFor(() -> texts(list).startsWith("前台打印机|" + PRINTER + "|标签|票据|"));
    }

    @Test
    public void printsLabelCopiesOnLabelPrinter() {
        Activity main = signIn();
        // Marking the printer as type 2 lets 打印标签 on the bill print to it.
        printers.storeAddress(2, PRINTER);
        BillDetailActivity screen = BillDetailTest.openDetail(main, 1, "待装车");
        found(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED);
        waitFor(() -> BillDetailTest.content(screen).contains("布料"));
        find(screen.findViewById(R.id.fragment_bill_detail_content_fl), "打印标签").performClick();
        Dialog copies = ShadowDialog.getLatestDialog();
        EditText count = copies.findViewById(R.id.edit_content);
        // The copies dialog starts at "3", which matches the 3 in the "n/3" page counters;
        // entering 2 prints pages 1/3 and 2/3 only, as the last assertion checks.
        assertEquals("3", count.getText().toString());
        count.setText("2");
        copies.findViewById(R.id.match_right_button).performClick();
        String number = ((TextView) screen.findViewById(R.id.bill_order_id_tv)).getText().toString();
        printedOnce("上海浦东网点", number, "杭州市", "浦东新区", "发货方：杭州华丰纺织 13811112222", "收货方：上海宏达商贸 13844445555",
                "布料  3件  85.5吨  0.6方   送货", "运费:140.0元 ", "1/3", "2/3");
        assertFalse(printed().contains("3/3"));
    }

    @Test
    public void printsWaybillOnReceiptPrinterOrOpensSettings() {
        // Clearing the static first means the wait below sees the config that this sign-in loads.
        ConfigLoader.printComment = null;
        Activity main = signIn();
        waitFor(() -> ConfigLoader.printComment != null); // the company config loaded at start
        BillDetailActivity screen = BillDetailTest.openDetail(main, 2, "在途中");
        found(PRINTER, "QR-386A", BluetoothDevice.BOND_BONDED);
        waitFor(() -> BillDetailTest.content(screen).contains("茶叶"));
        View print = find(screen.findViewById(R.id.fragment_bill_detail_content_fl), "打印托运单");
        print.performClick();
        // With no receipt printer stored, the button opens print settings instead of printing.
        assertEquals(PrintSettingActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        printers.storeAddress(1, PRINTER);
        // After the printer is stored as type 1, the same button prints the waybill.
        print.performClick();
        String number = ((TextView) screen.findViewById(R.id.bill_order_id_tv)).getText().toString();
        printedOnce("南京鼓楼网点", "单号：" + number, "路线：杭州市---鼓楼区", "收货人：孙丽", "电话：13855556666", "发货人：周明",
                "货物名称：茶叶", "数量：2", "运费：60 元", "付款方式：到付", "代收货款：800元", "返还金额：738 元", "请核对货物件数后签收");
    }
}
