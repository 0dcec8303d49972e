/*
 * Describes one buddy search hit: the matched member, ids, type, display name, invite acceptance
 * and invite time; popup lists show its name as the item text.
 */
package com.alsalio.ktms.entity.contact;

import com.alsalio.ktms.activity.main.home.PopupItem;

import java.io.Serializable;

/**
 * 好友查询返回结果
 */
public class MemberBuddyResult implements PopupItem, Serializable {

    public MemberEntity buddy;
    public int id;
    public int type; //查询到的好友，是否是该网点的好友，分为，本地数据库存在的，和手机号码存在的
    public String name;
    public boolean acceptInvite;
    public Long applyInviteDate;

    @Override
    public String getItemTxt() {
        return name;
    }
}
