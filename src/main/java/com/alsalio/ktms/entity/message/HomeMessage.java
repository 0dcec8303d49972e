/*
 * Adds a display type name to a base message, defaulting to the system label.
 */
package com.alsalio.ktms.entity.message;

public class HomeMessage extends BaseMessage {

    public String typeName = "系统";
}
