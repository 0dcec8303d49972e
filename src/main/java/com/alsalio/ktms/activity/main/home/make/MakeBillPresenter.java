/*
 * Sends bill, district and buddy requests through the order API with itself as the callback. Each
 * asynchronous result is routed to the fragment by task id: 0x1001 for bill submission, 0x1002 for
 * districts and 0x1003 for buddies. Only submission shows saving progress and reports its error
 * text; district and buddy failures produce no message.
 */
package com.alsalio.ktms.activity.main.home.make;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.BillEntity;
import com.alsalio.ktms.entity.DistrictEntity;
import com.alsalio.ktms.entity.contact.MemberBuddyResult;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.OrderEntity;
import com.alsalio.ktms.entity.order.TransferEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;

import java.util.List;

public class MakeBillPresenter extends BasePresenter<MakeBillFragment, Object> {

	/**
	 * Carries the print flag from submitOrder to the 0x1001 result.
	 */
	private boolean pendingPrint = false;
	
	public MakeBillPresenter(MakeBillFragment fragment) {
		super(fragment);
	}

	public void submitOrder(OrderEntity order, CargoEntity cargo, TransferEntity transfer, String createId, boolean print) {
		this.pendingPrint = print;
		
		ApiRegistry.getInstance().getOrderApi().makeBill(this, order, cargo, transfer, createId, 0x1001);
	}
	
	public void queryDistricts(String pathText) {
		ApiRegistry.getInstance().getOrderApi().findDistricts(pathText, this, 0x1002);
	}
	
	public void queryMemberBuddies(String stationId) {
		ApiRegistry.getInstance().getOrderApi().findBuddies(stationId, this, 0x1003);
	}
	
	@Override
	public void onStart(int taskId) {
		switch (taskId) {
		case 0x1001:
			view.showSavingProgress();
			break;
		case 0x1002://地址
		case 0x1003://途经信息
		default:
			break;
		}
	}

	@Override
	public void onFinish(int taskId) {
		// Runs for every task id, including district and buddy lookups that showed no progress.
		view.dismissDialog();
	}
	
	@Override
	public void onError(int taskId, String errorText, AsynEventException ex) {
		switch (taskId) {
		case 0x1001:
			view.showErrorMessage(errorText);
			break;
		case 0x1002://地址
		case 0x1003://途经信息
		default:
			break;
		}
	}

	@Override
	public void onResult(int taskId, Object obj) {
		switch (taskId) {
		case 0x1001:
			view.onBillCreated((BillEntity) obj, pendingPrint);
			// Cleared after delivery so the flag applies to one submission only.
			pendingPrint = false;
			break;
		case 0x1002:
			view.onDistrictsLoaded((List<DistrictEntity>) obj);
			break;
		case 0x1003:
			view.setMemberBuddies((List<MemberBuddyResult>) obj);
			break;
		default:
			break;
		}

	}
	
}
