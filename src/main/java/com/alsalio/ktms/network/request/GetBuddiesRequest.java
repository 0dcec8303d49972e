/*
 * Paged buddy query to MemberInviteAPI.getBuddies, returning MemberBuddyResult items; its int
 * fields default to 0 until set.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.contact.MemberBuddyResult;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultField = "items", resultType = MemberBuddyResult.class, service = "MemberInviteAPI", method = "getBuddies")
public class GetBuddiesRequest implements FormRequest {

    public int type;
    public int page;
    public int size;

    public String operator;
}
