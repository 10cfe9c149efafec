/*
 * Declares the Retrofit endpoints for vehicles: the brand list, per-organisation and per-user car
 * lists, adding, updating and deleting cars, and last known positions. It also covers violation
 * binding and lookup, command history with send and revoke, location sharing, mileage entry and
 * nearby gas stations. Each method maps one annotated HTTP call to an RxJava Observable of the
 * BaseResponse wrapper, and the request runs when that Observable is subscribed. addVehicle and
 * updateVehicle take a prebuilt RequestBody, so the caller decides its content and media type.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.model.VehicleMileage;
import com.syrevan.snail.model.bean.BindVehicle;
import com.syrevan.snail.model.bean.OilBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.request.data.Instruction;
import com.syrevan.snail.model.request.data.InstructionRevoke;
import com.syrevan.snail.model.request.data.LocateShare;
import com.syrevan.snail.model.request.data.ViolationInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.model.response.data.InstructionResponse;
import com.syrevan.snail.model.response.data.ViolationData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * In deleteVehicle the id is a boxed Long, and Retrofit leaves out any query parameter whose value
 * is null. Passing null therefore sends only carId and roleId, as in carId=5&roleId=2, while the
 * primitive int and long parameters used elsewhere are always sent. getCarList, getVehiclePosition
 * and getVehicleListPosition are POST calls that carry their single argument in the query string
 * and send no body.
 */
public interface VehicleService {

    /**
     * 获取所有车辆品牌信息
     */
    @GET("api/car/GetCarBrandList")
    Observable<BaseResponse<List<BrandEntity>>> getVehicleBrandList(@Query("type") int type);

    /**
     * 获取当前机构所有车辆及位置信息
     *
     * @param orgId 机构ID
     * @return List<VehicleDetail> 车辆及设备列表
     */
    @POST("api/car/getCarList")
    Observable<BaseResponse<List<VehicleDetail>>> getCarList(@Query("orgId") int orgId);

    /**
     * 车辆过户
     *
     * @param body 车辆通用信息
     */
    @POST("api/car/Update")
    Observable<BaseResponse<String>> updateVehicle(@Body RequestBody body);

    /**
     * 添加车辆
     *
     * @param body 车辆通用信息
     */
    @POST("api/car/Add")
    Observable<BaseResponse<String>> addVehicle(@Body RequestBody body);

    /**
     * 删除车辆
     */
    @GET("api/car/DeleteCar")
    Observable<BaseResponse<String>> deleteVehicle(@Query("carId") int carId, @Query("id") Long id, @Query("roleId") int roleId);

    /**
     * 获取车辆最后位置信息
     */
    @POST("api/car/GetCarPosition")
    Observable<BaseResponse<VehiclePosition>> getVehiclePosition(@Query("deviceNumber") String deviceNumber);

    /**
     * 获取当前机构所有车辆最后位置信息
     */
    @POST("api/car/GetCarListPosition")
    Observable<BaseResponse<List<VehiclePosition>>> getVehicleListPosition(@Query("orgId") int orgId);

    /**
     * 绑定车辆违章信息
     *
     * @param body 车辆违章信息
     */
    @POST("api/car/UpdateCarVioInfo")
    Observable<BaseResponse> bindLicense(@Body ViolationInfo body);

    /**
     * 获取车辆违章
     */
    @GET("api/car/GetCarViolateList")
    Observable<BaseResponse<ViolationData>> getVehicleViolations(@Query("carId") int carId);

    /**
     * 根据设备编号和角色 ID 获取车辆绑定信息
     *
     * @param deviceNumber 设备编号
     * @param roleId       角色 ID
     */
    @GET("api/car/GetIsBindCar")
    Observable<BaseResponse<BindVehicle>> getIsBindingVehicle(@Query("deviceNumber") String deviceNumber, @Query("roleId") int roleId);


    /**
     * 获取指令记录
     *
     * @param deviceNumber 设备编号
     */
    @GET("api/HisCommand/GetListByDeviceNumber")
    Observable<BaseResponse<List<InstructionResponse>>> getInstructions(@Query("DeviceNumber") String deviceNumber);

    /**
     * 车辆停复工通知
     *
     * @param body 停复工通知体
     * @return 响应
     */
    @POST("api/HisCommand/Add")
    Observable<BaseResponse> instructionSend(@Body Instruction body);

    /**
     * 指令撤销记录
     *
     * @param body 指令撤销
     */
    @POST("api/HisCommand/Revoke")
    Observable<BaseResponse> instructionRevoke(@Body InstructionRevoke body);

    /**
     * Posts the LocateShare body under the user API path rather than a car path, and the result
     * comes back as a String inside BaseResponse.
     */
    @POST("api/user/LocateShare")
    Observable<BaseResponse<String>> locateShare(@Body LocateShare body);

    /**
     * 保养信息附加里程录入
     */
    @POST("api/car/UpdateCarMileage")
    Observable<BaseResponse> updateVehicleMileage(@Body VehicleMileage mileage);

    /**
     * 获取周边加油站
     *
     * @param cityName 城市名称
     * @return 响应
     */
    @GET("api/oil/GetGasList")
    Observable<BaseResponse<List<OilBean>>> getGasList(@Query("cityName") String cityName);

    /**
     * 根据设备 ID 获取指定车辆位置信息
     *
     * @param deviceId 设备ID
     * @return 响应
     */
    @GET("api/car/GetCarPositionByDeviceId")
    Observable<BaseResponse<List<TrackBean>>> getCarPositionByDeviceId(@Query("deviceId") int deviceId);

    /**
     * 根据用户 ID 获取车辆列表
     *
     * @param userId 用户 ID
     * @return 响应
     */
    @GET("api/car/GetCarListByUserId")
    Observable<BaseResponse<List<VehicleDetail>>> getCarListByUser(@Query("userId") long userId);
}
