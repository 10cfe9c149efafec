/*
 * Declares the Retrofit endpoints the app calls for accounts, uploads, WeChat sign-in, fences,
 * alarm phones, vehicle cost records, returns, collection tasks and car care. Retrofit generates
 * the implementation. Each method maps to one HTTP call whose method, path and parameters come
 * from its annotations, and its RxJava Observable delivers the decoded response when subscribed.
 * Most calls wrap their payload in BaseResponse. The three WeChat calls use absolute URLs that
 * bypass the base URL and return the raw body as a String, so the Retrofit instance needs a
 * converter that can produce String. Record types such as OilRecordsResponse are both the list
 * element read back and the body posted to Add and Update, and Delete takes the record's Id.
 */
package com.syrevan.snail.model.api;

import com.syrevan.snail.bean.CollectionPointInfo;
import com.syrevan.snail.bean.CollectionPointUpdate;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.model.AllShare;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.FeedbackRequest;
import com.syrevan.snail.model.GoodsReturnRecord;
import com.syrevan.snail.model.InsuranceRecordsResponse;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;
import com.syrevan.snail.model.OtherRecordsResponse;
import com.syrevan.snail.model.RenewalRecordsResponse;
import com.syrevan.snail.model.RepairRecordsResponse;
import com.syrevan.snail.model.bean.DeviceBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.request.GoodsReturnRequest;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.AlarmMobile;
import com.syrevan.snail.model.response.data.PayType;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query names are sent exactly as written, so their mixed casing (userId, UserId, carId, CarId,
 * Id, id) must match what each endpoint expects. Several POST methods, such as login, register and
 * superLogin, send every field as a query parameter and no body. getAlarmStatus and
 * updateAlarmStatus are overloads, so the argument type picks the endpoint. For example,
 * updateAlarmStatus(true) calls UpdateOpenStatus with isOpen=true, while updateAlarmStatus(1)
 * calls Update with status=1. uploadVideo's path starts with a slash, so Retrofit resolves it from
 * the host root and drops any path segment of the base URL, unlike the other relative paths.
 */
public interface UserService {

    /**
     * 获取手机验证码
     *
     * @param mobile 手机号码
     * @return 验证码
     */
    @POST("api/user/SendCode")
    Observable<BaseResponse<String>> sendCode(@Query("Mobile") String mobile);

    /**
     * 手机号注册
     *
     * @param username 用户名
     * @param password 密码
     * @param owner    业主
     * @param mobile   业主电话
     * @param code     验证码
     */
    @POST("api/user/RegOrganization")
    Observable<BaseResponse<UserBean>> register(@Query("Username") String username, @Query("Password") String password, @Query("Owner") String owner,
                                       @Query("ownerMobile") String mobile, @Query("Code") String code);

    /**
     * 帐号登录
     *
     * @param username 登录帐号
     * @param password 登录密码
     * @return 用户基本信息
     */
    @POST("api/user/Login")
    Observable<BaseResponse<UserBean>> login(@Query("UserName") String username, @Query("Password") String password);


    /**
     * 验证码登录
     *
     * @param type     类型
     * @param username 手机号码
     * @param password 验证码
     * @return 用户基本信息
     */
    @POST("api/user/RegMobile")
    Observable<BaseResponse<UserBean>> codeLogin(@Query("type") int type, @Query("Mobile") String username, @Query("Code") String password);


    /**
     * 签到
     *
     * @param userId 用户 ID
     */
    @GET("api/user/CheckIn")
    Observable<BaseResponse> checkIn(@Query("userId") long userId);

    /**
     * 忘记密码
     */
    @POST("api/user/UpdatePassword")
    Observable<BaseResponse> forget(@Body RequestBody body);

    /**
     * 获取点击量
     *
     * @param userId 用户ID
     * @return 返回结果
     */
    @GET("api/user/GetAllShare")
    Observable<BaseResponse<AllShare>> getAllShare(@Query("userId") long userId);

    /**
     * 添加用户反馈
     *
     * @param feedback 反馈内容
     * @return 返回结果
     */
    @POST("api/Feedback/Add")
    Observable<BaseResponse> feedback(@Body FeedbackRequest feedback);

    /**
     * 获取充值类型
     *
     * @param version 版本号
     * @param type    设备
     * @return 支付方式
     */
    @GET("api/User/GetPayVersion")
    Observable<BaseResponse<PayType>> getPayType(@Query("version") String version, @Query("type") String type);

    /**
     * 上传文件
     *
     * @param body File
     * @return 返回结果
     */
    @POST("api/Upload/UploadFileStream")
    Observable<BaseResponse<String>> uploadFile(@Body RequestBody body);


