/*
 * Waybill settings as enum constants, each with a display name, a storage key and a current value
 * held as a string. Three constants take values and the rest switch form fields on or off;
 * getValSettings and getFieldSettings return these two groups for ConfigLoader to update.
 */
package com.alsalio.ktms.config;

import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.activity.main.home.bill.PayType;
import com.alsalio.ktms.activity.main.home.bill.PickType;

import java.util.ArrayList;

public enum BillConfig implements PopupItem {

    path_arrived("记住到站", "path_arrived"),
    /**
     * Defaults to "1"; getItemTxt parses the value as an int and asks PayType for its display
     * name.
     */
    def_pay_way("默认付款方式", "def_pay_way", "1") {
        @Override
        public String getItemTxt() {
            String txt = null;
            try {
                // A non-numeric or null value makes parseInt throw, and the empty catch leaves the
                // result as null.
                txt = PayType.getPayNameWithStatu(Integer.parseInt(mValIdx));
            } catch (Exception e) {
            }

            return txt;
        }

        @Override
        public ArrayList<String> getTypeNames() {
            return PayType.getPayTypeNames();
        }

    },
    def_send_way("默认送货方式", "def_send_way", "1") {
        @Override
        public String getItemTxt() {

            String txt = null;
            try {
                txt = PickType.getPickNameWithStatu(Integer.parseInt(mValIdx));
            } catch (Exception e) {
            }

            return txt;
        }

        @Override
        public ArrayList<String> getTypeNames() {
            return PickType.getPickTypeNames();
        }

    },
    consinger_address("发货人地址", "consinger_address"),
    consingen_address("收货人地址", "consingen_address"),
    weight_and_volume("重量体积", "weight_and_volume"),
    pick_and_take("提送货费", "pick_and_take"),
    pay_type_setting("现返欠返", "pay_type_setting"),
    kickback("回扣", "kickback"),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    insure_charge_fee("保价保费", "insure_charge_fee"),;

    public String mName = null;

    public String mKey = null;

    /**
     * Public and mutable on shared enum singletons, so a value set by ConfigLoader.load is seen
     * everywhere until the next load.
     */
    public String mValIdx = null;

    /**
     * Two-argument constants start with "0", which isOpen reads as off.
     */
    BillConfig(String name, String key) {
        this(name, key, "0");
    }

    BillConfig(String name, String key, String valIdx) {
        mName = name;
        mKey = key;
        mValIdx = valIdx;
    }

    @Override
    public String getItemTxt() {
        return null;
    }

    public ArrayList<String> getTypeNames() {
        return null;
    }

    /**
     * Only the exact string "1" counts as on; for example "0", "true" and null all give false.
     */
    public boolean isOpen() {
        return "1".equals(mValIdx);
    }

    /**
     * A new array is built on each call, so callers may not change the enum's grouping through it.
     */
    public static BillConfig[] getValSettings() {
        return new BillConfig[]{path_arrived, def_pay_way, def_send_way};
    }

    public static BillConfig[] getFieldSettings() {
        return new BillConfig[]{consinger_address, consingen_address, weight_and_volume,
                pick_and_take, pay_type_setting, kickback, insure_charge_fee};
    }
}
