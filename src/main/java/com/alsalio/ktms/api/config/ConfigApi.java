/*
 * Starts configuration and printing requests for the current user and returns the String from each
 * start(taskTag) call. The print methods hand their arguments and this ConfigApi to a task object.
 * The settings methods read the stored "user" from Preferences through KTMSApplication.instance
 * and send requests through AuthRequestBase: a single request goes to the single gate URL, and the
 * four-part config query goes to the merge gate URL.
 */
package com.alsalio.ktms.api.config;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.alsalio.ktms.network.request.BillConfigInfoRequest;
import com.alsalio.ktms.network.request.BillSettingConfigRequest;
import com.alsalio.ktms.network.request.InsureConfigRequest;
import com.alsalio.ktms.network.request.PrintConfigRequest;
import com.alsalio.ktms.network.request.TradeConfigRequest;
import com.alsalio.printer.WaybillDetail;
import com.alsalio.printer.Waybill;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.util.Preferences;

public class ConfigApi {

    public String printLabel(String connect, Waybill shipment, WaybillDetail order, IdentifiedCallback callback, int taskTag){
        return new PrintLabelTask(this,callback,connect,shipment,order).start(taskTag);
    }

    public String printWaybill(String connect, WaybillDetail entity, IdentifiedCallback callback, int taskTag){
        return new PrintWaybillTask(this,callback,connect,entity).start(taskTag);
    }

    public String saveBillSettings(IdentifiedCallback callback, String key, String val,int taskTag){
        // Unlike ContactApi, this has no null check: with no stored user, user.operator throws
        // NullPointerException, so a user must be saved first.
        UserEntity user = (UserEntity)Preferences.getInstance(KTMSApplication.instance).get("user", null);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(new BillSettingConfigRequest(key,val, user.operator, user.employeeId))
                .start(taskTag);
    }

    public String queryInsureAndTradeConfig(IdentifiedCallback callback, int taskTag){
        // Has the same stored-user precondition as saveBillSettings.
        UserEntity user = (UserEntity)Preferences.getInstance(KTMSApplication.instance).get("user", null);
        // Insure, print, trade and bill-info configs go out as one batch. Trade and bill-info are
        // scoped to the user's operator, and bill-info also to employeeId.
        return new AuthRequestBase(callback,GateUrlProvider.getMergeGateUrl())
                .addRequests(new InsureConfigRequest(),new PrintConfigRequest(),new TradeConfigRequest(user.operator),new BillConfigInfoRequest(user.operator, user.employeeId))
                .start(taskTag);
    }

    /**
     * pageType comes first in this signature but last in the PrintLabelPagesTask constructor.
     */
    public String printLabelPages(int pageType, String connect,Waybill entity, IdentifiedCallback callback, int taskTag){
        return new PrintLabelPagesTask(this,callback,connect,entity,pageType).start(taskTag);
    }
}
