/*
 * Carries one order as mutable state: source and target districts, the consigner and the consignee
 * with id, name, address and phone, the delivery and pickup flags, payment figures, a status and a
 * creation value. Most setters return this, so an order can be filled in one chained expression.
 * The setters for the source district fields, needPickup, publishDate, status and created return
 * void, so a chain has to stop before them. Nothing is validated or derived: each getter returns
 * the last stored value, and every field except clientType starts as null. operator can be set in
 * a chain but has no getter.
 */
package com.alsalio.ktms.entity.order;

public class OrderEntity {

    /**
     * The source district is split into code, type and name, which use void setters. The target
     * district triple below uses chained setters. The three values are stored independently, with
     * no check that the code and the name agree.
     */
    private Integer sourceDistrictCode;

    private Integer sourceDistrictType;

    private String sourceDistrictName;

    private String number;

    private String targetDistrictName;

    private Integer targetDistrictCode;

    private Integer targetDistrictType;

    /**
     * Kept as a separate String from number; both are free text, with no format or uniqueness
     * check here.
     */
    private String entrustNumber;

    private Integer consignerId;

    private String consignerAddress;

    private String consignerName;

    private String consignerPhone;

    private Integer consigneeId;

    private String consigneeAddress;

    private String consigneeName;

    private String consigneePhone;

    /**
     * Boxed Boolean with three states: true, false, and null when never set. Code that unboxes
     * getNeedDelivery() into a boolean throws NullPointerException on null.
     */
    private Boolean needDelivery;

    private Integer receiptNumber;

    private String requirements;

    private Integer paymentType;

    /**
     * freightCollect and paymentCollect are stored exactly as given, so sign and rounding come
     * from the caller. Because they are binary floating point, an amount such as 0.1 is not held
     * exactly.
     */
    private Double freightCollect;

    private Double paymentCollect;

    /**
     * The only field with a default: a new order reports 2 from getClientType() until
     * setClientType replaces it.
     */
    private Integer clientType = 2;

    /**
     * A Long with no unit enforced here; setCreated stores it unchanged and getCreated returns it.
     */
    private Long created;

    private Boolean needPickup;

    /**
     * Kept as text, so no date parsing or format check happens when it is set.
     */
    private String publishDate;

    private Integer status;

    /**
     * Package-private, so code in the same package reads it directly; elsewhere it is write-only
     * through setOperator.
     */
    String operator;

    /**
     * Chained setters like this one return the same instance. For example, new
     * OrderEntity().setOperator(x).setNumber(n) leaves both fields set on one object.
     */
    public OrderEntity setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public Integer getSourceDistrictCode() {
        return sourceDistrictCode;
    }

    public void setSourceDistrictCode(Integer sourceDistrictCode) {
        this.sourceDistrictCode = sourceDistrictCode;
    }

    public Integer getSourceDistrictType() {
        return sourceDistrictType;
    }

    public void setSourceDistrictType(Integer sourceDistrictType) {
        this.sourceDistrictType = sourceDistrictType;
    }

    public Boolean getNeedPickup() {
        return needPickup;
    }

    public void setNeedPickup(Boolean needPickup) {
        this.needPickup = needPickup;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getSourceDistrictName() {
        return sourceDistrictName;
    }

    public void setSourceDistrictName(String sourceDistrictName) {
        this.sourceDistrictName = sourceDistrictName;
    }

    public Long getCreated() {
        return created;
    }

    public OrderEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public OrderEntity setTargetDistrictName(String targetDistrictName) {
        this.targetDistrictName = targetDistrictName;
        return this;
    }

    public OrderEntity setTargetDistrictCode(Integer targetDistrictCode) {
        this.targetDistrictCode = targetDistrictCode;
        return this;
    }

    public OrderEntity setTargetDistrictType(Integer targetDistrictType) {
        this.targetDistrictType = targetDistrictType;
        return this;
    }

    public OrderEntity setEntrustNumber(String entrustNumber) {
        this.entrustNumber = entrustNumber;
        return this;
    }

    public OrderEntity setConsignerId(Integer consignerId) {
        this.consignerId = consignerId;
        return this;
    }

    public OrderEntity setConsignerAddress(String consignerAddress) {
        this.consignerAddress = consignerAddress;
        return this;
    }

    public OrderEntity setConsignerName(String consignerName) {
        this.consignerName = consignerName;
        return this;
    }

    public OrderEntity setConsignerPhone(String consignerPhone) {
        this.consignerPhone = consignerPhone;
        return this;
    }

    public OrderEntity setConsigneeId(Integer consigneeId) {
        this.consigneeId = consigneeId;
        return this;
    }

    public OrderEntity setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
        return this;
    }

    public OrderEntity setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        return this;
    }

    public OrderEntity setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
        return this;
    }

    public OrderEntity setNeedDelivery(Boolean needDelivery) {
        this.needDelivery = needDelivery;
        return this;
    }

    public OrderEntity setReceiptNumber(Integer receiptNumber) {
        this.receiptNumber = receiptNumber;
        return this;
    }

    public OrderEntity setRequirements(String requirements) {
        this.requirements = requirements;
        return this;
    }

    public OrderEntity setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public OrderEntity setFreightCollect(Double freightCollect) {
        this.freightCollect = freightCollect;
        return this;
    }

    public OrderEntity setPaymentCollect(Double paymentCollect) {
        this.paymentCollect = paymentCollect;
        return this;
    }

    /**
     * Accepts any Integer, including null. Passing null replaces the default of 2, and
     * getClientType() then returns null rather than 2.
     */
    public OrderEntity setClientType(Integer clientType) {
        this.clientType = clientType;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public String getTargetDistrictName() {
        return targetDistrictName;
    }

    public Integer getTargetDistrictCode() {
        return targetDistrictCode;
    }

    public Integer getTargetDistrictType() {
        return targetDistrictType;
    }

    public String getEntrustNumber() {
        return entrustNumber;
    }

    public Integer getConsignerId() {
        return consignerId;
    }

    public String getConsignerAddress() {
        return consignerAddress;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public String getConsignerPhone() {
        return consignerPhone;
    }

    public Integer getConsigneeId() {
        return consigneeId;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public Boolean getNeedDelivery() {
        return needDelivery;
    }

    public Integer getReceiptNumber() {
        return receiptNumber;
    }

    public String getRequirements() {
        return requirements;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public Double getFreightCollect() {
        return freightCollect;
    }

    public Double getPaymentCollect() {
        return paymentCollect;
    }

    public Integer getClientType() {
        return clientType;
    }

}
