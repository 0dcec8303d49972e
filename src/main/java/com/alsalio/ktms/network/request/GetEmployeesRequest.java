/*
 * Paged employee search through EmployeeAPI.getEmployees, filtered by phone, username, true name
 * and role, returning EmployeeEntity items from the items field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.contact.EmployeeEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultField = "items", resultType = EmployeeEntity.class, service = "EmployeeAPI", method = "getEmployees")
public class GetEmployeesRequest implements FormRequest {

    private static final long serialVersionUID = 1L;
    public String phone;
    public String username;
    public int page;
    public int size;
    public String trueName;
    public int role;

    public String operator;

}
