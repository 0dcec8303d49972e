/*
 * Holds one transfer record as mutable state: the order and parent links, the source and target
 * operators and stations, the charges and fees on the leg, several Integer progress markers, and
 * the operator and employee ids, created and updated values, and the canceled and deleted flags.
 * Every field has a getter, but only some have setters. Most of those setters return this for
 * chaining, while setStatus and setTargetOperatorName return void. All fields are package-private,
 * so a field without a setter can be assigned only by code in this package or by reflection.
 * Nothing is computed or validated, and every field starts as null.
 */
package com.alsalio.ktms.entity.order;

public class TransferEntity {

    /**
     * id, tradeId and parentId are Integer and may be null. Comparing two of them with == tests
     * object identity, which matches values only inside the small Integer cache, so compare them
     * with equals.
     */
    Integer id;

    Integer tradeId;

    Integer parentId;

    String transferDate;

    Integer sourceOperator;

    String sourceOperatorName;

    String sourceOperatorPhone;

    /**
     * orderId and parentOrderId sit beside parentId as independent values; the class never checks
     * that they agree.
     */
    Integer orderId;

    Integer parentOrderId;

    String sourceStation;

    String sourceAddress;

    Integer targetOperator;

    String targetOperatorName;

    String targetOperatorPhone;

    String targetStation;

    String targetAddress;

    /**
     * type, distributionType, paymentType and collectType are raw Integer codes with no allowed
     * range defined here. Any value, including null, is stored as given.
     */
    Integer type;

    Integer distributionType;

    /**
     * The money fields from here through insurancePrice are Double, so they may be null and are
     * subject to binary rounding. Summing them needs null checks first.
     */
    Double returnOnCash;

    Double returnOnDebt;

    Double freight;

    Integer paymentType;

    Integer collectType;

    Double pickupCharges;

    Double deliverCharges;

    Double rebate;

    Double collectFee;

    Double insuranceFee;

    Double insurancePrice;

    Integer status;

    Integer relation;

    /**
     * arrived, delivered, pickuped, loaded and intransit are Integer markers rather than Boolean,
     * and none of them has a setter here. Their values are whatever numbers the populating code
     * stores, and null when unset.
     */
    Integer arrived; //到达

    Integer delivered;

    Integer pickuped;

    Integer loaded;

    Integer intransit; //在途

    Integer source; //来源

    Integer transferFlag;

    String outSourceNumber;

    Integer operatorId;

    Integer employeeId;

    String employeeName;

    /**
     * created and updated are Long values with no unit enforced; they have getters only.
     */
    Long created;

    Long updated;

    /**
     * Boxed Boolean flags that are null until set, so a test such as if (getDeleted()) throws
     * NullPointerException until a value is stored.
     */
    Boolean canceled;

    Boolean deleted;

    /**
     * Chained setter. For example, new TransferEntity().setId(1).setFreight(10.0).setRebate(2.0)
     * fills three fields on one instance and returns that instance.
     */
    public TransferEntity setReturnOnCash(Double returnOnCash) {
        this.returnOnCash = returnOnCash;
        return this;
    }

    public TransferEntity setReturnOnDebt(Double returnOnDebt) {
        this.returnOnDebt = returnOnDebt;
        return this;
    }

    public Double getRebate() {
        return rebate;
    }

    public TransferEntity setRebate(Double rebate) {
        this.rebate = rebate;
        return this;
    }

    public Double getCollectFee() {
        return collectFee;
    }

    public TransferEntity setCollectFee(Double collectFee) {
        this.collectFee = collectFee;
        return this;
    }

    public Double getInsuranceFee() {
        return insuranceFee;
    }

    public Integer getCollectType() {
        return collectType;
    }

    public Integer getTradeId() {
        return tradeId;
    }

    public Double getInsurancePrice() {
        return insurancePrice;
    }

    public TransferEntity setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public Integer getSourceOperator() {
        return sourceOperator;
    }

    public String getSourceOperatorName() {
        return sourceOperatorName;
    }

    public String getSourceOperatorPhone() {
        return sourceOperatorPhone;
    }

    public String getTargetOperatorName() {
        return targetOperatorName;
    }

    public String getTargetOperatorPhone() {
        return targetOperatorPhone;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getParentOrderId() {
        return parentOrderId;
    }

    public String getSourceStation() {
        return sourceStation;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public Integer getType() {
        return type;
    }

    public Double getReturnOnCash() {
        return returnOnCash;
    }

    public Double getReturnOnDebt() {
        return returnOnDebt;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getPickuped() {
        return pickuped;
    }

    public Integer getDelivered() {
        return delivered;
    }

    public Integer getLoaded() {
        return loaded;
    }

    public Integer getIntransit() {
        return intransit;
    }

    public TransferEntity setId(Integer id) {
        this.id = id;
        return this;
    }

    public TransferEntity setInsuranceFee(Double insuranceFee) {
        this.insuranceFee = insuranceFee;
        return this;
    }

    public TransferEntity setInsurancePrice(Double insurancePrice) {
        this.insurancePrice = insurancePrice;
        return this;
    }

    public TransferEntity setCollectType(Integer collectType) {
        this.collectType = collectType;
        return this;
    }

    public Integer getArrived() {
        return arrived;
    }

    public Integer getTransferFlag() {
        return transferFlag;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getOutSourceNumber() {
        return outSourceNumber;
    }

    public Integer getRelation() {
        return relation;
    }

    public Long getCreated() {
        return created;
    }

    public Long getUpdated() {
        return updated;
    }

    public Boolean getCanceled() {
        return canceled;
    }

    public Double getPickupCharges() {
        return pickupCharges;
    }

    public Double getDeliverCharges() {
        return deliverCharges;
    }

    public Integer getTargetOperator() {
        return targetOperator;
    }

    public Double getFreight() {
        return freight;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    /**
     * Returns void, unlike most setters here, so it cannot appear mid-chain; call it on the
     * instance after the chained setters.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Sets the same targetOperatorName field that getTargetOperatorName and the misspelled
     * getTargetOpearatorName return.
     */
    public void setTargetOperatorName(String targetOperatorName) {
        this.targetOperatorName = targetOperatorName;
    }

    public String getTargetOpearatorName() {
        return targetOperatorName;
    }

    public Integer getStatus() {
        return status;
    }

    public TransferEntity setPickupCharges(Double pickupCharges) {
        this.pickupCharges = pickupCharges;
        return this;
    }

    public TransferEntity setDeliverCharges(Double deliverCharges) {
        this.deliverCharges = deliverCharges;
        return this;
    }

    public TransferEntity setTargetOperator(Integer targetOperator) {
        this.targetOperator = targetOperator;
        return this;
    }

    public TransferEntity setFreight(Double freight) {
        this.freight = freight;
        return this;
    }

    public TransferEntity setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public String getTargetStation() {
        return targetStation;
    }

    /**
     * targetStation has a setter but sourceStation does not, so code outside this package can
     * change only the target side.
     */
    public TransferEntity setTargetStation(String targetStation) {
        this.targetStation = targetStation;
        return this;
    }

    public Integer getDistributionType() {
        return distributionType;
    }

    public TransferEntity setDistributionType(Integer distributionType) {
        this.distributionType = distributionType;
        return this;
    }

}
