/*
 * Holds one cargo line as mutable state: the order it belongs to, the two party ids, its measures
 * and pricing, and the operator who set it. Eight setters return this, so a caller can fill an
 * instance in one chained expression. setOverpack, setUnitValue, setUnitPrice and setCargoName
 * return void and end any chain. Nothing is computed or checked, so each getter returns exactly
 * the last value stored, and every field stays null until it is set.
 */
package com.alsalio.ktms.entity.order;

public class CargoEntity {

    /**
     * Package-private rather than private, so code in com.alsalio.ktms.entity.order can read or
     * assign it without going through the accessors.
     */
    Integer orderId;

    private String name;

    private Integer consignerId;

    private Integer consigneeId;

    /**
     * Boxed Double, so weight and volume may be null; unboxing a getter result into a double
     * without a null check throws NullPointerException.
     */
    private Double weight;

    private Double volume;

    private Integer quantity;

    private String overpack;

    private Integer unitValue;

    private Double unitPrice;

    private String cargoName;

    /**
     * Package-private with only a chained setter, so code outside this package can write it but
     * cannot read it back.
     */
    String operator;

    public Integer getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public Integer getConsignerId() {
        return consignerId;
    }

    public Integer getConsigneeId() {
        return consigneeId;
    }

    public Double getWeight() {
        return weight;
    }

    public Double getVolume() {
        return volume;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getOverpack() {
        return overpack;
    }

    public void setOverpack(String overpack) {
        this.overpack = overpack;
    }

    public Integer getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(Integer unitValue) {
        this.unitValue = unitValue;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public CargoEntity setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public CargoEntity setConsignerId(Integer consignerId) {
        this.consignerId = consignerId;
        return this;
    }

    public CargoEntity setConsigneeId(Integer consigneeId) {
        this.consigneeId = consigneeId;
        return this;
    }

    public CargoEntity setOrderId(Integer orderId) {
        this.orderId = orderId;
        return this;
    }

    public CargoEntity setName(String name) {
        this.name = name;
        return this;
    }

    public CargoEntity setWeight(Double weight) {
        this.weight = weight;
        return this;
    }

    public CargoEntity setVolume(Double volume) {
        this.volume = volume;
        return this;
    }

    public CargoEntity setQuantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

}
