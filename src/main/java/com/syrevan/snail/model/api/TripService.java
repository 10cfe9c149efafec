/*
 * Retrofit endpoints for organisation reports: the organisation list, vehicle rows as
 * VehicleReport, trips over a time span, and sending a report by email.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.TripData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TripService {

    @GET("api/Organization/GetList")
    Observable<BaseResponse<List<Organization>>> getOrganizationList(@Query("OrganizationId") int organizationId);

    /**
     * The name is sent as given; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("api/Report/GetCarList")
    Observable<BaseResponse<List<VehicleReport>>> getVehicleList(@Query("orgId")int orgId
            , @Query("name") String name);

    @GET("api/Report/GetTripList")
    Observable<BaseResponse<List<TripData>>> getTrips(@Query("orgId") int orgId,
                                                      @Query("startTime") String startTime,
                                                      @Query("endTime") String endTime);

    /**
     * A GET that triggers the send: the recipient, type and time span all travel in the query
     * string, and only the BaseResponse envelope comes back.
     */
    @GET("api/Mail/Send")
    Observable<BaseResponse> sendEmail(@Query("orgId") int orgId,
                                       @Query("To") String to,
                                       @Query("Type") int type,
                                       @Query("startTime") String startTime,
                                       @Query("endTime") String endTime);
}
