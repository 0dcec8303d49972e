/*
 * Holds the signed-in user's identity, contact, channel, salt and access token fields together as
 * one serializable object.
 */
package com.alsalio.ktms.entity.account;

import java.io.Serializable;

/**
 * Function: 登录用户信息实体
 */
public class UserEntity implements Serializable {

    public String username;
    public Integer employeeId;
    public String operator;
    public String trueName;
    public String accessToken;
    public String userId;
    public String phone;
    public String salt;
    public String channel;

}
