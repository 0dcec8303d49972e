/*
 * Builds and runs the make-bill form: five stacked sections (route, consignor, consignee, goods,
 * cost) are inflated into one LinearLayout from FieldConfig rows, then validated and turned into
 * OrderEntity, TransferEntity and CargoEntity objects. initSections must run before validate,
 * reset, fillContact or the build methods, because those use the section fields it creates. The
 * sections share the outer state (district, member, payType, collectType and the two contact ids),
 * which pickers, contact selection and draft loading write and the build methods read. Each row
 * config gets a numeric index from its section and row position, and click handlers choose their
 * action by that index. The last district and member are cached per user and restored at
 * construction, or when the same district is picked again.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.activity.main.home.ListPopupHelper;
import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.activity.main.home.bill.CollectType;
import com.alsalio.ktms.activity.main.home.bill.PayType;
import com.alsalio.ktms.activity.main.home.make.MakeBillFragment;
import com.alsalio.ktms.config.BillConfig;
import com.alsalio.ktms.config.ConfigLoader;
import com.alsalio.ktms.entity.DistrictEntity;
import com.alsalio.ktms.entity.InsureConfigEntity;
import com.alsalio.ktms.entity.contact.ContactEntity;
import com.alsalio.ktms.entity.contact.MemberBuddyResult;
import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.OrderEntity;
import com.alsalio.ktms.entity.order.TransferEntity;
import com.alsalio.ktms.util.CacheHolder;
import com.ralretia.util.Validators;
import com.ralretia.widget.pickerview.OptionsPickerView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 开单模块表单区分块类
 */
public class BillFormSections {

    /**
     * HTML title for the cost section; the %s slot receives the total, so String.format with 0.00
     * renders "0.0" because a Double formatted with %s uses its toString.
     */
    private final String totalFormat = "<font color=\"#ffffff\">总运费 </font><font color=\"#FFA229\"> %s </font>元";

    public EditText pathText;
    public DistrictEntity district;
    ArrayList<String> payTypeNames;
    ArrayList<String> collectTypeNames;
    MakeBillFragment fragment;
    /**
     * One-based codes: the pickers show position code - 1 and the build methods send the code as
     * is; null means nothing chosen yet.
     */
    Integer payType;
    Integer collectType;

    /**
     * Set only by fillContact from a picked contact and cleared by reset; they stay null when
     * names and phones are typed by hand.
     */
    private Integer consignerId;
    private Integer consigneeId;
    private ListPopupHelper dialogHelper = new ListPopupHelper();

    private PathSection pathSection;
    private ConsignorSection consignorSection;
    private ConsigneeSection consigneeSection;
    private GoodsSection goodsSection;
    private CostSection costSection;

    public MemberBuddyResult member;
    public String pathTitle;

    /**
     * Section fields are still null here; loadDraft only restores district and member, and only
     * when the path_arrived switch is on.
     */
    public BillFormSections(MakeBillFragment frag) {
        this.fragment = frag;
        payTypeNames = PayType.getPayTypeNames();
        collectTypeNames = CollectType.getCollectTypeNames();
        loadDraft();
    }

    /**
     * 填充联系人,发货人或收货人
     */
    public void fillContact(ContactEntity contact, boolean consignor) {
        // A null contact is ignored, so the earlier id and the field texts stay as they were.
        if (contact != null) {
            if (consignor) {
                consignerId = contact.id;
                consignorSection.fillContactFields(contact);
            } else {
                consigneeId = contact.id;
                consigneeSection.fillContactFields(contact);
            }
        }
    }

    /**
     * 地址选择
     */
    public void setDistrict(DistrictEntity entry) {
        // The only public entry point that tolerates being called before initSections.
        if (pathSection != null) {
            pathSection.applyDistrict(entry);
        }
    }

    /**
     * Checks run in a fixed order and the first failure's message is returned; null or empty means
     * the form is complete. Freight is checked before payment type, so a missing freight is
     * reported even when no payment type is chosen.
     */
    public String validate() {
        String msg = null;
        if (district == null) {
            msg = "到站地点必须选择";
        } else if (Validators.isEmpty(consignorSection.getPhoneText())) {
            msg = "发货人电话号码必须填写";
        } else if (Validators.isEmpty(consignorSection.getNameText())) {
            msg = "发货人姓名必须填写";
        } else if (Validators.isEmpty(consigneeSection.getPhoneText())) {
            msg = "收货人电话号码必须填写";
        } else if (Validators.isEmpty(consigneeSection.getNameText())) {
            msg = "收货人姓名必须填写";
        } else if (Validators.isEmpty(goodsSection.getGoodsNameText())) {
            msg = "货物名称必须填写";
        } else {
            msg = costSection.validateFreight();
            if (Validators.isEmpty(msg)) {
                if (payType == null) {
                    msg = "付款方式必须选择";
                } else if (payType == 4 && Validators.isEmpty(goodsSection.getGoodsCountText())) {
                    msg = "回单份数必须填写";
                }
                /// 代收货款
                else if (payType == 5) {
                    // Payment code 5 (collect on delivery) defers to the amount check; for
                    // example, with a total freight of 100 and a collect amount of 80 this yields
                    // the failure message.
                    msg = costSection.validateCollect();
                }
            }
        }
        return msg;
    }

