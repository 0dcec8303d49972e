/*
 * Holds one merchant's record: identity, company and personal names, phones, coordinates, region
 * codes and names, address, three contact pairs, salesman, pinyin, status and audit fields. Its
 * clone builds a new object field by field, giving a separate object whose fields can be
 * reassigned without touching the original.
 */
package com.alsalio.ktms.entity.contact;

import java.io.Serializable;

/**
 * Function: 商家信息
 */
public class MemberEntity implements Serializable {

	public String appId;
	
	public Integer tmsId;
	
	public String username;
	
	public String corpName;
	
	public String trueName;
	
	public String phone1;
	
	public String phone2;

	public String phone3;
	
	public String positionLng;
	
	public String positionLat;
	
	public Integer provinceCode;
	
	public Integer cityCode;
	
	public Integer regionCode;
	
	public String address;
	
	public String contactPhone1;
	
	public String contactPhone2;

	public String contactPhone3;
	
	public String contactName1;
	
	public String contactName2;

	public String contactName3;
	
	public String salesman;
	
	public String pinyinFirstLetter;

	public String pinyinFirstSpell;
	
	public String pinyinAll;
	
	public String provinceName;
	
	public String cityName;
	
	public String regionName;
	
	public Integer status;

	public int posInList;
	
	public String operator;
	
	public Long created;
	
	public Boolean deleted;
	
	public Long updated;

	/**
	 * Copies most fields but leaves pinyinFirstLetter, pinyinFirstSpell, pinyinAll, posInList,
	 * created, deleted and updated at their defaults (null, or 0 for posInList) in the copy.
	 */
	@Override
	public MemberEntity clone() {
		MemberEntity entity = new MemberEntity();
		// appId and tmsId are assigned directly; String and Integer values cannot change, so
		// sharing the reference is enough.
		entity.appId = this.appId;
		entity.tmsId = this.tmsId;

		// Each string is copied only when non-null; toString on a String returns that same string,
		// and a null source leaves the copy's field null.
		if (this.username != null) {
			entity.username = this.username.toString();
		}

		if (this.corpName != null) {
			entity.corpName = this.corpName.toString();
		}

		if (this.trueName != null) {
			entity.trueName = this.trueName.toString();
		}

		if (this.phone1 != null) {
			entity.phone1 = this.phone1.toString();
		}

		if (this.phone2 != null) {
			entity.phone2 = this.phone2.toString();
		}

		if (this.phone3 != null) {
			entity.phone3 = this.phone3.toString();
		}

		if (this.positionLng != null) {
			entity.positionLng = this.positionLng.toString();
		}

		if (this.positionLat != null) {
			entity.positionLat = this.positionLat.toString();
		}

		if (this.provinceName != null) {
			entity.provinceName = this.provinceName.toString();
		}

		if (this.cityName != null) {
			entity.cityName = this.cityName.toString();
		}

		if (this.regionName != null) {
			entity.regionName = this.regionName.toString();
		}

		// Region codes are boxed Integers copied by reference, so a null code stays null in the
		// copy.
		entity.provinceCode = this.provinceCode;
		entity.cityCode = this.cityCode;
		entity.regionCode = this.regionCode;

		if (this.address != null) {
			entity.address = this.address.toString();
		}

		if (this.contactPhone1 != null) {
			entity.contactPhone1 = this.contactPhone1.toString();
		}

		if (this.contactName1 != null) {
			entity.contactName1 = this.contactName1.toString();
		}

		if (this.contactPhone2 != null) {
			entity.contactPhone2 = this.contactPhone2.toString();
		}

		if (this.contactName2 != null) {
			entity.contactName2 = this.contactName2.toString();
		}

		if (this.contactPhone3 != null) {
			entity.contactPhone3 = this.contactPhone3.toString();
		}

		if (this.contactName3 != null) {
			entity.contactName3 = this.contactName3.toString();
		}

		if (this.salesman != null) {
			entity.salesman = this.salesman.toString();
		}

		// status keeps the same Integer reference, null included.
		entity.status = this.status;

		if (this.operator != null) {
			entity.operator = this.operator.toString();
		}

		return entity;
	}
}
