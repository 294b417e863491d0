/*
 * Declares the Retrofit calls for doctor orders. fetchOrders lists the orders for one hospital
 * stay, filtered by a type value. fetchOrderDetails returns the detail list for one order: its
 * comb_no is placed into the path, and the stay, item type and order number are sent as query
 * parameters.
 */
package com.alleno.njch_public.module.doctor_advice.api;

import com.alleno.njch_public.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.njch_public.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DoctorAdviceApi {

    /**
     * Both paths are relative, so Retrofit resolves them against the base URL of the instance that
     * creates this service.
     */
    String ORDERS_PATH = "orders";
    String ORDER_DETAIL_PATH = "orders/{comb_no}";

    @GET(ORDERS_PATH)
    ApiCall<HttpResultNew<List<DoctorOrderResult>>> fetchOrders(
            @Query("in_hospital_sn") String inHospitalSn,
            @Query("type") String type);

    @GET(ORDER_DETAIL_PATH)
    ApiCall<HttpResultNew<List<LongAdviceDetail>>> fetchOrderDetails(
            @Path("comb_no") String combNo,
            @Query("in_hospital_sn") String inHospitalSn,
            @Query("item_type") String itemType,
            @Query("order_no") String orderNo);
}