    /**
     * 上传视频文件
     */
    @POST("/api/Upload/UploadVideoFileStream")
    Observable<BaseResponse<String>> uploadVideo(@Body RequestBody body);


    /**
     * 获取微信AccessToken
     *
     * @param appid     开放平台中的appid
     * @param secret    开放平台中的secret
     * @param code      前台中的code
     * @param grantType 常量
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<String> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * 刷新微信AccessToken
     *
     * @param appid        开放平台中的appid
     * @param refreshToken 微信refresh_token
     * @param grantType    常量
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    Observable<String> getRefreshAccessToken(@Query("appid") String appid, @Query("refresh_token") String refreshToken, @Query("grant_type") String grantType);

    /**
     * 获取微信用户信息
     *
     * @param access_token 微信access_token
     * @param openid       微信openid
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<String> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 微信登录更新用户信息
     *
     * @param UserId  用户ID
     * @param wxName  微信名称
     * @param wxImage 微信头像
     */
    @POST("api/user/UpdateUserWXInfo")
    Observable<BaseResponse<String>> updateWXInfo(@Query("UserId") String UserId, @Query("wxName") String wxName, @Query("wxImage") String wxImage);


    /**
     * 添加围栏
     */
    @POST("api/Fence/Add")
    Observable<BaseResponse> addFence(@Body FenceAdd fence);

    /**
     * 根据车辆 ID 获取围栏信息
     */
    @GET("api/Fence/GetListByCarId")
    Observable<BaseResponse<List<FenceResponse>>> getFenceList(@Query("carId") int carId);

    /**
     * 更新围栏
     */
    @POST("api/Fence/Update")
    Observable<BaseResponse> updateFence(@Body FenceUpdate fence);

    /**
     * 删除围栏
     */
    @GET("api/Fence/Delete")
    Observable<BaseResponse> deleteFence(@Query("id") int id);

    /**
     * 获取报警围栏信息
     */
    @GET("api/Fence/Get")
    Observable<BaseResponse<FenceResponse>> getAlarmFence(@Query("UserId") long id);

    /**
     * 查询 服务电话 状态
     */
    @GET("api/AlarmPhone/Get")
    Observable<BaseResponse<Integer>> getAlarmStatus();

    /**
     * 根据用户 ID 查询 服务电话信息
     */
    @GET("api/AlarmPhone/GetByUserId")
    Observable<BaseResponse<AlarmMobile>> getAlarmStatus(@Query("UserId") long id);

    /**
     * 更改 服务电话写入状态
     */
    @GET("api/AlarmPhone/UpdateOpenStatus")
    Observable<BaseResponse> updateAlarmStatus(@Query("isOpen") boolean isOpen);

    /**
     * 更新车辆报警电话状态
     */
    @GET("api/AlarmPhone/Update")
    Observable<BaseResponse> updateAlarmStatus(@Query("status") int status);

    /**
     * 车辆配置共用 登录
     */
    @POST("api/User/SuperLogin")
    Observable<BaseResponse<UserBean>> superLogin(@Query("Mobile") String mobile);


    /**
     * 获取油量记录列表
     */
    @GET("api/oil/GetList")
    Observable<BaseResponse<List<OilRecordsResponse>>> getOilList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 根据手机号获取设备列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/user/GetDeviceMacList")
    Observable<BaseResponse<List<DeviceBean>>> getAllDeviceMacList(@Query("Mobile") String Mobile);

    /**
     * 获取保养记录列表
     */
    @GET("api/Maintain/GetList")
    Observable<BaseResponse<List<MaintainRecordsResponse>>> getMaintainList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取维修记录列表
     */
    @GET("api/Repair/GetList")
    Observable<BaseResponse<List<RepairRecordsResponse>>> getRepairList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取续费记录列表
     */
    @GET("api/Renewal/GetList")
    Observable<BaseResponse<List<RenewalRecordsResponse>>> getRenewalList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取保险记录列表
     */
    @GET("api/Insurance/GetList")
    Observable<BaseResponse<List<InsuranceRecordsResponse>>> getInsuranceList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取其他记录列表
     */
    @GET("api/OtherProject/GetList")
    Observable<BaseResponse<List<OtherRecordsResponse>>> getOtherList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 添加油量记录
     */
    @POST("api/oil/Add")
    Observable<BaseResponse> oilRecordsAdd(@Body OilRecordsResponse oil);

    /**
     * 删除油量记录
     */
    @GET("api/oil/Delete")
    Observable<BaseResponse> oilRecordsDelete(@Query("Id") int id);

