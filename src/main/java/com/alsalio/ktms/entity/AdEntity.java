package com.alsalio.ktms.entity;

import java.io.Serializable;

/**
 * Function: 广告实体类
 */
public class AdEntity implements Serializable {

    /** 位置 */
    public int position;
    /** 广告图片地址 */
    public String imageUrl;
    /** 跳转类型 */
    public int jumpTarget;
    /** 跳转的 url */
    public String jumpUrl;
}
