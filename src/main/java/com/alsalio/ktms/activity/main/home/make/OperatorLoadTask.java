/*
 * Runnable posted to a view so that loadMemberBuddies runs after onViewCreated returns.
 */
package com.alsalio.ktms.activity.main.home.make;

class OperatorLoadTask implements Runnable {

	final MakeBillFragment fragment;
	
	OperatorLoadTask(MakeBillFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 加载当前操作员的途经信息
	 */
	@Override
	public void run() {
		fragment.loadMemberBuddies();
	}
	
}
