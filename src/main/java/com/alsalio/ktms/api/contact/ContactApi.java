/*
 * Sends paged contact, buddy and employee list queries for the current user. Each method reads the
 * stored "user" from Preferences via KTMSApplication.instance and fills a new request with page,
 * size and the user's operator. It then sends that request alone to the single gate URL through
 * AuthRequestBase, and results reach the callback.
 */
package com.alsalio.ktms.api.contact;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.alsalio.ktms.network.request.ContactListRequest;
import com.alsalio.ktms.network.request.GetBuddiesRequest;
import com.alsalio.ktms.network.request.GetEmployeesRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.util.Preferences;

/**
 * These methods return void, so the String from start is dropped. Callers must tell calls
 * apart by the taskTag they pass.
 */
public class ContactApi {


    public void queryContacts(Integer type, int page, int size, IdentifiedCallback callback,int taskTag){
        UserEntity user = (UserEntity)Preferences.getInstance(KTMSApplication.instance).get("user", null);
        ContactListRequest request = new ContactListRequest();
        // type is boxed and copied as is, so a null type is passed on unchanged.
        request.type = type;
        request.page = page;
        request.size = size;
        // With no stored user, the operator is sent as an empty string instead of failing, so the
        // request still goes out.
        request.operator = user != null ? user.operator : "" ;
        new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }


    public void queryBuddies(Integer type, int page, int size, IdentifiedCallback callback,int taskTag){
        UserEntity user = (UserEntity)Preferences.getInstance(KTMSApplication.instance).get("user", null);
        GetBuddiesRequest request = new GetBuddiesRequest();
        request.type = type;
        request.page = page;
        request.size = size;
        // Uses the same empty-operator fallback as queryContacts.
        request.operator = user != null ? user.operator : "" ;
        new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }


    /**
     * Follows the same flow as the other two methods but sets no type field.
     */
    public void queryEmployees(int page, int size, IdentifiedCallback callback,int taskTag){
        UserEntity user = (UserEntity)Preferences.getInstance(KTMSApplication.instance).get("user", null);
        GetEmployeesRequest request = new GetEmployeesRequest();
        request.page = page;
        request.size = size;
        request.operator = user != null ? user.operator : "" ;
        new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }

}
