/*
 * Screen for creating a bill. It builds the form through BillFormSections and validates it, may
 * ask for a label copy count, looks up stored printer addresses, then sends the order through
 * MakeBillPresenter. The presenter's results come back to onBillCreated, onDistrictsLoaded and
 * setMemberBuddies. Small package-private listener classes handle the dialogs and the dropdown,
 * reading and writing fields such as billForm, targetView and copies directly. billForm is only
 * set in onViewCreated, so those listeners and callbacks depend on it having run.
 */
package com.alsalio.ktms.activity.main.home.make;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.activity.contact.ContactActivity;
import com.alsalio.ktms.activity.main.home.ItemSelectListener;
import com.alsalio.ktms.activity.main.home.ListPopupHelper;
import com.alsalio.ktms.activity.main.home.make.billform.BillFormSections;
import com.alsalio.ktms.activity.print.PrintOrderTask;
import com.alsalio.ktms.activity.print.PrintSettingActivity;
import com.alsalio.ktms.entity.BillEntity;
import com.alsalio.ktms.entity.DistrictEntity;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.ktms.entity.contact.MemberBuddyResult;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.print.PrintHelper;
import com.alsalio.ktms.widget.dialog.MessageDialog;
import com.alsalio.ktms.widget.dialog.NumberEditDialog;
import com.ralretia.util.Pair;
import com.ralretia.util.Preferences;
import com.ralretia.util.Validators;

import java.util.List;

public class MakeBillFragment<E> extends HeaderFragment<E> implements View.OnClickListener {

	/**
	 * 是否打印运单标签
	 */
	private boolean printLabel;
	/**
	 * Default only; onViewCreated replaces it with a key prefixed by the current account id.
	 */
	private String labelPrefsKey = "p_label";
	/**
	 * 是否打印面单
	 */
	private boolean printNote;
	private String notePrefsKey = "p_note";
	
	/**
	 * Filled asynchronously by setMemberBuddies. It stays null until that result arrives, and
	 * showBuddySelector treats null like an empty list.
	 */
	private List<MemberBuddyResult> memberBuddies;
	
	/**
	 * 保存按钮
	 */
	private TextView saveView;
	
	/**
	 * 开单表格视图
	 */
	BillFormSections billForm;
	
	/**
	 * Created lazily by getSelector and then reused for every dropdown.
	 */
	private ListPopupHelper selector;
	
	/**
	 * 下拉列表选择回调
	 */
	private ItemSelectListener itemSelectListener = new DropdownSelectListener(this);
	
	public MakeBillFragment() {
		// The presenter is set at construction, before any view exists, so presenter callbacks may
		// arrive once requests are made from onViewCreated onward.
		setPresenter(new MakeBillPresenter(this));
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		leftButton.setVisibility(View.VISIBLE);
		
		rightText.setText("清空");
		rightText.setOnClickListener(this);
		
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.make_bill, contentContainer, true);
		TextView labelPrintView = this.findChildView(layout, R.id.make_print_1);
		TextView notePrintView = this.findChildView(layout, R.id.make_print_2);
		
		//账户是否打印运单分离配置项目
		String accountId = ApiRegistry.getInstance().getAccountService().getUserId();
		// Each account gets its own print settings; for example, user id "42" gives the keys
		// "42_p_label" and "42_p_note".
		labelPrefsKey = accountId + "_p_label";
		notePrefsKey = accountId + "_p_note";
		
		// A key that was never stored falls back to false, so both print options start unchecked.
		printLabel = (Boolean) Preferences.getInstance(getActivity()).get(labelPrefsKey, false);
		printNote = (Boolean) Preferences.getInstance(getActivity()).get(notePrefsKey, false);
		setCheckIcon(labelPrintView, printLabel);
		setCheckIcon(notePrintView, printNote);
		
		labelPrintView.setOnClickListener(this);
		notePrintView.setOnClickListener(this);
		
		saveView = this.findChildView(layout, R.id.make_save);
		saveView.setOnClickListener(this);
		
		// Must be created before OperatorLoadTask is posted below and before any click can reach
		// onClick, which uses billForm.
		billForm = new BillFormSections(this);
		LinearLayout frame = this.findChildView(layout, R.id.make_bill_frame);
		billForm.initSections(frame);
		