    /**
     * 初始化各个区分板块
     * @param sectionHolder 区分板块容器
     */
    public void initSections(LinearLayout sectionHolder) {

        // The cost section is created first but inflated last, since the loop below uses array
        // position, not creation order.
        costSection = new CostSection(String.format(totalFormat, 0.00), R.drawable.make_title_bg_dark);
        pathSection = new PathSection();
        consignorSection = new ConsignorSection("发货人", R.drawable.make_title_bg_blue);
        consigneeSection = new ConsigneeSection("收货人", R.drawable.make_title_bg_orangle);
        goodsSection = new GoodsSection("货物信息", R.drawable.make_title_bg_dark);


        // These three arrays and sections are parallel: position i gives the section, its row
        // configs, its background and the section index used for row ids (0 route, 1 consignor, 2
        // consignee, 3 goods, 4 cost). Reordering one without the others breaks the ids that the
        // click handlers compare against.
        FieldConfig[][][] fieldConfigs = {FieldConfig.stopFields, FieldConfig.consignorFields,
                FieldConfig.consigneeFields, FieldConfig.goodsFields, FieldConfig.feeFields};

        int[] backgrounds = {R.color.white, R.drawable.rect_light_blue_border, R.drawable.rect_light_orangle_border,
                R.drawable.rect_light_drak_border, R.drawable.rect_light_drak_border};

        BaseSection[] sections = {pathSection, consignorSection, consigneeSection, goodsSection, costSection};

        Context ctx = sectionHolder.getContext();

        // inflate must add the container and title before initItems, because initItems places rows
        // into that container and ends by applying defaults.
        for (int i = 0, len = sections.length; i < len; i++) {
            sections[i].inflate(ctx, backgrounds[i], sectionHolder).initItems(ctx, fieldConfigs[i], i);
        }

        // Watchers attach only after every row exists, since they look up rows by position.
        pathSection.bindPathWatcher();
        costSection.bindWatchers();
    }

    /**
     * 重置输入内容
     */
    public void reset() {
        // Clears the title total directly; totalFreight itself is not touched here.
        costSection.showTotal(0.00);

        // With the path_arrived switch on, the route and member survive a reset so the next bill
        // starts at the same destination.
        if (!BillConfig.path_arrived.isOpen()) {
            district = null;
            member = null;
        }
        consigneeId = consignerId = null;

        // Each item re-binds its config data, then applyDefaults reapplies the config switches
        // such as revealed rows and the default payment and send way.
        BaseSection[] sections = {pathSection, consignorSection, consigneeSection, goodsSection, costSection};

        for (BaseSection section : sections) {
            for (BaseItem item : section.items) {
                item.bindData();
            }
            section.applyDefaults();
        }
    }

    /**
     * 保存草稿
     */
    public void saveDraft() {
        // Both values are needed, because loadDraft only accepts a two-entry list and reads it by
        // position.
        if (member == null || district == null) return;
        // Key is per account, so different users on one device keep separate drafts.
        String key = ApiRegistry.getInstance().getAccountService().getUserId() + "_path";
        ArrayList<Serializable> lst = new ArrayList<>();
        lst.add(district);
        lst.add(member);
        CacheHolder.getCache().put(key, (Serializable) lst);
    }

    /**
     * 加载草稿
     */
    private List<Serializable> loadDraft() {
        List<Serializable> lst = null;
        String key = ApiRegistry.getInstance().getAccountService().getUserId() + "_path";
        // Returns the raw cached list even when the switch is off; applyDistrict relies on that to
        // compare districts.
        lst = (ArrayList<Serializable>) CacheHolder.getCache().get(key);

        // Any list that is not exactly [district, member] is treated as no draft and null is
        // returned.
        if (lst != null && lst.size() == 2) {
            if (BillConfig.path_arrived.isOpen()) {
                district = (DistrictEntity) (lst.get(0));
                member = (MemberBuddyResult) (lst.get(1));
            }
        } else {
            lst = null;
        }
        return lst;
    }

