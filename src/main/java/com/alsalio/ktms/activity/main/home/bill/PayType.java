/*
 * Payment methods with codes 1 to 5 and their labels, used for the pay-type text on bill rows and
 * for popup choices. getPayTypes fills a shared list once in code order, and getPayTypeNames
 * builds a new list of labels on each call.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式
 */
public enum PayType implements PopupItem {

    IMMEDIATE_PAY (1,     "现付"),
    ARRIVED_PAY  (2,    "到付"),
    MONTH_PAY  (3,      "月结"),
    BACK_PAY  (4,      "回付"),
    CARGOPRICE_PAY  (5,      "货款扣");

    String mName;
    Integer mStatu;

    PayType(Integer statu, String name){
        mStatu = statu;
        mName = name;
    }

    @Override
    public String getItemTxt() {
        return mName;
    }

    /**
     * Searches the shared list by code: 3 gives 月结, and any code outside 1 to 5, such as 0, gives
     * an empty string.
     */
    public static String getPayNameWithStatu(int statu){
        for(PayType type : getPayTypes()){
            if(type.mStatu == statu){
                return type.mName;
            }
        }

        return "";
    }

    private static final List<PayType> payTypes = new ArrayList<>();
    /**
     * After the first call the same list instance is returned, so changes a caller makes persist.
     */
    public static List<PayType> getPayTypes(){
        if(payTypes.size() > 0){
            return payTypes;
        }

        payTypes.clear();
        payTypes.add(IMMEDIATE_PAY);
        payTypes.add(ARRIVED_PAY);
        payTypes.add(MONTH_PAY);
        payTypes.add(BACK_PAY);
        payTypes.add(CARGOPRICE_PAY);
        return payTypes;
    }

    public static ArrayList<String> getPayTypeNames(){
        ArrayList<String> values = new ArrayList<>();
        values.add(IMMEDIATE_PAY.getItemTxt());
        values.add(ARRIVED_PAY.getItemTxt());
        values.add(MONTH_PAY.getItemTxt());
        values.add(BACK_PAY.getItemTxt());
        values.add(CARGOPRICE_PAY.getItemTxt());
        return values;
    }
}
