/*
 * Paged query for buddies through MemberInviteAPI.getBuddies, returning MemberBuddyResult items
 * from the items field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.contact.MemberBuddyResult;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 查询同行
 */
@FormApi(service = "MemberInviteAPI", method = "getBuddies", resultType = MemberBuddyResult.class, resultField = "items")
public class FindBuddiesRequest implements FormRequest{

    String operator;

    Integer page;

    Integer size;

    /**
     * The constructor is private, so instances come only from build, which sets all three fields.
     */
    private FindBuddiesRequest() {
        super();
    }

    public static FindBuddiesRequest build(String operator, Integer page, Integer size) {
        FindBuddiesRequest request = new FindBuddiesRequest();
        request.operator = operator;
        request.page = page;
        request.size = size;
        return request;
    }
}
