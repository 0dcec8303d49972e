/*
 * Manages the Bluetooth printer list through the print helper from ApiRegistry. On view creation
 * it turns Bluetooth on, reads the stored label and receipt addresses, registers itself as the
 * device listener, and starts discovery when the helper has no devices yet. When the helper calls
 * onDevicesChanged, the fragment repoints lineList and posts a RefreshRunnable to the UI thread.
 * DeviceAdapter reads lineList and both stored addresses to mark which device serves each role,
 * and onDestroy unregisters the listener.
 */
package com.alsalio.ktms.activity.print;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderFragment;
import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.print.bluetooth.BluetoothListener;
import com.alsalio.ktms.widget.dialog.RenameDialog;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Validators;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists printers from the express service. Each device row has label and receipt buttons, or a
 * connect button.
 */
public class PrintSettingFragment extends HeaderFragment<Object> implements View.OnClickListener, BluetoothListener {

    private RecyclerView recyclerView;
    /**
     * Created in initData and redrawn after discovery changes and task results.
     */
    DeviceAdapter adapter;
    /**
     * Address read from stored slot 2; a row whose address equals it gets a highlighted label
     * button.
     */
    String selectedLabelAddress;
    /**
     * Address read from slot 1; drives the receipt button highlight the same way.
     */
    String selectedReceiptAddress;
    RenameDialog renameDialog;
    /**
     * Points to whatever list getDevices last returned; the empty list here is only seen before
     * initViews runs.
     */
    private List<BluePrintLineEntity> lineList = new ArrayList<BluePrintLineEntity>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListener();
        // Runs after initViews, which creates recyclerView and fills lineList, both of which
        // initData uses.
        initData();
    }

    private void bindClickListener() {
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    private void initData() {
        ApiRegistry.getInstance().getPrintHelper().enableBluetooth(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleView.setText(bundle.getString("title"));
        }
        rightText.setText("\u91cd\u65b0\u67e5\u627e");
        adapter = new DeviceAdapter();
        recyclerView.setAdapter(adapter);
        ApiRegistry.getInstance().getPrintHelper().setDeviceListener(this);
        // Read once per view creation; 2 is the label slot and 1 the receipt slot, matching the
        // adapter's checks.
        selectedLabelAddress = ApiRegistry.getInstance().getPrintHelper().getStoredAddress(2);
        selectedReceiptAddress = ApiRegistry.getInstance().getPrintHelper().getStoredAddress(1);
        // A scan starts only when the helper has no devices; otherwise the known devices are
        // redrawn without a new scan.
        if (lineList.size() == 0) {
            lineList.clear();
            ApiRegistry.getInstance().getPrintHelper().startDiscovery();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        View containerView = LayoutInflater.from(activity).inflate(R.layout.fragment_print_setting, contentContainer, true);
        recyclerView = (RecyclerView) containerView.findViewById(R.id.fragment_print_setting_list);
        leftButton.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Fills lineList before initData checks its size.
        lineList = ApiRegistry.getInstance().getPrintHelper().getDevices();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_button:
                getActivity().finish();
                break;
            case R.id.header_right:
                // Empties the shown list and redraws before the new scan, so rows come back as
                // onDevicesChanged reports them.
                lineList.clear();
                adapter.notifyDataSetChanged();
                ApiRegistry.getInstance().getPrintHelper().startDiscovery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDevicesChanged() {
        // The UI work is posted through runOnUiThread, so only the field is swapped on the calling
        // thread.
        lineList = ApiRegistry.getInstance().getPrintHelper().getDevices();
        getActivity().runOnUiThread(new RefreshRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the helper from calling back into this fragment after it is destroyed.
        ApiRegistry.getInstance().getPrintHelper().setDeviceListener(null);
    }

    class DeviceAdapter extends RecyclerView.Adapter {

        /**
         * Gives the row listeners, which receive this adapter, a path back to the fragment's
         * fields.
         */
        final PrintSettingFragment fragment = PrintSettingFragment.this;

        private DeviceAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching lets the row take the RecyclerView's
            // layout params.
            return new DeviceViewHolder(LayoutInflater.from(PrintSettingFragment.this.getActivity()).inflate(R.layout.item_connection, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // New listeners are built on each bind and hold this row's entity, so a recycled
            // holder never acts on an older device.
            final BluePrintLineEntity p = lineList.get(position);
            final DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.nameView.setText(p.deviceName);
            viewHolder.addressView.setText(p.bdAddress);

            viewHolder.receiptButton.setOnClickListener(new ReceiptAddressToggleListener(this, p));
            viewHolder.labelButton.setOnClickListener(new LabelAddressToggleListener(this, p));

            viewHolder.connectButton.setOnClickListener(new ConnectClickListener(this, p));
            viewHolder.renameButton.setOnClickListener(new DevicePickClickListener(this, p));

            // Only connectType 2 shows the label/receipt buttons. Any other type shows the
            // connect button instead.
            if (p.connectType == BluePrintLineEntity.CONNECTED) {
                // Shows the label and receipt buttons and hides the connect button.
                viewHolder.rightLayout.setVisibility(View.VISIBLE);
                viewHolder.connectButton.setVisibility(View.GONE);

                // An empty stored address never matches; the label and receipt checks are
                // independent, so one device can hold both roles.
                if (!Validators.isEmpty(selectedLabelAddress) && selectedLabelAddress.equals(p.bdAddress)) {
                    viewHolder.labelButton.setBackgroundResource(R.drawable.solid_button_bg_bluetooth_select);
                    viewHolder.labelButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    viewHolder.labelButton.setBackgroundResource(R.drawable.solid_button_bg_bluetooth_unselect);
                    viewHolder.labelButton.setTextColor(getResources().getColor(R.color.light_gray));
                }
                if (!Validators.isEmpty(selectedReceiptAddress) && selectedReceiptAddress.equals(p.bdAddress)) {
                    viewHolder.receiptButton.setBackgroundResource(R.drawable.solid_button_bg_bluetooth_select);
                    viewHolder.receiptButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    viewHolder.receiptButton.setBackgroundResource(R.drawable.solid_button_bg_bluetooth_unselect);
                    viewHolder.receiptButton.setTextColor(getResources().getColor(R.color.light_gray));
                }
            } else {
                // Hides the role buttons and shows the connect button.
                viewHolder.rightLayout.setVisibility(View.GONE);
                viewHolder.connectButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null lineList counts as zero rows.
            return lineList == null ? 0 : lineList.size();
        }

        private final class DeviceViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView addressView;
            Button labelButton;
            Button receiptButton;
            Button connectButton;
            Button renameButton;
            LinearLayout rightLayout;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.item_connection_tv_name);
                addressView = (TextView) itemView.findViewById(R.id.item_connection_tv_address);
                labelButton = (Button) itemView.findViewById(R.id.item_connection_btn_type_label);
                receiptButton = (Button) itemView.findViewById(R.id.item_connection_btn_type_receipt);
                connectButton = (Button) itemView.findViewById(R.id.item_connection_btn_unselect);
                renameButton = (Button) itemView.findViewById(R.id.item_connection_btn_rename);
                rightLayout = (LinearLayout) itemView.findViewById(R.id.item_connection_layout_right);
            }
        }
    }

    @Override
    public void onResult(int taskTag, Object obj) {
        super.onResult(taskTag, obj);
        // Any non-null result is shown in a toast after a fixed prefix, then every row is redrawn
        // so connection states refresh.
        dismissDialog();
        if (obj != null)
            showToastIfNotBlank("\u8fde\u63a5\u5931\u8d25 " + obj.toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int taskTag, String msg, AsynEventException e) {
        super.onError(taskTag, msg, e);
        dismissDialog();
        // Shows a fixed toast without msg and, unlike onResult, does not redraw the rows.
        showToastIfNotBlank("\u8fde\u63a5\u5931\u8d25");
    }

}
