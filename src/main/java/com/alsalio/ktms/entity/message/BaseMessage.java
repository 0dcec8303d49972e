/*
 * Holds the fields common to every message, shared by the home and system message subclasses.
 */
package com.alsalio.ktms.entity.message;

/**
 * Function: 消息父类
 */
public class BaseMessage {

    public static final int TYPE_SYSTEM = 1; // 系统消息

    public String id;
    public String title;
    public String content;
    public int type;  // 消息类型
    public int createTime; // 创建时间
}
