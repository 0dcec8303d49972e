/*
 * Drives the make-bill form of MakeBillActivity against the gate. Each test signs in as one
 * account, waits until ConfigLoader holds the insurance config, then builds the activity through
 * an ActivityController so a test can later pause, stop and destroy it. Form rows are found by
 * their label text through the recursive row helper, while dropdowns, dialogs and list rows are
 * reached by the text they show, using find, search and texts from BillManagerTest. Later tests
 * follow a saved bill into the detail, bill list and search screens, and the print test sends the
 * printer output to a temporary folder and reads the files back. The last three tests call
 * JsonMapper alone.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsalio.ktms.activity.contact.ContactActivity;
import com.alsalio.ktms.activity.main.home.bill.BillManagerActivity;
import com.alsalio.ktms.activity.main.home.bill.detail.BillDetailActivity;
import com.alsalio.ktms.activity.main.home.make.MakeBillActivity;
import com.alsalio.ktms.activity.order_search.OrderSearchActivity;
import com.alsalio.ktms.activity.print.PrintSettingActivity;
import com.alsalio.ktms.config.ConfigLoader;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.print.bluetooth.BluetoothHelper;
import com.ralretia.util.JsonMapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.alsalio.ktms.BillManagerTest.find;
import static com.alsalio.ktms.BillManagerTest.search;
import static com.alsalio.ktms.BillManagerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Make bill screen. Accounts: lina and zhaolei tick print options, admin never does. */
public class MakeBillTest extends GateTestBase {

    /**
     * A fresh folder for each test; labelPrintedAfterSave points zpsdk.output.dir at it, and
     * printedJob reads every file in it.
     */
    @Rule
    public TemporaryFolder printed = new TemporaryFolder();

    /**
     * Row lookups are limited to one of these sections because labels such as 电话 and 姓名 appear in
     * both the sender and receiver groups.
     */
    static final int PATH = R.id.make_bill_gid_path, SENDER = R.id.make_bill_gid_consignor, RECEIVER = R.id.make_bill_gid_consignee,
            GOODS = R.id.make_bill_gid_goods, COST = R.id.make_bill_gid_cost;
    /**
     * Kept so a test can move the screen through pause, stop and destroy.
     */
    ActivityController<MakeBillActivity> controller;
    MakeBillActivity screen;

    void openMakeBill(String user, String password) {
        // Cleared before signing in, so the wait below ends only after this sign-in's configs have
        // arrived and the form is built after that.
        ConfigLoader.insureConfig = null;
        signIn(user, password);
        waitFor(() -> ConfigLoader.insureConfig != null);
        reopen();
    }

    /**
     * Builds a new form without signing in again; tests use it to see what the form restores from
     * the last bill or from saved choices.
     */
    void reopen() {
        controller = Robolectric.buildActivity(MakeBillActivity.class, new Intent()).setup();
        screen = controller.get();
    }

