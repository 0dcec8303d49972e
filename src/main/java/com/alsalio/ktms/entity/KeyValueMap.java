/*
 * Pairs one string key with one string value, marked serializable.
 */
package com.alsalio.ktms.entity;

import java.io.Serializable;

public class KeyValueMap  implements Serializable{
	
	/** 键 */
	public String key;
	
	/** 值 */
	public String value;
	
}