		//加载当前操作员的途经信息
		labelPrintView.post(new OperatorLoadTask(this));
	}
	
	/**
	 * Builds the dialog but does not show it. Cancel only closes it, while confirm resets the form
	 * through ClearConfirmClickListener.
	 */
	private MessageDialog buildConfirmDialog(String message) {
		MessageDialog dialog = new MessageDialog(getContext(), false);
		dialog.setMessage(message);
		dialog.setPrompt(null);
		dialog.setTitle(null);
		dialog.setLeftButton("取消", new CancelClickListener(this,dialog));
		dialog.setRightButton("确定", new ClearConfirmClickListener(this,dialog));
		return dialog;
	}
	
	/**
	 * The left button opens the created bill's details and the right button just closes the
	 * dialog. The dialog is returned unshown.
	 */
	private MessageDialog buildBillCreatedDialog(String message, BillEntity bill) {
		MessageDialog dialog = new MessageDialog(getContext(), false);
		dialog.setMessage(message);
		dialog.setPrompt(null);
		dialog.setTitle(null);
		dialog.setLeftButton("查看运单", new ViewOrderClickListener(this,dialog,bill));
		dialog.setRightButton("继续开单", new ContinueBillClickListener(this,dialog));
		return dialog;
	}
	
	/**
	 * Single-action alert: only the right button gets a handler, which closes the dialog.
	 */
	private MessageDialog buildAlertDialog(String message) {
		MessageDialog dialog = new MessageDialog(getContext(), false);
		dialog.setMessage(message);
		dialog.setPrompt(null);
		dialog.setTitle(null);
		dialog.setLeftButton(null, null);
		dialog.setRightButton("确定", new AlertConfirmClickListener(this,dialog));
		return dialog;
	}
	
	//打印份数，打印数量
	int copies;
	/**
	 * volume is the cargo quantity, passed as the dialog's starting value. A positive confirmed
	 * value continues to checkPrintThenSubmit.
	 */
	private void showCopiesDialog(int volume) {
		final NumberEditDialog dialog = new NumberEditDialog(getActivity(), volume);
		dialog.setLeftButton("取消", new NumberCancelClickListener(this,dialog));
		dialog.setRightButton("确定", new NumberConfirmClickListener(this,dialog));
	}
	
	/**
	 * 加载地区下拉供用户选择
	 */
	public void requestDistricts(String pathText) {
		// The result arrives asynchronously in onDistrictsLoaded through the presenter.
		MakeBillPresenter presenter = (MakeBillPresenter) getPresenter();
		
		if(presenter != null) {
			presenter.queryDistricts(pathText);
		}
	}
	
	/**
	 * 加载当前操作员的途经信息
	 */
	public void loadMemberBuddies() {
		// The operator is read from the "user" object in Preferences. The buddy list reaches
		// setMemberBuddies through presenter task 0x1003.
		MakeBillPresenter presenter = (MakeBillPresenter) getPresenter();
		
		if(presenter != null) {
			UserEntity account = (UserEntity) Preferences.getInstance(getContext()).get("user", null);
			presenter.queryMemberBuddies(account.operator);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_right:
			buildConfirmDialog("您确认要清空数据吗？").show();
			break;
		case R.id.make_print_1:
			// Each toggle flips the flag, redraws its icon and stores the new value right away
			// under the per-account key.
			printLabel = !printLabel;
			setCheckIcon((TextView)view, printLabel);
			Preferences.getInstance(getActivity()).put(labelPrefsKey, printLabel);
			break;
		case R.id.make_print_2:
			printNote = !printNote;
			setCheckIcon((TextView)view, printNote);
			Preferences.getInstance(getActivity()).put(notePrefsKey, printNote);
			break;
		case R.id.make_save:
			//数据合法性校验
			String message = billForm.validate();
			if(!Validators.isEmpty(message)) {
				buildAlertDialog(message);
			}
			else if(printLabel || printNote) {
				//需要打印，检测打印份数及打印机设置
				CargoEntity cargo = billForm.buildCargo();
				
				// The copies dialog appears only when labels are printed and the quantity is above
				// 1. For example, quantity 3 opens it with 3, while quantity 1 or null goes
				// straight to the printer check.
				if(printLabel && cargo.getQuantity() != null && cargo.getQuantity() > 1) {
					showCopiesDialog(cargo.getQuantity());
				}
				else {
					checkPrintThenSubmit();
				}
			}
			else {
				// With neither print option on, no printer check is needed.
				submitBill();
			}
			break;
		default:
			break;
		}
	}
	
	private void submitBill() {
		// Nothing is sent when either the stored user or the presenter is null.
		UserEntity user = (UserEntity) Preferences.getInstance(getContext()).get("user", null);
		
		MakeBillPresenter presenter = (MakeBillPresenter) getPresenter();
		if(presenter != null && user != null) {
			// The last argument is the print flag, later given back to onBillCreated. On booleans,
			// | gives the same value as ||.
			presenter.submitOrder(
					billForm.buildOrder(),
					billForm.buildCargo(),
					billForm.buildTransfer(user.employeeId), 
					user.operator, (printLabel | printNote));
		}
	}
	
	/**
	 * Cleared at the start of each check and read later by onBillCreated when printing.
	 */
	private String labelPrinter;
	private String notePrinter;
	/**
	 * Looks up a stored address for each enabled print kind: 2 for labels, 1 for notes. If an
	 * enabled kind has no address, it opens PrintSettingActivity instead of submitting. In that
	 * case the bill is not sent until Save is pressed again.
	 */
	final void checkPrintThenSubmit() {
		labelPrinter = null;
		notePrinter = null;
		if(printLabel || printNote) {
			boolean need = false;
			PrintHelper helper = ApiRegistry.getInstance().getPrintHelper();
			
			if(printLabel) {
				labelPrinter = helper.getStoredAddressIfAvailable(2);
				need = Validators.isEmpty(labelPrinter);
			}
			// Once a missing label printer already forces the settings screen, the note lookup is
			// skipped and notePrinter stays null.
			if(!need && printNote) {
				notePrinter = helper.getStoredAddressIfAvailable(1);
				need = Validators.isEmpty(notePrinter);
			}
			
			if(need) {
				PrintSettingActivity.start(getActivity());
			}
			else {
				submitBill();
			}
		}
		else {
			submitBill();
		}
	}
	
	/**
	 * Sets the left drawable only: blue when checked, gray otherwise.
	 */
	private void setCheckIcon(TextView target, boolean checked) {
		target.setCompoundDrawablesWithIntrinsicBounds(checked ? R.mipmap.selected_blue: R.mipmap.selected_gray, 0, 0, 0);
	}
	
	public void showSavingProgress() {
		showProgressDialog("正在保存订单数据...");
	}
	
	public void showErrorMessage(String errorText) {
		this.showToastIfNotBlank(errorText);
	}
	
	/**
	 * A null bill changes nothing. saveDraft runs before reset, so it sees the form as submitted.
	 */
	public void onBillCreated(BillEntity bill, boolean print) {
		if(bill != null) {
			buildBillCreatedDialog("开单成功", bill);
			billForm.saveDraft();
			billForm.reset();//清空
			
			if(print) {
				UserEntity account = (UserEntity) Preferences.getInstance(getActivity()).get("user", null);
				// The pair holds the copy count and label printer address; for example copies 3
				// with address X gives Pair(3, X). The note printer is passed separately.
				PrintOrderTask.printWithParams(new Pair<Integer, String>(copies, labelPrinter), bill.orderId, account.operator, account.employeeId, notePrinter);
			}
		}
	}
	
	/**
	 * A sender pick uses type 1 with request code 256, and a receiver pick uses type 2 with 257.
	 * onActivityResult matches those codes.
	 */
	public void openContactPicker(boolean sender) {
		//展开联系人选择窗口
		Intent intent = new Intent(getActivity(), ContactActivity.class);
		intent.putExtra("type", sender? 1: 2);
		intent.putExtra("isMakeBill", true);
		startActivityForResult(intent, sender? 256: 257);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 256:
		case 257:
			// A cancelled picker or missing data leaves the form
			// unchanged.
			if (resultCode == Activity.RESULT_OK && data != null) {
				ContactEntity contact = (ContactEntity) data.getSerializableExtra("contact");
				if(billForm != null && contact != null) {
					// Request code 256 marks the sender side; 257 fills the receiver.
					billForm.fillContact(contact, requestCode == 256);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The view that the next dropdown selection writes into. It is set just before each dropdown
	 * is shown and read by DropdownSelectListener.
	 */
	TextView targetView;
	
	/**
	 * 处理地址下拉列表响应结果
	 * @param list 地址列表
	 */
	public void onDistrictsLoaded(List<DistrictEntity> list) {
		// An empty list shows no dropdown. Otherwise the first district is stored in the form
		// before the user picks anything.
		if(list.size() > 0) {
			targetView = billForm.pathText;
			billForm.district = list.get(0);
			getSelector().showDropdown(getActivity(), list, targetView, itemSelectListener);
		}
	}
	
	/**
	 * 展示途经列表供用户选择
	 */
	public void showBuddySelector(View view) {
		// A null or empty buddy list builds an alert instead of a dropdown.
		if(memberBuddies == null || memberBuddies.size() == 0) {
			buildAlertDialog("未检测到途径信息，请在管理后台进行添加");
		}
		else {
			targetView = (TextView) view;
			getSelector().showDropdown(getActivity(), memberBuddies, targetView, itemSelectListener);
		}
	}
	
	private ListPopupHelper getSelector() {
		return selector == null? (selector = new ListPopupHelper()): selector;
	}
	
	public void setMemberBuddies(List<MemberBuddyResult> memberBuddies) {
		this.memberBuddies = memberBuddies;
	}
	
}
