package com.alsalio.ktms.entity;

import java.io.Serializable;

/**
 * Function: 版本信息实体
 */
public class VersionEntity implements Serializable {

	/** 版本号 */
	public String version;

	/** 下载链接 */
	public String urls;

	/** 更新内容说明 */
	public String info;

	/** 是否强制更新，true 强制更新 false 不强制 */
	public boolean forceUpdate;
}