    /** The form row (or half row) titled label, shown or not. */
    static View row(View root, String label) {
        // A label is a view with id opt_name; its parent is the row. Children are searched
        // depth-first in order, the first match wins, and null means no row has that label.
        if (root.getId() == R.id.opt_name && label.contentEquals(((TextView) root).getText())) return (View) root.getParent();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    View row(int section, String label) {
        return row(screen.findViewById(section), label);
    }

    EditText edit(int section, String label) {
        // Text fields hold their value in opt_value, while dropdown rows show their choice in
        // opt_take, which picker reads.
        return row(section, label).findViewById(R.id.opt_value);
    }

    TextView picker(int section, String label) {
        return row(section, label).findViewById(R.id.opt_take);
    }

    String value(int section, String label) {
        return edit(section, label).getText().toString();
    }

    static String shown(Activity activity, String text) {
        String[] all = {null};
        // Returns the whole window text once it contains text, so callers can check further pieces
        // in the same snapshot.
        waitFor(() -> (all[0] = texts(activity.getWindow().getDecorView())).contains(text));
        return all[0];
    }

    /** Taps the list row or clickable view that shows text. */
    static void tap(View root, String text) {
        // Climbs from the view showing text until it reaches a ListView row or a view with a click
        // listener.
        View v = find(root, text);
        while (!(v.getParent() instanceof ListView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v.getParent() instanceof ListView) {
            ListView list = (ListView) v.getParent();
            // performItemClick is used so the list's item listener fires, which a click on the row
            // view would not trigger.
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
    }

    PopupWindow popup() {
        // The latest popup the application shows, used for every dropdown on the form.
        return Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a shown dialog that shows text. */
    static View dialog(String text) {
        View[] d = {null};
        waitFor(() -> {
            // Every matching dialog overwrites the one before, so the last shown dialog with the
            // text is the one returned.
            for (Dialog x : ShadowDialog.getShownDialogs())
                if (x.isShowing() && texts(x.getWindow().getDecorView()).contains(text)) d[0] = x.getWindow().getDecorView();
            return d[0] != null;
        });
        return d[0];
    }

    /** Waits for the latest dropdown to list option, running retry while it does not, then taps it. */
    void choose(String option, Runnable retry) {
        waitFor(() -> {
            // The latest popup is read again on each pass, because retry may open a new dropdown.
            if (popup() != null && search(popup().getContentView(), option) != null) return true;
            retry.run();
            return false;
        });
        tap(popup().getContentView(), option);
    }

    void pickDistrict() {
        edit(PATH, "到站").setText("西湖");
        // Typing the name is enough for the dropdown to list its matches, so there is nothing to
        // retry.
        choose("浙江省-杭州市-西湖区", () -> { });
    }

    /** Before the members have loaded, 途经 only warns. */
    void pickMember(String name) {
        // The picker is clicked again on each pass until the members have loaded and the dropdown
        // lists name.
        choose(name, () -> picker(PATH, "途经").performClick());
    }

    void pick(int section, String label, String option) {
        // No wait here: these dropdowns list their fixed options as soon as they open.
        picker(section, label).performClick();
        tap(popup().getContentView(), option);
    }

    void save() {
        screen.findViewById(R.id.make_save).performClick();
    }

    /**
     * Fills every field that save requires, in the order save checks them, plus the piece count.
     */
    void fillBill() {
        pickDistrict();
        edit(SENDER, "电话").setText("13911112222");
        edit(SENDER, "姓名").setText("钱多多");
        edit(RECEIVER, "电话").setText("13933334444");
        edit(RECEIVER, "姓名").setText("孔方");
        edit(GOODS, "货物名称").setText("测试电机");
        edit(GOODS, "件数").setText("2");
        edit(COST, "运费").setText("100");
    }

    @Test
    public void discoveryRunsWhileScreenIsOpen() {
        // The adapter must be on for discovery to start, and the found-device list is emptied so
        // the helper looks for devices again.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothHelper.getInstance().getDevices().clear(); // no device found yet in this process
        openMakeBill("admin", "123456");
        waitFor(adapter::isDiscovering);
        // Destroying the screen must stop the discovery that opening it started.
        controller.pause().stop().destroy();
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void memberAndDestinationDropdowns() {
        openMakeBill("admin", "123456");
        pickDistrict();
        assertEquals("西湖区", value(PATH, "到站"));
        pickMember("南京鼓楼网点");
        assertEquals("南京鼓楼网点", picker(PATH, "途经").getText().toString());
    }

    @Test
    public void contactsFillConsignorAndConsignee() {
        openMakeBill("admin", "123456");
        // Each case lists the section, the expected request code, the type extra, then the name,
        // phone and address of the contact to pick.
        Object[][] cases = {{SENDER, 256, 1, "杭州华丰纺织", "13811112222", "杭州市西湖区文三路88号"},
                {RECEIVER, 257, 2, "上海宏达商贸", "13844445555", "上海市浦东新区张江路100号"}};
        for (Object[] c : cases) {
            int section = (Integer) c[0];
            screen.findViewById(section).findViewById(R.id.user_header_icon).performClick();
            ShadowActivity.IntentForResult started = Shadows.shadowOf(screen).getNextStartedActivityForResult();
            // Only the low 16 bits are compared, because requests started from a support fragment
            // carry the fragment's index above them.
            assertEquals(c[1], started.requestCode & 0xffff);
            assertEquals(c[2], started.intent.getIntExtra("type", 0));
            ContactActivity contacts = open(ContactActivity.class, started.intent);
            tap(contacts.getWindow().getDecorView(), (String) c[3]);
            ShadowActivity picked = Shadows.shadowOf(contacts);
            // Hands the contact screen's result back to the form, as onActivityResult would after
            // that screen finishes.
            Shadows.shadowOf(screen).receiveResult(started.intent, picked.getResultCode(), picked.getResultIntent());
            assertEquals(c[3], value(section, "姓名"));
            assertEquals(c[4], value(section, "电话"));
            assertEquals(c[5], value(section, "地址"));
        }
    }

    @Test
    public void pickersCostRowsFeesAndTotal() {
        openMakeBill("admin", "123456");
        assertEquals("现付", picker(COST, "付款方式").getText().toString());
        pick(COST, "付款方式", "到付");
        assertEquals("到付", picker(COST, "付款方式").getText().toString());
        pick(COST, "代收方式", "线上代收");
        assertEquals("线上代收", picker(COST, "代收方式").getText().toString());
        assertFalse(row(COST, "回扣").isShown());
        // The rebate row stays hidden until it is added through the section's action dialog.
        screen.findViewById(COST).findViewById(R.id.bill_item_action).performClick();
        tap(dialog("欠返现返"), "回扣");
        assertTrue(row(COST, "回扣").isShown());
        edit(COST, "运费").setText("100");
        edit(COST, "提货费").setText("5");
        edit(COST, "送货费").setText("10");
        edit(COST, "保价").setText("10000");
        // 10000 × 0.3 % (the INSURANCE_RATE loaded from the gate) = 30.
        assertEquals("30", value(COST, "保费"));
        edit(COST, "代收货款").setText("5000");
        // 5000 × 30 / 10000 (TRADE_COLLECT_RATE) = 15.
        assertEquals("15", value(COST, "代收服务费"));
        // 100 freight + 5 + 10 + 30 insurance = 145; the 15 collection fee is not part of the
        // total.
        assertTrue(texts(screen.findViewById(COST)).contains("总运费 145.0 元|"));
    }

    /** Insurance fee: rate % of the insured value, rounded up, at least the minimum; collect fee: rate/10000 of the amount, within min..max. */
    @Test
    public void feeRules() {
        openMakeBill("admin", "123456");
        // 1001 × 0.3 % = 3.003 rounds up to 4; 100 gives 0.3, raised to the minimum 2. 100 × 30 /
        // 10000 = 0.3 is raised to 2, 100000 gives 300, capped at 50; an empty value leaves the
        // fee empty.
        String[][] cases = {{"保价", "1001", "保费", "4"}, {"保价", "100", "保费", "2"}, {"保价", "", "保费", ""},
                {"代收货款", "100", "代收服务费", "2"}, {"代收货款", "100000", "代收服务费", "50"}, {"代收货款", "", "代收服务费", ""}};
        for (String[] c : cases) {
            edit(COST, c[0]).setText(c[1]);
            // The entered value is the message, so a failure shows which case broke.
            assertEquals(c[1], c[3], value(COST, c[2]));
            // Fee fields are computed only, so they stay disabled.
            assertFalse(edit(COST, c[2]).isEnabled());
        }
    }

    boolean ticked(int id) {
        // A ticked option shows the selected_blue drawable on its left side.
        return Shadows.shadowOf(((TextView) screen.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.selected_blue;
    }

    @Test
    public void printChoicesKeptPerAccount() {
        openMakeBill("lina", "888888");
        assertFalse(ticked(R.id.make_print_1));
        screen.findViewById(R.id.make_print_1).performClick();
        assertTrue(ticked(R.id.make_print_1));
        reopen();
        assertTrue(ticked(R.id.make_print_1));
        // Only the option that was clicked is kept; the other stays unticked.
        assertFalse(ticked(R.id.make_print_2));
        openMakeBill("admin", "123456");
        // Choices are stored per account, so admin does not see lina's tick.
        assertFalse(ticked(R.id.make_print_1));
    }

    @Test
    public void clearAsksFirst() {
        openMakeBill("admin", "123456");
        edit(GOODS, "货物名称").setText("布料");
        edit(COST, "运费").setText("100");
        screen.findViewById(R.id.header_right).performClick();
        // Cancel must leave the entered data untouched.
        tap(dialog("您确认要清空数据吗？"), "取消");
        assertEquals("布料", value(GOODS, "货物名称"));
        screen.findViewById(R.id.header_right).performClick();
        tap(dialog("您确认要清空数据吗？"), "确定");
        assertEquals("", value(GOODS, "货物名称"));
        assertEquals("", value(COST, "运费"));
        // Clearing also resets the total line to zero.
        assertTrue(texts(screen.findViewById(COST)).contains("总运费 0.0 元|"));
    }

    /** Save's checks: the first missing field is named; pay type 4 needs the receipt count, 5 a collected amount above the total. */
    @Test
    public void saveNamesTheFirstMissingField() {
        openMakeBill("lina", "888888");
        // Each step gives the expected message and then the section, label and value that fix it;
        // a null label means the district pick. Each save therefore names the next missing field.
        Object[][] steps = {{"到站地点必须选择", 0, null, null}, {"发货人电话号码必须填写", SENDER, "电话", "13911112222"},
                {"发货人姓名必须填写", SENDER, "姓名", "钱多多"}, {"收货人电话号码必须填写", RECEIVER, "电话", "13933334444"},
                {"收货人姓名必须填写", RECEIVER, "姓名", "孔方"}, {"货物名称必须填写", GOODS, "货物名称", "测试电机"},
                {"运费必须填写", COST, "运费", "100"}};
        for (Object[] step : steps) {
            save();
            tap(dialog((String) step[0]), "确定");
            if (step[2] == null) pickDistrict();
            else edit((Integer) step[1], (String) step[2]).setText((String) step[3]);
        }
        // 回付 passes the field checks but then needs the receipt count.
        pick(COST, "付款方式", "回付");
        save();
        tap(dialog("回单份数必须填写"), "确定");
        pick(COST, "付款方式", "货款扣");
        save();
        tap(dialog("代收货款必须填写"), "确定");
        edit(COST, "代收货款").setText("100");
        save();
        // A collected amount of 100 is not above a total that includes the 100 freight, so save
        // refuses.
        tap(dialog("开单失败，总运费大于代收货款"), "确定");
    }

    /** Submit, 查看运单 and the route draft: the bill shows in detail, bill list, statistics and search. */
    @Test
    public void savedBillShowsEverywhere() {
        openMakeBill("admin", "123456");
        fillBill();
        pickMember("上海浦东网点");
        save();
        tap(dialog("开单成功"), "查看运单");
        Intent detail = nextStarted(screen);
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        String shown = shown(open(BillDetailActivity.class, detail), "测试电机");
        assertTrue(shown, shown.contains("孔方") && shown.contains("钱多多"));
        shown = shown(open(BillManagerActivity.class, new Intent()), "测试电机");
        // The bill list totals count this bill together with the bills the gate already holds.
        assertTrue(shown, shown.contains("总计: 2票") && shown.contains("运费: 220.0元"));
        // The waybill number is taken from the list text and used as the search key below.
        Matcher number = Pattern.compile("运单编号：(\\d+)").matcher(shown);
        assertTrue(number.find());
        shown(open(OrderSearchActivity.class, new Intent().putExtra("key", number.group(1))), "测试电机");
        // A new form carries over the last bill's district and member as a draft.
        reopen();
        assertEquals("西湖区", value(PATH, "到站"));
        assertEquals("上海浦东网点", picker(PATH, "途经").getText().toString());
    }

    /** A member and district picked over the carried-over route are the ones the bill goes with. */
    @Test
    public void pickedRouteReplacesCarriedOne() {
        openMakeBill("admin", "123456");
        fillBill();
        pickMember("上海浦东网点");
        save();
        tap(dialog("开单成功"), "继续开单");
        fillBill();
        pickMember("南京鼓楼网点");
        edit(PATH, "到站").setText("余杭");
        // The new district replaces the carried-over one only once its dropdown entry is chosen.
        choose("浙江省-杭州市-余杭区", () -> { });
        save();
        tap(dialog("开单成功"), "查看运单");
        String shown = shown(open(BillDetailActivity.class, nextStarted(screen)), "测试电机");
        // The | marks separate view texts in the string that texts builds.
        assertTrue(shown, shown.contains("|杭州市|南京鼓楼网点|余杭区|"));
    }

    /** Copies dialog, printer check and 继续开单: the label goes to the printer stand-in after saving. */
    @Test
    public void labelPrintedAfterSave() {
        // The printer SDK writes each job as files into the folder named by this property.
        System.setProperty("zpsdk.output.dir", printed.getRoot().getPath());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Reset so the helper registers its discovery receiver again in this test.
        ReflectionHelpers.setField(BluetoothHelper.getInstance(), "receiverRegistered", false);
        BluetoothHelper.getInstance().getDevices().clear(); // Bluetooth state as at process start
        openMakeBill("zhaolei", "666666");
        // Slot 2 holds the label printer's address; the second bill below stores slot 1 before
        // printing the waybill.
        ApiRegistry.getInstance().getPrintHelper().storeAddress(2, printer.getAddress());
        waitFor(adapter::isDiscovering);
        // Reports the printer as found, as a discovery receiver would.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        waitFor(() -> !BluetoothHelper.getInstance().getDevices().isEmpty());
        fillBill();
        screen.findViewById(R.id.make_print_1).performClick();
        // With Bluetooth off, confirming the copies sends the user to the print settings screen
        // instead of printing.
        adapter.disable();
        save();
        tap(dialog("+|取消|确定|"), "确定");
        assertEquals(PrintSettingActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        adapter.enable();
        save();
        View copies = dialog("+|取消|确定|");
        // The copies dialog proposes 2 for this bill.
        assertEquals("2", ((TextView) copies.findViewById(R.id.edit_content)).getText().toString());
        tap(copies, "确定");
        tap(dialog("开单成功"), "继续开单");
        assertEquals("", value(GOODS, "货物名称"));
        // The label job must hold the goods name entered in fillBill.
        String job = printedJob();
        assertTrue(job, job.contains("测试电机"));
        // a second bill with the label unticked and the waybill ticked prints the waybill alone
        ApiRegistry.getInstance().getPrintHelper().storeAddress(1, printer.getAddress());
        // Old job files are deleted so printedJob sees only the next job.
        for (File f : printed.getRoot().listFiles()) f.delete();
        // Unticks the label and ticks the waybill.
        screen.findViewById(R.id.make_print_1).performClick();
        screen.findViewById(R.id.make_print_2).performClick();
        fillBill();
        save();
        tap(dialog("开单成功"), "继续开单");
        job = printedJob();
        assertFalse(job, job.contains("1/2"));
    }

    /** What the printer stand-in was told to print, all its files together, once a job has ended. */
    String printedJob() {
        String[] job = {""};
        waitFor(() -> {
            // The text is rebuilt from every file on each pass, since the job may still be
            // writing.
            job[0] = "";
            for (File f : printed.getRoot().listFiles()) job[0] += read(f);
            return job[0].contains("end of job");
        });
        return job[0];
    }

    /** The bill's request JSON (its cargo list): an empty slot in a list is left out, the rest still sent. */
    @Test
    public void requestListSkipsEmptySlot() {
        // The null item is dropped while a and b are kept in order.
        assertEquals("[\"a\",\"b\"]", JsonMapper.toJsonArray(Arrays.asList("a", null, "b")).toString());
    }

    static class Tags { String[] names = {"a", "b"}; }

    /** The bill's request JSON: an array field is sent as a JSON array of its items. */
    @Test
    public void requestArrayFieldSentAsArray() {
        assertEquals("{\"names\":[\"a\",\"b\"]}", JsonMapper.toJsonString(new Tags()));
    }

    public static class Reading { float kg; Double price; }

    /** The replies' parsing: a decimal fills a float field and a whole number a Double field. */
    @Test
    public void numbersFillFloatAndDoubleFields() throws Exception {
        // 1.5 fills a float and the whole number 120 fills a Double field.
        Reading r = JsonMapper.fromJson(new JSONObject("{\"kg\":1.5,\"price\":120}"), Reading.class);
        assertEquals(1.5f, r.kg, 0);
        assertEquals(Double.valueOf(120), r.price);
    }

    @After
    public void forgetPrinter() {
        // Both stored addresses are cleared so a printer kept here does not carry over into the
        // next test.
        ApiRegistry.getInstance().getPrintHelper().storeAddress(2, "");
        ApiRegistry.getInstance().getPrintHelper().storeAddress(1, "");
    }

    static String read(File file) {
        // Checked exceptions become an AssertionError, so read can be called inside a waitFor
        // lambda.
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
