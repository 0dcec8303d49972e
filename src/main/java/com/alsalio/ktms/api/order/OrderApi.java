package com.alsalio.ktms.api.order;

import com.alsalio.ktms.entity.order.CargoEntity;
import com.alsalio.ktms.entity.order.OrderEntity;
import com.alsalio.ktms.entity.order.TransferEntity;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.alsalio.ktms.network.request.CirculateHistoryQueryRequest;
import com.alsalio.ktms.network.request.FindBuddiesRequest;
import com.alsalio.ktms.network.request.FindDistrictsRequest;
import com.alsalio.ktms.network.request.MakeBillRequest;
import com.alsalio.ktms.network.request.OrderOpRequest;
import com.alsalio.ktms.network.request.OrderQueryOneRequest;
import com.alsalio.ktms.network.request.OrderStatisticsRequest;
import com.alsalio.ktms.network.request.QueryAllOrderRequest;
import com.alsalio.ktms.network.request.TmsOrderListRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds one or more requests, sends them through AuthRequestBase and returns the
 * String from start(taskTag). Single requests go to the single gate URL and batches go to the
 * merge gate URL.
 */
public class OrderApi {


    public String makeBill(IdentifiedCallback callback, OrderEntity order, CargoEntity cargo,
                           TransferEntity transfer, String operator, int taskTag){

        // MakeBillRequest takes a list, so the one cargo is wrapped in a one-element list.
        List<CargoEntity> cargos = new ArrayList<>();
        cargos.add(cargo);
        // Changes the caller's order and cargo: both get the operator before the request
        // is built.
        order.setOperator(operator);
        cargo.setOperator(operator);
        MakeBillRequest request = MakeBillRequest.build(order,cargos,transfer,operator);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }

    public String queryOrderStatistics(IdentifiedCallback callback, String operator, Integer employeeId,
                                Integer status, Integer page, Integer size, Integer dateStart, Integer dateEnd, int taskTag){

        // Both requests go out in one batch. The statistics request gets operator, employeeId,
        // status, dateStart and dateEnd, but not page or size.
        TmsOrderListRequest request = new TmsOrderListRequest(operator,employeeId,status,page,size,dateStart,dateEnd);
        OrderStatisticsRequest request1 = new OrderStatisticsRequest(operator,employeeId,status,dateStart,dateEnd);
        return new AuthRequestBase(callback, GateUrlProvider.getMergeGateUrl())
                .addRequests(request,request1)
                .start(taskTag);
    }

    public String queryAllOrders(IdentifiedCallback callback, String operator, Integer employeeId,
                          Integer page, Integer size,String keyWord,int dateStart, int taskTag){
        // Boxed arguments may be null and are passed through unchanged. dateStart is a primitive and
        // always carries a value.
        QueryAllOrderRequest request = new QueryAllOrderRequest(operator,employeeId,page,size,keyWord,dateStart);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl()).addRequests(request).start(taskTag);
    }

    public String queryOrderOne(IdentifiedCallback callback, Integer orderId, String operator, Integer employeeId, int taskTag){

        OrderQueryOneRequest request = new OrderQueryOneRequest(orderId,operator,employeeId);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }

    public String queryCirculateHistory(IdentifiedCallback callback, Integer orderId, String operator, Integer type, Integer associatedId , int taskTag){

        CirculateHistoryQueryRequest request = new CirculateHistoryQueryRequest(orderId,operator,type,associatedId);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }

    public String findDistricts(String region,IdentifiedCallback callback,int taskTag){

        FindDistrictsRequest request =  FindDistrictsRequest.build(region);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl()).addRequests(request).start(taskTag);
    }

    public String findBuddies(String operator,IdentifiedCallback callback,int taskTag){
        // The arguments 1 and 20 are fixed here, so callers cannot change them.
        FindBuddiesRequest request =  FindBuddiesRequest.build(operator,1,20);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl()).addRequests(request).start(taskTag);
    }


    /**
     * Takes one order id, so each call operates on a single order.
     */
    public String operateOrder(IdentifiedCallback callback, String operator, Integer orderId, Integer employeeId,int taskTag){
        OrderOpRequest request = new OrderOpRequest(operator,orderId,employeeId);
        return new AuthRequestBase(callback,GateUrlProvider.getSingleGateUrl())
                .addRequests(request)
                .start(taskTag);
    }
}