    /**
     * 构建开单信息
     */
    public OrderEntity buildOrder() {
        // district must be non-null here (validate checks it); unparseable or empty numeric fields
        // become null through parseDouble and parseInteger.
        OrderEntity entry = new OrderEntity();
        entry.setTargetDistrictName(pathSection.getPathText());
        entry.setEntrustNumber(pathSection.getMemberText())
                .setTargetDistrictCode(district.id).setTargetDistrictType(district.type)
                .setConsigneeId(consigneeId)
                .setConsignerId(consignerId)
                .setConsigneeAddress(consigneeSection.getAddressText())
                .setConsigneeName(consigneeSection.getNameText())
                .setConsigneePhone(consigneeSection.getPhoneText())
                .setConsignerAddress(consignorSection.getAddressText())
                .setConsignerName(consignorSection.getNameText())
                .setConsignerPhone(consignorSection.getPhoneText())
                .setPaymentType(payType)
                .setFreightCollect(parseDouble(costSection.getFreightText()))
                .setPaymentCollect(parseDouble(costSection.getCollectAmountText()))
                .setNeedDelivery(goodsSection.isSendSelected())
                .setReceiptNumber(parseInteger(goodsSection.getGoodsCountText()))
                .setRequirements(goodsSection.getGoodsRemarkText());

        return entry;
    }

    /**
     * 构建订单中转
     */
    public TransferEntity buildTransfer(Integer opId) {
        TransferEntity entry = new TransferEntity();

        // member is optional: without a chosen buddy the target operator is sent as null.
        entry.setPaymentType(payType)
                .setTargetOperator(member == null ? null : member.buddy.tmsId)
                .setPickupCharges(parseDouble(costSection.getPickupCharge()))
                .setDeliverCharges(parseDouble(costSection.getDeliverCharge()))
                .setFreight(parseDouble(costSection.getFreightText()))
                .setEmployeeId(opId)
                .setInsurancePrice(parseDouble(costSection.getInsuranceValue()))
                .setInsuranceFee(parseDouble(costSection.getInsuranceFee()))
                .setCollectType(collectType)
                .setCollectFee(parseDouble(costSection.getCollectFeeText()))
                .setReturnOnCash(parseDouble(costSection.getReturnCashText()))
                .setReturnOnDebt(parseDouble(costSection.getReturnDebtText()))
                .setRebate(parseDouble(costSection.getRebateText()));

        return entry;
    }

    /**
     * 构建货物信息
     */
    public CargoEntity buildCargo() {
        CargoEntity entry = new CargoEntity();
        entry.setConsignerId(consignerId)
                .setConsigneeId(consigneeId)
                .setName(goodsSection.getGoodsNameText())
                .setWeight(parseDouble(goodsSection.getWeightText()))
                .setVolume(parseDouble(goodsSection.getVolumeText()))
                .setQuantity(parseInteger(goodsSection.getQuantityText()));
        return entry;
    }

    /**
     * The picker lists names in code order, so code n sits at position n - 1; preselection is
     * applied after showing and is skipped for null or codes below 1.
     */
    private void showPayTypePicker(final TextView label) {
        OptionsPickerView pickerView = new OptionsPickerView(fragment.getActivity());
        pickerView.setOptions(payTypeNames);
        pickerView.setOnOptionSelectListener(new PayTypePickListener(this, label));
        pickerView.showAtLocation(fragment.getView(), Gravity.BOTTOM, -100, 0);
        if (payType != null && payType >= 1) {
            pickerView.setSelectedOption(payType - 1);
        }
    }

    private void showCollectTypePicker(final TextView label) {
        OptionsPickerView pickerView = new OptionsPickerView(fragment.getActivity());
        pickerView.setOptions(collectTypeNames);
        pickerView.setOnOptionSelectListener(new CollectTypePickListener(this, label));
        pickerView.showAtLocation(fragment.getView(), Gravity.BOTTOM, -100, 0);
        if (collectType != null && collectType >= 1) {
            pickerView.setSelectedOption(collectType - 1);
        }
    }

