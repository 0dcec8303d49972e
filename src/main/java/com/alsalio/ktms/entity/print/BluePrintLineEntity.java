package com.alsalio.ktms.entity.print;

/**
 * 蓝牙打印机
 */
public class BluePrintLineEntity {

	/**
	 * 打印机名称
	 */
	public String deviceName;

	/**
	 * 蓝牙设备地址
	 */
	public String bdAddress;

	/**
	 * 蓝牙设备连接状态
	 */
	public int connectType;

	/**
	 * 未连接
	 */
	public static final int UNCONNECTED = 1;
	/**
	 * 已连接
	 */
	public static final int CONNECTED = 2;
	/**
	 * 连接中
	 */
	public static final int CONNECTING = 3;
	/**
	 * 连接失败
	 */
	public static final int CONNECT_FAILED = 4;
}
