/*
 * Shows one of two bill-setting screens and saves each change to the server. The "field_setting"
 * extra picks the screen, and the field-setting screen is the default. A helper, FieldSetting or
 * ValSetting, labels one row per BillConfig and installs click listeners. A click calls
 * requestUpdate, which sends the row index along with saveBillSettings. onStart, onError and
 * onResult get that same index back and pass it to the helper's applyState. applyState changes the
 * local BillConfig and its row only after a save succeeds.
 */
package com.alsalio.ktms.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderActivity;
import com.alsalio.ktms.config.BillConfig;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.adapter.holder.ViewCache;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Validators;
import com.ralretia.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

public class BillSettingActivity extends HeaderActivity {
    private BaseBillSetting currentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true, so the field-setting screen opens.
        boolean isFieldSetting = getIntent().getBooleanExtra("field_setting", true);
        currentHelper = isFieldSetting ? new FieldSetting(this) : new ValSetting(this);
        setContentView(currentHelper.inflate(this, currentHelper.getLayoutRes(), contentContainer));
        setTitle(getString(isFieldSetting ? R.string.title_bill_field_setting : R.string.title_bill_val_setting));
        // bindViews runs after setContentView, so the rows it looks up are already in place.
        currentHelper.bindViews();
    }

    public static void start(Activity activity, boolean isFieldSetting) {
        Intent intent = new Intent(activity, BillSettingActivity.class);
        intent.putExtra("field_setting", isFieldSetting);
        activity.startActivity(intent);
    }

    /**
     * itemIndex is the item index given to requestUpdate.
     */
    @Override
    public void onStart(int itemIndex) {
        showProgress("正在修改配置...");
    }

    @Override
    public void onError(int itemIndex, String errorMsg, AsynEventException exception) {
        showToastOnUiThread("修改失败，请稍后重试!");
        // Passing false makes applyState leave the config and its row untouched, so the row keeps
        // showing its state from before the click.
        currentHelper.applyState(itemIndex, false);
    }

    @Override
    public void onResult(int itemIndex, Object result) {
        // The result is read as text, so only a value whose string is "true" in any case counts as
        // success. Null and any other value count as failure.
        currentHelper.applyState(itemIndex, result == null ? false : Boolean.parseBoolean(result.toString()));
    }

    /**
     * itemIndex is the item index. value is the new value as text: "0" or "1" for switches, or
     * a 1-based option number for pickers.
     */
    void requestUpdate(int itemIndex, String settingKey, String value) {
        // itemIndex travels with the request and comes back as the itemIndex of onStart, onError
        // and onResult, which tells the helper which row changed.
        ApiRegistry.getInstance().getConfigApi()
                .saveBillSettings(this, settingKey, value, itemIndex);
    }

    /**
     * Opens a picker at the bottom over the given options. selectedIndex is the current option as
     * 1-based text. OptionPickListener handles the pick and saves it under keyField for row
     * optionIndex.
     */
    void showPicker(int optionIndex, TextView targetView, final String keyField, String selectedIndex, final ArrayList<String> options) {
        OptionsPickerView picker = new OptionsPickerView(this);
        picker.setOptions(options);
        picker.setOnOptionSelectListener(new OptionPickListener(this, selectedIndex, targetView, options, optionIndex, keyField));
        picker.showAtLocation(contentContainer, Gravity.BOTTOM, -100, -100);
        // The stored value is 1-based and the picker is 0-based, so it is shifted down by one. A
        // value that does not parse, including null, stays 0, and Math.max keeps the result at 0
        // or above. For example, "3" selects index 2, while "0" or "x" selects index 0.
        int optionCount = 0;
        try {
            optionCount = Integer.parseInt(selectedIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        picker.setSelectedOption(Math.max(0, optionCount - 1));
    }

    /**
     * Base for the two screen helpers. It keeps the activity so the click listeners can reach
     * requestUpdate and showPicker.
     */
    private static abstract class BaseBillSetting extends ViewCache {
        protected BillSettingActivity activity;

        BaseBillSetting(BillSettingActivity activity) {
            this.activity = activity;
        }

        abstract void bindViews();

        abstract void applyState(int itemIndex, boolean success);

        abstract int getLayoutRes();
    }

    /**
     * Value settings. Row 0 is an on/off switch shown by a check icon. Every later row shows its
     * chosen item text and opens a picker when clicked.
     */
    static class ValSetting extends BaseBillSetting {
        /**
         * viewIds and configs pair up by index. bindViews loops over configs.length, so configs
         * must not be longer than viewIds.
         */
        int[] viewIds = new int[]{R.id.consinger_address, R.id.pick_and_take, R.id.pay_type_setting};
        BillConfig[] configs = BillConfig.getValSettings();

        ValSetting(BillSettingActivity activity) {
            super(activity);
        }

        @Override
        int getLayoutRes() {
            return R.layout.bill_val_setting;
        }

        @Override
        void bindViews() {
            int size = configs.length;
            for (int i = 0; i < size; i++) {
                bindItem(viewIds[i], configs[i], i).setOnClickListener(new ValSettingClickListener(this));
            }
        }

        /**
         * 绑定界面
         *
         * @param configId 值选择标识符
         * @param config   配置
         * @param index    索引
         */
        private View bindItem(int configId, BillConfig config, int index) {
            View itemView = findView(configId);
            TextView textView = (TextView) findChildView(configId, R.id.bill_setting_name);
            textView.setText(config.mName);

            TextView valTxt = (TextView) findChildView(configId, R.id.bill_setting_val);
            String item = config.getItemTxt();
            // Only index 0 is treated as a switch. Other rows show the item text, or a select hint
            // when the text is empty.
            if (index < 1) {
                valTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, config.isOpen() ? R.mipmap.check_on : R.mipmap.check_off, 0);
            } else if (!Validators.isEmpty(item)) {
                valTxt.setText(item);
            } else {
                valTxt.setHint("请选择");
            }
            // The index is stored as a string tag so the click listener can parse it back and find
            // the matching config.
            itemView.setTag(Integer.toString(index));
            return itemView;
        }

        /**
         * 更新选择结果
         *
         * @param viewId 发生更新的界面索引
         * @param ret    是否成功
         */
        @Override
        void applyState(int viewId, boolean ret) {
            if (ret) {
                BillConfig config = configs[viewId];
                // Switch row: mValIdx is set to the same value the click sent, "0" when open and
                // "1" when closed. The icon is then redrawn from the updated config.
                if (viewId < 1) {
                    TextView valTxt = (TextView) findChildView(viewIds[viewId], R.id.bill_setting_val);
                    config.mValIdx = config.isOpen() ? "0" : "1";
                    valTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, config.isOpen() ? R.mipmap.check_on : R.mipmap.check_off, 0);
                } else {
                    TextView valTxt = (TextView) findChildView(viewIds[viewId], R.id.bill_setting_val);
                    // Picker row: OptionPickListener put the new 1-based option on this view's tag
                    // before saving, so on success that tag becomes mValIdx. With no tag, the
                    // config stays unchanged.
                    if (valTxt.getTag() != null) {
                        config.mValIdx = valTxt.getTag().toString();
                    }
                }
            }
        }
    }

    /**
     * Field settings: every row is an on/off switch. The seven ids pair with getFieldSettings by
     * index.
     */
    static class FieldSetting extends BaseBillSetting {
        int[] viewIds = new int[]{R.id.consinger_address, R.id.consingen_address, R.id.weight_and_volume,
                R.id.pick_and_take, R.id.pay_type_setting, R.id.kickback, R.id.insure_charge_fee};
        BillConfig[] configs = BillConfig.getFieldSettings();

        FieldSetting(BillSettingActivity activity) {
            super(activity);
        }

        @Override
        int getLayoutRes() {
            return R.layout.bill_field_setting;
        }

        @Override
        void bindViews() {
            int size = configs.length;
            for (int i = 0; i < size; i++) {
                bindItem(viewIds[i], configs[i], i).setOnClickListener(new FieldSettingClickListener(this));
            }
        }

        /**
         * 绑定界面
         *
         * @param configId 值选择标识符
         * @param config   配置
         * @param index    索引
         */
        private View bindItem(int configId, BillConfig config, int index) {
            View itemView = findView(configId);
            TextView textView = (TextView) findChildView(configId, R.id.bill_setting_name);
            textView.setText(config.mName);

            TextView valTxt = (TextView) findChildView(configId, R.id.bill_setting_val);
            valTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, config.isOpen() ? R.mipmap.check_on : R.mipmap.check_off, 0);
            itemView.setTag(Integer.toString(index));
            return itemView;
        }

        /**
         * 更新选择结果
         *
         * @param viewId 发生更新的界面索引
         * @param ret    是否成功
         */
        @Override
        void applyState(int viewId, boolean ret) {
            if (ret) {
                BillConfig config = configs[viewId];
                TextView valTxt = (TextView) findChildView(viewIds[viewId], R.id.bill_setting_val);
                // mValIdx takes the value the click sent, and the check icon is redrawn from the
                // updated config.
                config.mValIdx = config.isOpen() ? "0" : "1";
                valTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, config.isOpen() ? R.mipmap.check_on : R.mipmap.check_off, 0);
            }
        }
    }
}