    /**
     * 更新油量记录
     */
    @POST("api/oil/Update")
    Observable<BaseResponse> oilRecordsUpdate(@Body OilRecordsResponse oil);

    /**
     * 添加维修记录
     */
    @POST("api/Repair/Add")
    Observable<BaseResponse> repairRecordsAdd(@Body RepairRecordsResponse repair);

    /**
     * 删除维修记录
     */
    @GET("api/Repair/Delete")
    Observable<BaseResponse> repairRecordsDelete(@Query("Id") int id);

    /**
     * 更新维修记录
     */
    @POST("api/Repair/Update")
    Observable<BaseResponse> repairRecordsUpdate(@Body RepairRecordsResponse repair);

    /**
     * 添加保险记录
     */
    @POST("api/Insurance/Add")
    Observable<BaseResponse> insuranceRecordsAdd(@Body InsuranceRecordsResponse insurance);

    /**
     * 删除保险记录
     */
    @GET("api/Insurance/Delete")
    Observable<BaseResponse> insuranceRecordsDelete(@Query("Id") int id);

    /**
     * 更新保险记录
     */
    @POST("api/Insurance/Update")
    Observable<BaseResponse> insuranceRecordsUpdate(@Body InsuranceRecordsResponse insurance);

    /**
     * 添加保养记录
     */
    @POST("api/Maintain/Add")
    Observable<BaseResponse> maintainRecordsAdd(@Body MaintainRecordsResponse maintain);

    /**
     * 删除保养记录
     */
    @GET("api/Maintain/Delete")
    Observable<BaseResponse> maintainRecordsDelete(@Query("Id") int id);

    /**
     * 更新保养记录
     */
    @POST("api/Maintain/Update")
    Observable<BaseResponse> maintainRecordsUpdate(@Body MaintainRecordsResponse maintain);

    /**
     * 添加续费记录
     */
    @POST("api/Renewal/Add")
    Observable<BaseResponse> renewalRecordsAdd(@Body RenewalRecordsResponse renewal);

    /**
     * 删除续费记录
     */
    @GET("api/Renewal/Delete")
    Observable<BaseResponse> renewalRecordsDelete(@Query("Id") int id);

    /**
     * 更新续费记录
     */
    @POST("api/Renewal/Update")
    Observable<BaseResponse> renewalRecordsUpdate(@Body RenewalRecordsResponse renewal);

    /**
     * 添加其他记录
     */
    @POST("api/OtherProject/Add")
    Observable<BaseResponse> otherRecordsAdd(@Body OtherRecordsResponse other);

    /**
     * 删除其他记录
     */
    @GET("api/OtherProject/Delete")
    Observable<BaseResponse> otherRecordsDelete(@Query("Id") int id);

    /**
     * 更新其他记录
     */
    @POST("api/OtherProject/Update")
    Observable<BaseResponse> otherRecordsUpdate(@Body OtherRecordsResponse other);

    /**
     * 获取历史退货记录
     */
    @GET("api/ReturnApply/GetListByUserId")
    Observable<BaseResponse<List<GoodsReturnRecord>>> getGoodsReturnList(@Query("userId") long userId);

    /**
     * 退货申请
     */
    @POST("api/ReturnApply/Add")
    Observable<BaseResponse> goodsReturn(@Body GoodsReturnRequest goodsReturnRequest);

    /**
     * 保险任务
     */
    @POST("api/Collection/Add")
    Observable<BaseResponse> collectionAdd(@Body CollectionPointInfo collection);

    /**
     * 保险任务删除
     */
    @GET("api/Collection/Delete")
    Observable<BaseResponse> collectionDelete(@Query("id") int id);

    /**
     * 保险任务获取车辆信息
     */
    @GET("api/Collection/GetList")
    Observable<BaseResponse<List<CollectionResponse>>> collectionGet(@Query("orgId") String orgId, @Query("userId") String userId);

    /**
     * 保险任务更新
     */
    @POST("api/Collection/Update")
    Observable<BaseResponse> collectionUpdate(@Body CollectionPointUpdate point);

    /**
     * 车辆关爱
     */
    @GET("api/User/SendCareSMS")
    Observable<BaseResponse> sendCareSMS(@Query("carId") int carId, @Query("mobile") String mobile);

    /**
     * 获取车辆关爱
     */
    @GET("api/User/GetCarCareUserByCarId")
    Observable<BaseResponse<List<CarCareResponse>>> getCarCareUserByCarId(@Query("CarId") int carId);

    /**
     * 删除车辆关爱
     */
    @GET("api/User/DeleteCareCarUser")
    Observable<BaseResponse> deleteCareCarUser(@Query("carId") int carId, @Query("mobile") String mobile);
}
