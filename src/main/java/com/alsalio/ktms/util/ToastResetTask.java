/*
 * Runnable that clears ToastUtil.showing so that the next toast message can be shown.
 */
package com.alsalio.ktms.util;

final class ToastResetTask implements Runnable {
	@Override
	public void run() {
		ToastUtil.showing = false;
	}
}
