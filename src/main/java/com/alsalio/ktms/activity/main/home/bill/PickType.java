/*
 * Pickup methods, self pickup (1) and delivery (2), with labels for popups and for lookup by code.
 * The shared list is filled on first use, while the label list is new on each call.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提货方式（自提，送货）
 */
public enum PickType implements PopupItem {

    PICK_TAKE (1,     "自提"),
    PICK_SEND  (2,    "送货");

    String mName;
    Integer mStatu;

    PickType(Integer statu, String name){
        mStatu = statu;
        mName = name;
    }

    @Override
    public String getItemTxt() {
        return mName;
    }

    /**
     * Example: 2 gives 送货, and an unmatched code such as 5 gives an empty string.
     */
    public static String getPickNameWithStatu(int statu){
        for(PickType type : getPickTypes()){
            if(type.mStatu == statu){
                return type.mName;
            }
        }

        return "";
    }

    private static final List<PickType> pickTypes = new ArrayList<>();
    public static List<PickType> getPickTypes(){
        if(pickTypes.size() > 0){
            return pickTypes;
        }

        pickTypes.clear();
        pickTypes.add(PICK_TAKE);
        pickTypes.add(PICK_SEND);
        return pickTypes;
    }

    public static ArrayList<String> getPickTypeNames(){
        ArrayList<String> values = new ArrayList<>();
        values.add(PICK_TAKE.getItemTxt());
        values.add(PICK_SEND.getItemTxt());
        return values;
    }
}
