package com.alsalio.ktms.entity;

import com.alsalio.ktms.activity.main.home.PopupItem;

import java.io.Serializable;

/**
 * 行政区域2级地址实体
 */
public class DistrictEntity implements PopupItem, Serializable {
	
	/** 行政区域id */
	public Integer id;
	
	/** 行政级别名称 */
	public String name;
	
	/** 行政级别首字母 */
	public String nameFL;	//TODO 是否还要
	
	/** 行政区域拼音 */
	public String namePY;	//TODO 是否还要
	
	/** 纬度 */
	public String positionLat;
	
	/** 经度 */
	public String positionLng;
	
	/** 上级行政区域ID */
	public Integer parentId;
	
	/** 行政级别 */
	public Integer type;
	
	/** 顺序 */
	public Integer sort;

	/**
	 * Supplies name as the item text, so the text is null when name is unset.
	 */
	@Override
	public String getItemTxt() {
		return name;
	}
	
}
