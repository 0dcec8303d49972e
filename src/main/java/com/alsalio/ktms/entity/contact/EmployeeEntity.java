/*
 * Holds one employee's login, name, pinyin, phone, description, token and role fields, and can
 * build a copy of itself.
 */
package com.alsalio.ktms.entity.contact;

import java.io.Serializable;

/**
 * Function: 员工实体类
 */
public class EmployeeEntity implements Serializable {
	
	public String username;
	
	public String password;
	
	public String trueName;

	public String pinyinFirstLetter;

	public String pinyinFirstSpell;

	public String pinyinAll;

	public int posInList;
	
	public String phone1;
	
	public String phone2;

	public String phone3;
	
	public String description;
	
	public String token;
	
	public int role;
	
	/**
	 * Copies only username, password, trueName, the three phones, description and token; the
	 * pinyin fields, posInList and role stay null or 0 in the copy. toString on a String returns
	 * that same string, so the copy shares the values, which cannot change.
	 */
	@Override
	public EmployeeEntity clone() {
		EmployeeEntity entity = new EmployeeEntity();
		if (username != null) {
			entity.username = this.username.toString();
		}
		
		if (password != null) {
			entity.password = this.password.toString();
		}
		
		if (trueName != null) {
			entity.trueName = this.trueName.toString();
		}
		
		if (phone1 != null) {
			entity.phone1 = this.phone1.toString();
		}
		
		if (phone2 != null) {
			entity.phone2 = this.phone2.toString();
		}
		if (phone3 != null) {
			entity.phone3 = this.phone3.toString();
		}
		
		if (description != null) {
			entity.description = this.description.toString();
		}

		if (token != null) {
			entity.token = this.token.toString();
		}
		return entity;
	}
	
}
