/*
 * Per-field display settings for the bill form, plus static tables of them for each form section.
 * Each inner array is one row. OptionItem.bind reads only the first config of a row, while
 * DualOptionItem.setValues needs two, so two-element rows suit paired rows. The fields are applied
 * to the views by OptionItem.bind when a row is drawn.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

/**
 * 属性配置
 *
 */
class FieldConfig {

    String label;
    /**
     * Read by OptionItem.bind to show or hide the row's flag view; hiding uses INVISIBLE, so the
     * space is kept.
     */
    boolean visible = false;
    boolean enabled = true;
    int gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    int inputType = EditorInfo.TYPE_CLASS_TEXT;
    /**
     * Only values above zero add a length filter; -1 leaves the edit's filters as they are.
     */
    int maxLength = -1;
    String hint = "请填写";

    /**
     * 0 leaves the layout's own visibility; 1 hides the edit and shows both buttons; 2 hides the
     * edit and the send button and shows the take button carrying the hint.
     */
    byte displayMode = 0;

    int index;
    boolean marked;

    public FieldConfig(String label) {
        this.label = label;
    }

    FieldConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    FieldConfig setDisplayMode(byte displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    FieldConfig setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    FieldConfig setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    FieldConfig setHint(String hint) {
        this.hint = hint;
        return this;
    }

    FieldConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Sets left, vertically centred gravity in place of the default right alignment.
     */
    FieldConfig alignRight() {
        this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        return this;
    }

    /**
     * The tables are static and their entries are mutable, so a setter called on an entry is seen
     * by every later reader of that table.
     */
    public static FieldConfig[][] stopFields = { { new FieldConfig("到站").setVisible(true).setMaxLength(10).alignRight()
            , new FieldConfig("途经").setDisplayMode((byte) 2).setHint("请选择").alignRight() }
            , { new FieldConfig("客户单号").setMaxLength(30).alignRight() } };

    public static FieldConfig[][] consignorFields = { { new FieldConfig("电话").setMaxLength(18).setVisible(true).setInputType(InputType.TYPE_CLASS_NUMBER).alignRight() }
            , { new FieldConfig("姓名").setMaxLength(10).setVisible(true).alignRight() }, { new FieldConfig("地址").setMaxLength(50).setEnabled(false).alignRight() } };

    public static FieldConfig[][] consigneeFields = { { new FieldConfig("电话").setMaxLength(18).setVisible(true).setInputType(InputType.TYPE_CLASS_NUMBER).alignRight() }
            , { new FieldConfig("姓名").setMaxLength(10).setVisible(true).alignRight() }, { new FieldConfig("地址").setMaxLength(50).setEnabled(false).alignRight() } };

    /**
     * Row 2 is the only two-field row here; row 4 uses display mode 1, and row 5 keeps every
     * default.
     */
    public static FieldConfig[][] goodsFields = { { new FieldConfig("货物名称").setVisible(true).setMaxLength(20) },
            { new FieldConfig("件数").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(5) },
            { new FieldConfig("体积(方)").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setMaxLength(3).setEnabled(false),
                    new FieldConfig("重量(吨)").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setMaxLength(3) },
            { new FieldConfig("回单(份)").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(5) },
            // 默认派件  指定自提
            { new FieldConfig("送货方式").setDisplayMode((byte) 1) },{new FieldConfig("备注")} };

    /**
     * Nine rows. Rows 1 to 3 each pair a first field built with setEnabled(false) with an enabled
     * second field.
     */
    public static FieldConfig[][] feeFields = { { new FieldConfig("运费").setVisible(true).setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(5) },
            { new FieldConfig("欠返").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(5).setEnabled(false),
                    new FieldConfig("现返").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(5) },
            { new FieldConfig("提货费").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(4).setEnabled(false),
                    new FieldConfig("送货费").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(4) },
            { new FieldConfig("保价").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(7).setEnabled(false), new FieldConfig("保费").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(7) },
            { new FieldConfig("回扣").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(7).setEnabled(false) },
            { new FieldConfig("付款方式").setVisible(true).setDisplayMode((byte) 2).setHint("请选择") },
            { new FieldConfig("代收货款").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(7) },
            { new FieldConfig("代收方式").setDisplayMode((byte) 2).setHint("请选择") },
            { new FieldConfig("代收服务费").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(7) } };
}