    /**
     * Empty or unparseable text yields null rather than zero, so the entity field stays unset;
     * "12" gives 12, "12.5" gives null.
     */
    private Integer parseInteger(String strval) {
        if (!Validators.isEmpty(strval)) {
            try {
                return Integer.parseInt(strval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same contract as parseInteger: "3.5" gives 3.5, while "" or "abc" gives null after logging
     * the exception.
     */
    Double parseDouble(String strval) {
        if (!Validators.isEmpty(strval)) {
            try {
                return Double.parseDouble(strval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 空文本观察器, 子类只需重写需要的方法
     */
    class EmptyTextWatcher implements TextWatcher {
        /**
         * No-op base so subclasses override only the callback they need.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 基础区分
     */
    abstract static class BaseSection implements View.OnClickListener {

        /**
         * Vertical container carrying the section's group id; it receives rows unless rowParent
         * says otherwise.
         */
        LinearLayout container;
        String title;
        int titleColor = R.color.white;

        TitleItem titleItem;
        /**
         * One entry per config row, in config order; getters and setRowVisible address rows by
         * these positions.
         */
        BaseItem[] items;


        public BaseSection() {

        }

        public BaseSection(String title, int color) {
            this.title = title;
            this.titleColor = color;
        }

        //初始用
        // -- 1 --
        <T extends BaseSection> T inflate(Context context, int sectionBg, ViewGroup parent) {
            // Builds the container, adds it to the parent, then adds a title row only for titled
            // sections, so titleItem stays null for the untitled route section.
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setId(getGroupId());
            container.setBackgroundResource(sectionBg);
            parent.addView(container);

            if (!TextUtils.isEmpty(title)) {
                titleItem = (TitleItem) new TitleItem().inflateInto(container).setClickListener(this);
                titleItem.setTitle(title);
                titleItem.rootView.setBackgroundResource(titleColor);
            }
            // Unchecked cast lets subclasses chain initItems on their own type.
            return (T) this;
        }

        // -- 2 --
        void initItems(Context context, FieldConfig[][] configs, int sectionIndex) {
            // For each config row, a two-element row becomes a DualOptionItem and anything else a
            // single OptionItem; a 2px divider with 8px side margins is added after every row but
            // the last.
            items = new BaseItem[configs.length];
            int last = configs.length - 1;

            for (int j = 0; j <= last; j++) {
                LinearLayout layout = rowParent(j);
                FieldConfig config = configs[j][0];

                if (configs[j].length == 2) {
                    DualOptionItem dualItem = (DualOptionItem) new DualOptionItem().inflateInto(layout).setClickListener(this);
                    dualItem.setValues(configs[j]);
                    // Dual rows take the row id and the id plus one; for example, section 0 row 0
                    // gives 110 and 111, which the route section's click handler matches.
                    configs[j][0].index = computeId(sectionIndex, j);
                    configs[j][1].index = computeId(sectionIndex, j) + 1;
                    items[j] = dualItem;
                } else {
                    OptionItem singleItem = (OptionItem) new OptionItem().inflateInto(layout).setClickListener(this);
                    singleItem.bind(configs[j]);
                    configs[j][0].index = computeId(sectionIndex, j);
                    items[j] = singleItem;
                }
                // The divider below row j is stored on item j, so hiding row j later hides item
                // j-1's divider.
                if (j != last) {
                    ImageView divider = new ImageView(context);
                    divider.setBackgroundColor(context.getResources().getColor(R.color.divider_e5));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            2);
                    lp.setMargins(8, 0, 8, 0);
                    dividerParent(j).addView(divider, lp);
                    items[j].itemView = divider;
                }

                // Only the row's first config decides whether it starts hidden.
                if (!config.enabled) {
                    setRowVisible(j, false);
                }
            }
            // Defaults run once all rows exist, since they reach rows by position.
            applyDefaults();
        }

        /**
         * Hundreds encode the section and tens the row: goods (section 3) row 4 is 450, cost
         * (section 4) rows 5 and 7 are 560 and 580. Ids stay unique while a section has at most
         * nine rows.
         */
        private int computeId(int sectionIndex, int rowIndex) {
            return (rowIndex + 1) * 10 + (sectionIndex + 1) * 100;
        }

        abstract void applyDefaults();

        abstract int getGroupId();

        LinearLayout rowParent(int rowIndex) {
            return container;
        }

        LinearLayout dividerParent(int rowIndex) {
            return container;
        }

        /**
         * Hides or shows a row together with the divider above it.
         */
        void setRowVisible(int rowIndex, boolean visible) {
            if (items == null || items.length <= 0) {
                return;
            }
            // Row 0 and out-of-range rows are ignored, so the first row of a section is never
            // hidden this way, even when its config is disabled.
            if (rowIndex >= items.length || rowIndex <= 0) {
                return;
            }
            BaseItem item = items[rowIndex];
            BaseItem prev = items[rowIndex - 1];
            if (item != null) {
                if (item.rootView != null) {
                    item.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                if (prev.itemView != null) {
                    prev.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Popup menu entry: the label is what the list shows and value tells the section's action
         * listener which choice was made.
         */
        static class MenuOption implements PopupItem {
            String label;
            int value;

            public MenuOption(String label, int value) {
                this.label = label;
                this.value = value;
            }

            @Override
            public String getItemTxt() {
                return label;
            }
        }
    }

    /**
     * 公共部分(发货人, 收货人)
     */
    abstract static class ContactSection extends BaseSection {

        /**
         * Header icon and label shown beside the first two rows; clicking it opens the contact
         * picker.
         */
        TextView headerView;
        private LinearLayout contentContainer;

        public ContactSection(String title, int color) {
            super(title, color);
        }

        @Override
        final <T extends BaseSection> T inflate(Context context, int sectionBg, ViewGroup parent) {
            // The user_group layout is inflated after the title, so it is the container's last
            // child and is fetched that way.
            super.inflate(context, sectionBg, parent);
            LayoutInflater.from(context).inflate(R.layout.user_group, container);
            View groupView = container.getChildAt(container.getChildCount() - 1);
            headerView = (TextView) groupView.findViewById(R.id.user_header_icon);
            headerView.setCompoundDrawablesWithIntrinsicBounds(0, getIconRes(), 0, 0);
            headerView.setOnClickListener(this);

            contentContainer = (LinearLayout) groupView.findViewById(R.id.user_content);
            return (T) this;
        }

        @Override
        LinearLayout rowParent(int rowIndex) {
            // Rows 0 and 1 (phone and name) go into the content area beside the header; rows 2 and
            // up go into the section container.
            return rowIndex > 1 ? container : contentContainer;
        }

        @Override
        LinearLayout dividerParent(int rowIndex) {
            // Only the divider after row 0 sits beside the header; the one after the name row sits
            // in the container above the address row.
            return rowIndex >= 1 ? container : contentContainer;
        }

        int getIconRes() {
            return R.drawable.consigner_icon_selector;
        }

        /**
         * Rows are fixed by position: 0 phone, 1 name, 2 address. Empty contact values leave the
         * current text as it is.
         */
        void fillContactFields(ContactEntity contact) {
            setTextTrimmed(((OptionItem) items[0]).valueEdit, contact.phone);
            setTextTrimmed(((OptionItem) items[1]).valueEdit, contact.trueName);
            setTextTrimmed(((OptionItem) items[2]).valueEdit, contact.address);

            // A contact with an address reveals the address row and hides the title action,
            // matching what the address menu choice does.
            if (!Validators.isEmpty(contact.address)) {
                setRowVisible(2, true);
                titleItem.actionView.setVisibility(View.GONE);
            }
        }

        /**
         * Trims before setting and moves the cursor to the end only in a focused field, so typing
         * can continue after the filled text.
         */
        private void setTextTrimmed(EditText editText, String string) {
            if (!TextUtils.isEmpty(string)) {
                string = string.trim();
                editText.setText(string);
                if (editText.hasFocus()) {
                    editText.setSelection(string.length());
                }
            }
        }

    }

    /**
     * 发货人
     */
    class ConsignorSection extends ContactSection {
        /**
         * Menu behind the title action; the last entry cancels.
         */
        List<MenuOption> options = new ArrayList<>();

        public ConsignorSection(String title, int color) {
            super(title, color);
            options.add(new MenuOption("发货人地址", 1));
            options.add(new MenuOption("取消", 2));
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            fragment.hideKeyboard();
            // Clicks come from the title action button and from the header icon; the keyboard is
            // hidden first so the popup or picker is not covered.
            switch (v.getId()) {
                case R.id.bill_item_action: //行动
                    dialogHelper.showDialog(fragment.getActivity(), options,
                            new ConsignorActionListener(this), false);
                    break;

                case R.id.user_header_icon: //头
                    // true marks the picked contact as consignor when it comes back through
                    // fillContact.
                    fragment.openContactPicker(true);
                    break;
            }
        }

        @Override
        int getGroupId() {
            return R.id.make_bill_gid_consignor;
        }

        private String getAddressText() {
            return items[2].getText();
        }

        private String getNameText() {
            return items[1].getText();
        }

        private String getPhoneText() {
            return items[0].getTextAt(0);
        }

        /**
         * Hiding the title action after revealing leaves no way to reveal the row twice.
         */
        final void showAddressRow() {
            setRowVisible(2, true);
            titleItem.actionView.setVisibility(View.GONE);
        }

        /**
         * The header label is reset on every reset, and the address row is revealed whenever its
         * switch is on.
         */
        @Override
        void applyDefaults() {
            headerView.setText("发货人");
            if (BillConfig.consinger_address.isOpen()) {
                showAddressRow();
            }
        }
    }

    /**
     * 收货人
     */
    class ConsigneeSection extends ContactSection {
        List<MenuOption> options = new ArrayList<>();

        public ConsigneeSection(String title, int color) {
            super(title, color);
            options.add(new MenuOption("收货人地址", 1));
            options.add(new MenuOption("取消", 2));
        }

        @Override
        int getIconRes() {
            return R.drawable.consignee_icon_selector;
        }

        /**
         * Same dispatch as the consignor section, but the picker is opened for the consignee side.
         */
        @Override
        public void onClick(View v) {
            fragment.hideKeyboard();
            switch (v.getId()) {
                case R.id.bill_item_action: //行动
                    dialogHelper.showDialog(fragment.getActivity(), options,
                            new ConsigneeActionListener(this), false);
                    break;

                case R.id.user_header_icon: //头
                    fragment.openContactPicker(false);
                    break;
            }
        }

        @Override
        int getGroupId() {
            return R.id.make_bill_gid_consignee;
        }

        private String getPhoneText() {
            return items[0].getTextAt(0);
        }

        private String getNameText() {
            return items[1].getText();
        }

        private String getAddressText() {
            return items[2].getText();
        }

        final void showAddressRow() {
            setRowVisible(2, true);
            titleItem.actionView.setVisibility(View.GONE);
        }

        @Override
        void applyDefaults() {
            headerView.setText("收货人");
            if (BillConfig.consingen_address.isOpen()) {
                showAddressRow();
            }
        }
   }

    /**
     * 货物信息
     */
    class GoodsSection extends BaseSection {
        /**
         * The menu offers revealing the volume and weight row; the last entry cancels.
         */
        List<MenuOption> options = new ArrayList<>();

        public GoodsSection(String title, int color) {
            super(title, color);
            options.add(new MenuOption("体积和重量", 1));
            options.add(new MenuOption("取消", 2));
        }

        @Override
        int getGroupId() {
            return R.id.make_bill_gid_goods;
        }

        @Override
        public void onClick(View v) {
            fragment.hideKeyboard();
            if (v.getId() == R.id.bill_item_action) {
                dialogHelper.showDialog(fragment.getActivity(), options,
                        new GoodsActionListener(this), false);
            } else if (v.getTag() != null) {
                OptionItem optionItem = (OptionItem) v.getTag();
                // 送货方式行
                if (optionItem.config.index == 450) {
                    setSendWay(optionItem, v.getId() == R.id.opt_send);
                }
            }
        }

        /**
         * marked true means delivery is chosen; the two button icons are swapped so exactly one
         * shows as selected.
         */
        private void setSendWay(OptionItem optionItem, boolean select) {
            optionItem.config.marked = select;
            if (optionItem.config.marked) {
                optionItem.takeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.selected_gray, 0, 0, 0);
                optionItem.sendButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.selected_blue, 0, 0, 0);
            } else {
                optionItem.takeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.selected_blue, 0, 0, 0);
                optionItem.sendButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.selected_gray, 0, 0, 0);
            }
        }

        final void showWeightVolume() {
            setRowVisible(2, true);
            titleItem.actionView.setVisibility(View.GONE);
        }

        @Override
        void applyDefaults() {
            if (BillConfig.weight_and_volume.isOpen()) {
                showWeightVolume();
            }
            // With the def_send_way switch on the default is pick-up, otherwise delivery; this
            // value feeds needDelivery in buildOrder.
            setSendWay((OptionItem) items[4], !BillConfig.def_send_way.isOpen());
        }

        private String getGoodsRemarkText() {
            return items[5].getText();
        }

        /**
         * Reads the flag stored on the config, not the button state.
         */
        private boolean isSendSelected() {
            return ((OptionItem) items[4]).config.marked;
        }

        private String getGoodsCountText() {
            return items[3].getText();
        }

        private String getQuantityText() {
            return items[1].getText();
        }

        private String getWeightText() {
            // The dual row holds volume first and weight second.
            return items[2].getTextAt(1);
        }

        private String getVolumeText() {
            return items[2].getTextAt(0);
        }

        private String getGoodsNameText() {
            return items[0].getText();
        }

    }

    /**
     * 费用信息
     */
    class CostSection extends BaseSection {

        final BillFormSections sections = BillFormSections.this;
        List<MenuOption> options = new ArrayList<>();
        /**
         * Read by validateCollect; it is not assigned anywhere in this class, so its value depends
         * on the watchers that are given this section.
         */
        double totalFreight;
        /**
         * One shared watcher is attached to the freight, pickup and delivery rows and to the
         * insurance fee field.
         */
        EmptyTextWatcher totalWatcher = new TotalTextWatcher(this);

        public CostSection(String title, int color) {
            super(title, color);

            // Values 1 to 4 match row positions 1 to 4, which toggleOption reveals; value 5
            // cancels.
            options.add(new MenuOption("欠返现返", 1));
            options.add(new MenuOption("提送货费", 2));
            options.add(new MenuOption("保价保费", 3));
            options.add(new MenuOption("回扣", 4));
            options.add(new MenuOption("取消", 5));
        }

        @Override
        int getGroupId() {
            return R.id.make_bill_gid_cost;
        }

        @Override
        public void onClick(View v) {
            fragment.hideKeyboard();
            if (v.getId() == R.id.bill_item_action) {
                dialogHelper.showDialog(fragment.getActivity(), options,
                        new CostActionListener(this), false);
            } else if (v.getTag() != null) {
                OptionItem item = (OptionItem) v.getTag();
                // 付款方式行
                if (item.config.index == 560) {
                    showPayTypePicker((TextView) v);
                // 代收方式行
                } else if (item.config.index == 580) {
                    showCollectTypePicker((TextView) v);
                }
            }
        }

        /**
         * Reveals the row whose position equals the menu value, then drops that entry from the
         * menu; once only the cancel entry is left the title action is hidden. For example, after
         * choosing values 1 to 4 the action button disappears.
         */
        final void toggleOption(int value) {

            if (value == 1) {
                setRowVisible(1, true);
            } else if (value == 2) {
                setRowVisible(2, true);
            } else if (value == 3) {
                setRowVisible(3, true);

                //// 添加保价保费总运费计算监听
                DualOptionItem feeOption = (DualOptionItem) items[3];
                feeOption.secondOption.valueEdit.addTextChangedListener(totalWatcher);

                /// 保险费用(保费)
                InsureConfigEntity insureConfig = ConfigLoader.insureConfig;
                // When insurance is enabled with a rate, the fee field is made read-only and a
                // watcher on the insured value fills it instead.
                if (insureConfig != null
                        && Boolean.parseBoolean(insureConfig.INSURANCE_ENABLED)
                        && !Validators.isEmpty(insureConfig.INSURANCE_RATE)) {
                    feeOption.secondOption.valueEdit.setEnabled(false);
                    feeOption.firstOption.addWatchers(new InsureFeeWatcher(this, feeOption, insureConfig));
                }

            } else if (value == 4) {
                setRowVisible(4, true);
            }

            // Cancel stays in the menu; any other value already chosen simply finds no match.
            if (value != 5) {

                for (MenuOption item : options) {
                    if (item.value == value) {
                        options.remove(item);
                        break;
                    }
                }

            }

            if (options.size() == 1) {
                titleItem.actionView.setVisibility(View.GONE);
            }
        }

        void showTotal(Double total) {
            // Renders the coloured HTML title, for example 12.5 gives "总运费 12.5 元".
            titleItem.titleView.setText(Html.fromHtml(String.format(totalFormat, total)));
        }

        final String getRebateText() {
            return items[4].getText();
        }

        final String getFreightText() {
            // Rows by position: 0 freight, 1 return debt and cash, 2 pickup and delivery, 3
            // insured value and fee, 4 rebate, 5 payment type, 6 collect amount, 7 collect type, 8
            // collect fee.
            return items[0].getText();
        }

        final String getPickupCharge() {
            return items[2].getTextAt(0);
        }

        final String getDeliverCharge() {
            return items[2].getTextAt(1);
        }

        final String getInsuranceValue() {
            return items[3].getTextAt(0);
        }

        final String getInsuranceFee() {
            return items[3].getTextAt(1);
        }

        final String getReturnCashText() {
            return items[1].getTextAt(1);
        }

        final String getReturnDebtText() {
            return items[1].getText();
        }

        String getCollectFeeText() {
            return items[8].getText();
        }

        private void bindWatchers() {
            // The freight row and both halves of the pickup/delivery row feed the total.
            items[0].addWatchers(totalWatcher);
            items[2].addWatchers(totalWatcher);
            // Both halves of the return row get their own clear-on-input watcher, each given the
            // row so it can reach the other half.
            DualOptionItem clearWatchItem = (DualOptionItem) items[1];
            clearWatchItem.addWatchers(new ClearSecondOnInputWatcher(this, clearWatchItem),
                    new ClearFirstOnInputWatcher(this, clearWatchItem));
            // Changes to the collect amount are watched so the collect fee can follow them.
            items[6].addWatchers(new TradeChargeWatcher(this));
        }

        /**
         * Unlike parseDouble, empty or bad input gives zero, so sums can proceed without null
         * checks.
         */
        BigDecimal parseDecimal(String number) {
            if (!Validators.isEmpty(number)) {
                try {
                    return new BigDecimal(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new BigDecimal(0);
        }

        private String getCollectAmountText() {
            return items[6].getText();
        }

        private String validateFreight() {
            if (Validators.isEmpty(getFreightText())) {
                return "运费必须填写";
            }
            return null;
        }

        public String validateCollect() {
            // Passes only when the collect amount is strictly above the total freight; with total
            // 100 and amount 100 the failure message is returned.
            Double val = parseDouble(getCollectAmountText());
            if (val != null) {
                BigDecimal totalVal = new BigDecimal(totalFreight);
                BigDecimal collectVal = new BigDecimal(val);
                return totalVal.compareTo(collectVal) < 0 ? null : "开单失败，总运费大于代收货款";

            } else {
                return "代收货款必须填写";
            }
        }

        @Override
        void applyDefaults() {
            // Each switched-on extra row is revealed through toggleOption, which also trims the
            // menu.
            if (BillConfig.pay_type_setting.isOpen()) {
                toggleOption(1);
            }
            if (BillConfig.pick_and_take.isOpen()) {
                toggleOption(2);
            }
            if (BillConfig.insure_charge_fee.isOpen()) {
                toggleOption(3);
            }
            if (BillConfig.kickback.isOpen()) {
                toggleOption(4);
            }
            try {
                // The default payment code comes from config; if it does not parse, payType keeps
                // its previous value and the label is left as it is.
                payType = Integer.parseInt(BillConfig.def_pay_way.mValIdx);
                OptionItem payTypeItem = (OptionItem) items[5];
                payTypeItem.takeButton.setText(PayType.getPayNameWithStatu(payType));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            /// 代收配置(如果有)
            if (ConfigLoader.tradeConfig == null) return;
            // Both trade values are parsed inside one try, so a bad enabled flag or default code
            // skips the rest of this block.
            try {
                boolean visible = Boolean.parseBoolean(ConfigLoader.tradeConfig.TRADE_COLLECT_ENABLED);
                collectType = Integer.parseInt(ConfigLoader.tradeConfig.TRADE_COLLECT_DEFAULT);

                OptionItem collectFeeItem = (OptionItem) items[8]; /// 代收手续费
                // The collect fee stays editable unless collect is enabled and the config charges
                // it automatically.
                collectFeeItem.valueEdit.setEnabled(!visible || !ConfigLoader.tradeConfig.isCollectCharge());

                /// 代收方式行
                setRowVisible(7, visible);

                if (visible) {
                    OptionItem collectTypeItem = (OptionItem) items[7];
                    collectTypeItem.takeButton.setText(CollectType.getCollectNameWithStatu(collectType));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 路径区分
     */
    class PathSection extends BaseSection {

        final BillFormSections sections = BillFormSections.this;

        private PathSection() {
        }

        @Override
        public void onClick(View v) {
            // 111 is the second half of route row 0 (section 0, dual offset +1), which opens the
            // buddy selector.
            fragment.hideKeyboard();
            // 到站成员选择
            if (v.getTag() != null && ((OptionItem) v.getTag()).config.index == 111) {
                fragment.showBuddySelector(v);
            }
        }

        @Override
        int getGroupId() {
            return R.id.make_bill_gid_path;
        }

        @Override
        void applyDefaults() {
            ///直通上次到站
            if (BillConfig.path_arrived.isOpen()) {
                // Shows only the last dash-separated part of the restored district, for example
                // "A-B-C" shows "C".
                DualOptionItem pathItem = (DualOptionItem) items[0];
                if (district != null && !Validators.isEmpty(district.getItemTxt())) {
                    String[] titles = district.getItemTxt().split("[-]");
                    pathItem.firstOption.valueEdit.setText(titles[titles.length - 1]);
                }
                if (member != null) {
                    pathItem.secondOption.takeButton.setText(member.getItemTxt());
                }
            }
        }

        private void bindPathWatcher() {
            // Exposes the district field as pathText so typing in it drives the search watcher.
            DualOptionItem pathItem = (DualOptionItem) items[0];
            pathText = pathItem.firstOption.valueEdit;
            pathText.addTextChangedListener(new SearchTextWatcher(this));
        }

        private void applyDistrict(DistrictEntity entry) {
            // Null entries or entries with empty text are ignored, leaving the current district
            // and member.
            if (entry != null && !Validators.isEmpty(entry.getItemTxt())) {
                // The member picked so far is remembered, because loadDraft may overwrite it.
                MemberBuddyResult chosen = member;
                List<Serializable> draft = loadDraft();
                // loadDraft fills district and member from the draft; the picked ones are kept.
                district = entry;
                member = chosen;
                // Picking the same district as the draft (compared by item text) brings back the
                // draft's member and shows it, whether or not the path_arrived switch is on.
                if (draft != null) {
                    DistrictEntity pre = (DistrictEntity) draft.get(0);
                    if (entry.getItemTxt().equals(pre.getItemTxt())) {
                        member = (MemberBuddyResult) draft.get(1);
                        DualOptionItem pathItem = (DualOptionItem) items[0];
                        pathItem.secondOption.takeButton.setText(member.getItemTxt());
                    }
                }
            }
        }

        private String getMemberText() {
            return items[1].getText();
        }

        /**
         * Reads the first half of route row 0, the district text, which buildOrder sends as the
         * target district name.
         */
        private String getPathText() {
            return items[0].getTextAt(0);
        }

    }

}
