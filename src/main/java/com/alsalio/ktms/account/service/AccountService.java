package com.alsalio.ktms.account.service;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.alsalio.ktms.network.request.AnalysisAccessTokenRequest;
import com.alsalio.ktms.network.request.LoginRequest;
import com.alsalio.ktms.network.request.PwdChangeRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.util.Preferences;

/**
 * 账户服务接口实现类
 */
public class AccountService {

    /**
     * 登录接口
     */
    public String login(IdentifiedCallback identifiedCallback,String username, String pwd,int clientType,int taskTag){
        // Each call builds a fresh AuthRequestBase for the single gate URL. The taskTag is
        // passed to start, and its String result is returned unchanged.
        LoginRequest request = new LoginRequest(username,pwd,clientType);
        AuthRequestBase baseRequest = new AuthRequestBase(identifiedCallback, GateUrlProvider.getSingleGateUrl());
        return baseRequest.addRequests(request).start(taskTag);
    }

    /**
     * 解析 access token
     */
    public String fetchAccessToken(IdentifiedCallback identifiedCallback,String token,int taskTag){
        // Same pattern as login. The string is the token to analyse; taskTag is only handed on
        // to start.
        AnalysisAccessTokenRequest request=new AnalysisAccessTokenRequest(token);
        AuthRequestBase requestBase=new AuthRequestBase(identifiedCallback,GateUrlProvider.getSingleGateUrl());
        return requestBase.addRequests(request).start(taskTag);
    }

    /**
     * 密码修改
     */
    public String changePassword(IdentifiedCallback identifiedCallback,String authCode,String newPwd,int taskTag){
        PwdChangeRequest request=new PwdChangeRequest(authCode,newPwd);
        AuthRequestBase baseRequest=new AuthRequestBase(identifiedCallback,GateUrlProvider.getSingleGateUrl());
        return baseRequest.addRequests(request).start(taskTag);
    }


    public String getUsername(){
        // Reads the stored "user" entry and returns null when nothing is stored. getOperator
        // behaves the same way.
        UserEntity userEntity = (UserEntity) Preferences.getInstance(KTMSApplication.instance).get("user", null);
        return userEntity != null ? userEntity.username:null;
    }
    public String getOperator(){
        UserEntity userEntity = (UserEntity) Preferences.getInstance(KTMSApplication.instance).get("user", null);
        return userEntity != null ? userEntity.operator : null;
    }

    /**
     * userId, phone, salt and channel come from the login reply stored under "user".
     */
    public String getUserId(){
        UserEntity user = getUser();
        return user != null ? user.userId : null;
    }
    public String getPhone(){
        UserEntity user = getUser();
        return user != null ? user.phone : null;
    }
    public String getSalt(){
        UserEntity user = getUser();
        return user != null ? user.salt : null;
    }
    public String getChannel(){
        UserEntity user = getUser();
        return user != null ? user.channel : null;
    }
    private UserEntity getUser(){
        return (UserEntity) Preferences.getInstance(KTMSApplication.instance).get("user", null);
    }


}
