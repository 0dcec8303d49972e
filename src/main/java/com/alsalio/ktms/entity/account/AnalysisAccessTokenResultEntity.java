/*
 * Holds the user name, employee id, operator and access token as one result.
 */
package com.alsalio.ktms.entity.account;

/**
 * Function: 解析AccessToken后返回的结果信息
 */
public class AnalysisAccessTokenResultEntity {

    public String username;
    public Integer employeeId;
    public String operator;
    public String accessToken;

}
