/*
 * Collection types, online (1) and offline (2), each with a display label for popup lists. Code
 * lookups go through a shared list that is filled once, while the label list is built fresh on
 * each call.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 代收类型
 */
public enum CollectType implements PopupItem {

    COLLECT_ONLINE (1,     "线上代收"),
    COLLECT_OFFLINE  (2,   "线下代收");

    String mName;
    Integer mStatu;

    CollectType(Integer statu, String name){
        mStatu = statu;
        mName = name;
    }

    @Override
    public String getItemTxt() {
        return mName;
    }

    /**
     * An unmatched code falls back to the offline label: 1 gives 线上代收, while 2 or 7 gives 线下代收.
     */
    public static String getCollectNameWithStatu(int statu){
        for(CollectType type : getCollectTypes()){
            if(type.mStatu == statu){
                return type.mName;
            }
        }

        return COLLECT_OFFLINE.getItemTxt();
    }

    private static final List<CollectType> collectTypes = new ArrayList<>();
    /**
     * Filled on the first call; later calls return the same list instance.
     */
    public static List<CollectType> getCollectTypes(){
        if(collectTypes.size() > 0){
            return collectTypes;
        }

        collectTypes.clear();
        collectTypes.add(COLLECT_ONLINE);
        collectTypes.add(COLLECT_OFFLINE);
        return collectTypes;
    }

    public static ArrayList<String> getCollectTypeNames(){
        ArrayList<String> values = new ArrayList<>();
        values.add(COLLECT_ONLINE.getItemTxt());
        values.add(COLLECT_OFFLINE.getItemTxt());
        return values;
    }
}
