/*
 * Holds app-wide configuration in static fields filled by load from an Object array. Slot 0 gives
 * insurance config, slot 1 a JSON object with print comments, slot 2 trade config and slot 3 a
 * list of waybill settings, which are copied onto the shared BillConfig constants.
 */
package com.alsalio.ktms.config;

import com.alsalio.ktms.entity.BillConfigEntity;
import com.alsalio.ktms.entity.InsureConfigEntity;
import com.alsalio.ktms.entity.TradeConfigEntity;
import com.ralretia.util.Validators;

import java.util.List;

import org.json.JSONObject;

public class ConfigLoader {

    public static int timeout;
    public static String reloginAction = "relogin";

    public static InsureConfigEntity insureConfig;
    public static String[] printComment;
    public static TradeConfigEntity tradeConfig;


    static {
        // Default timeout of 3000 is set when the class loads and is not changed by load.
        timeout = 3000;
    }

    /**
     * 配置数据从参数中加载到常量类中
     */
    public static void load(Object[] objs) {
        // Arrays shorter than four leave every field unchanged; elements are cast unchecked, so a
        // wrong type in a slot throws ClassCastException.
        if (objs != null && objs.length >= 4) {
            // 保价配置
            insureConfig = (InsureConfigEntity) objs[0];

            // 打印注释
            if (objs[1] != null) {
                String commentText = ((JSONObject) objs[1]).optString("PRINT_COMMENT");

                if (!Validators.isEmpty(commentText)) {
                    // The regex "[$$]" is a character class holding only '$', so each single '$'
                    // separates items; "a$$b" gives "a", an empty string, and "b".
                    printComment = commentText.split("[$$]");
                }
            }

            // 交易配置
            tradeConfig = (TradeConfigEntity) objs[2];

            // 运单设置，无设置的保留默认配置（见BillConfig）
            List<BillConfigEntity> billCfgList = (List<BillConfigEntity>) objs[3];

            // An empty or null list keeps each BillConfig's defaults from its constructor.
            if (billCfgList != null && billCfgList.size() > 0) {
                // 运单设置转换
                BillConfig[] values = BillConfig.getValSettings();
                BillConfig[] fields = BillConfig.getFieldSettings();

                for (BillConfigEntity cfg : billCfgList) {
                    for (BillConfig val : values) {
                        // Entries whose key matches no constant are ignored; with duplicate keys
                        // the later entry wins, since each match overwrites mValIdx.
                        if (val.mKey.equals(cfg.key)) {
                            val.mValIdx = cfg.val;
                            break;
                        }
                    }

                    // Both groups are searched for each entry, and each loop stops at its first
                    // match.
                    for (BillConfig field : fields) {
                        if (field.mKey.equals(cfg.key)) {
                            field.mValIdx = cfg.val;
                            break;
                        }
                    }
                }
            }
        }
    }
}
