package com.alsalio.ktms.entity.contact;

import java.io.Serializable;

/**
 * Function: 联系人实体类
 */
public class ContactEntity implements Serializable {

	/** 联系人姓名 */
	public String trueName;

	/** 拼音 */
	public String trueNamePY;

	/** 联系人拼音首字母 */
	public String trueNameFL;

	/** 联系人电话 */
	public String phone;

	/** 联系人入库ID */
	public Integer id;

	/** 交易地址 */
	public String address;

	/** 联系人类型 */
	public int type;

	/** 位置 */
	public int posInList;

}
