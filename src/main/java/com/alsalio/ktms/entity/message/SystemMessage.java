/*
 * Extends the base message with a text-or-image kind, an image address and a detail address.
 */
package com.alsalio.ktms.entity.message;

/**
 * Function: 系统消息实体
 */
public class SystemMessage extends BaseMessage {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG = 1;

    public int systemType; // 系统消息类型 文字/图片
    public String imgUrl;
    public String detailUrl;
}
