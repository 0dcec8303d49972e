/*
 * Defines the fixed date ranges a waybill list can be narrowed by, each with a Chinese label and
 * two integers, and serves them through one static list built on the first request in the order
 * TODAY, YESTERDAY, WEEKDAY, MONTH30, MONTH60.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单时间分类
 */
public enum BillDateType implements PopupItem {

    /**
     * Each constant supplies its own label by overriding getItemTxt.
     */
    TODAY(1, 0){
        @Override
        public String getItemTxt() {
            return "今天";
        }
    },
    YESTERDAY(2, 1){
        @Override
        public String getItemTxt() {
            return "昨天";
        }
    },
    WEEKDAY(7, 0){
        @Override
        public String getItemTxt() {
            return "最近7天";
        }
    },
    MONTH30(30, 0){
        @Override
        public String getItemTxt() {
            return "最近30天";
        }
    },
    MONTH60(60, 0){
        @Override
        public String getItemTxt() {
            return "最近60天";
        }
    };

    /**
     * Set once from the constructor's from argument: YESTERDAY holds 2 here and 1 in dateEnd,
     * while TODAY holds 1 and 0.
     */
    int dateFrom;
    int dateEnd;

    BillDateType(int from, int end){
        dateFrom = from;
        dateEnd = end;
    }

    /**
     * Every caller shares this list, since getDateTypes returns this same instance, so a change
     * one caller makes to it shows in later calls.
     */
    private static final List<BillDateType> dateTypes = new ArrayList<>();
    /**
     * Filled on the first call and shared afterwards, in the order the date popup lists them.
     */
    public static List<BillDateType> getDateTypes(){
        // After the first call the filled list comes back as is, without being rebuilt.
        if(dateTypes.size() > 0){
            return dateTypes;
        }

        dateTypes.clear();
        dateTypes.add(TODAY);
        dateTypes.add(YESTERDAY);
        dateTypes.add(WEEKDAY);
        dateTypes.add(MONTH30);
        dateTypes.add(MONTH60);
        return dateTypes;
    }
}
