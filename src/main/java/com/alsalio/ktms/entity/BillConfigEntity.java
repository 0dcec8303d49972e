/*
 * Holds one configuration entry as a string key and string value.
 */
package com.alsalio.ktms.entity;

public class BillConfigEntity {

	public String key;
	public String val;

}
