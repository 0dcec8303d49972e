/*
 * Contact list query against TMSCustomerAPI.getCustomers, returning ContactEntity items from the
 * items field; page and size default to 0 until set.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultField = "items", resultType = ContactEntity.class, service = "TMSCustomerAPI", method = "getCustomers")
public class ContactListRequest implements FormRequest {

    public Integer type;
    public int page;
    public int size;

    public String operator;
}
