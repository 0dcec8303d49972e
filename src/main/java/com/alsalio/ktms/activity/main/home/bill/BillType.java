/*
 * Lists waybill statuses, each pairing a numeric status code sent with bill queries with the label
 * shown in filters. TYPE_ALL carries a null code, and loadBills passes that null on as the status.
 * getBillTypes gives the subset offered in the filter popup, and cancelEnable decides by status
 * label whether a waybill may be cancelled.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单类型（全部，在途中...等）
 */
public enum BillType implements PopupItem {
    TYPE_ALL (null, "全部"),
    UNPICKUP(1,     "待提货"),
    PICKUPED(2,     "已提货"),
    STANDBY (3,     "待装车"),
    LOADED  (4,     "已装车"),
    UNTRANSIT(5,    "待发车"),
    INTRANSIT(6,    "在途中"),
    UNARRIVE (7,    "未到站"),
    ARRIVED (8,     "已到站"),
    UNDELIVER(9,    "未送货"),
    DELIVERED(10,   "已送货"),
    UNTRANSFER(11,  "待调度"),
    OUTSOURCE(12,   "已中转"),
    SIGNED(13,      "已签收"),
    CENCELED (14,   "已取消"),
    UNRECEIPTED(15,      "待回单"),
    FINISHED(16,    "已完成"),
    RECEIPTED(17,      "已回单"),
    UNSIGNED(18,       "未签收");

    String mName;
    Integer mStatu;

    BillType(Integer statu, String name){
        mStatu = statu;
        mName = name;
    }

    @Override
    public String getItemTxt() {

        return mName;
    }

    /**
     * 未装车等状态可以取消，空状态也视为可取消
     */
    public static boolean cancelEnable(String statusName){
        // Examples: 待调度 returns true, while 在途中 or 已签收 returns false; only the five labels listed
        // below keep a non-empty name cancellable.
        boolean enable = true;
        if(!Validators.isEmpty(statusName)){
            switch (statusName){
                case "待提货":
                case "已提货":
                case "待装车":
                case "待调度":
                case "已中转":
                    break;
                default:
                    enable = false;
            }
        }
        return enable;
    }

    /**
     * Filled on the first call with 12 of the 19 constants in popup order. Every later call
     * returns the same list, so changes a caller makes are seen by all later callers.
     */
    private static final List<BillType> types = new ArrayList<>();
    public static List<BillType> getBillTypes(){
        if(types.size() > 0){
            return types;
        }

        types.clear();
        types.add(TYPE_ALL);
        types.add(UNTRANSFER);
        types.add(STANDBY);
        types.add(UNTRANSIT);
        types.add(INTRANSIT);
        types.add(ARRIVED);
        types.add(OUTSOURCE);
        types.add(CENCELED);
        types.add(UNRECEIPTED);
        types.add(FINISHED);
        types.add(RECEIPTED);
        types.add(UNSIGNED);
        return types;
    }

}
