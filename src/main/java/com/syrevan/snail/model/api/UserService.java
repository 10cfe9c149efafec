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

import io.reactivex.i;

import java.util.List;

import okhttp3.b0;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    /**
     * 获取手机验证码
     *
     * @param mobile 手机号码
     * @return 验证码
     */
    @POST("api/user/SendCode")
    i<BaseResponse<String>> sendCode(@Query("Mobile") String mobile);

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
    i<BaseResponse<UserBean>> register(@Query("Username") String username, @Query("Password") String password, @Query("Owner") String owner,
                                       @Query("ownerMobile") String mobile, @Query("Code") String code);

    /**
     * 帐号登录
     *
     * @param username 登录帐号
     * @param password 登录密码
     * @return 用户基本信息
     */
    @POST("api/user/Login")
    i<BaseResponse<UserBean>> login(@Query("UserName") String username, @Query("Password") String password);


    /**
     * 验证码登录
     *
     * @param type     类型
     * @param username 手机号码
     * @param password 验证码
     * @return 用户基本信息
     */
    @POST("api/user/RegMobile")
    i<BaseResponse<UserBean>> codeLogin(@Query("type") int type, @Query("Mobile") String username, @Query("Code") String password);


    /**
     * 签到
     *
     * @param userId 用户 ID
     */
    @GET("api/user/CheckIn")
    i<BaseResponse> checkIn(@Query("userId") long userId);

    /**
     * 忘记密码
     */
    @POST("api/user/UpdatePassword")
    i<BaseResponse> forget(@Body b0 body);

    /**
     * 获取点击量
     *
     * @param userId 用户ID
     * @return 返回结果
     */
    @GET("api/user/GetAllShare")
    i<BaseResponse<AllShare>> getAllShare(@Query("userId") long userId);

    /**
     * 添加用户反馈
     *
     * @param feedback 反馈内容
     * @return 返回结果
     */
    @POST("api/Feedback/Add")
    i<BaseResponse> feedback(@Body FeedbackRequest feedback);

    /**
     * 获取充值类型
     *
     * @param version 版本号
     * @param type    设备
     * @return 支付方式
     */
    @GET("api/User/GetPayVersion")
    i<BaseResponse<PayType>> getPayType(@Query("version") String version, @Query("type") String type);

    /**
     * 上传文件
     *
     * @param body File
     * @return 返回结果
     */
    @POST("api/Upload/UploadFileStream")
    i<BaseResponse<String>> uploadFile(@Body b0 body);


    /**
     * 上传视频文件
     */
    @POST("/api/Upload/UploadVideoFileStream")
    i<BaseResponse<String>> uploadVideo(@Body b0 body);


    /**
     * 获取微信AccessToken
     *
     * @param appid     开放平台中的appid
     * @param secret    开放平台中的secret
     * @param code      前台中的code
     * @param grantType 常量
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    i<String> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * 刷新微信AccessToken
     *
     * @param appid        开放平台中的appid
     * @param refreshToken 微信refresh_token
     * @param grantType    常量
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    i<String> getRefreshAccessToken(@Query("appid") String appid, @Query("refresh_token") String refreshToken, @Query("grant_type") String grantType);

    /**
     * 获取微信用户信息
     *
     * @param access_token 微信access_token
     * @param openid       微信openid
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    i<String> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 微信登录更新用户信息
     *
     * @param UserId  用户ID
     * @param wxName  微信名称
     * @param wxImage 微信头像
     */
    @POST("api/user/UpdateUserWXInfo")
    i<BaseResponse<String>> updateWXInfo(@Query("UserId") String UserId, @Query("wxName") String wxName, @Query("wxImage") String wxImage);


    /**
     * 添加围栏
     */
    @POST("api/Fence/Add")
    i<BaseResponse> addFence(@Body FenceAdd fence);

    /**
     * 根据车辆 ID 获取围栏信息
     */
    @GET("api/Fence/GetListByCarId")
    i<BaseResponse<List<FenceResponse>>> getFenceList(@Query("carId") int carId);

    /**
     * 更新围栏
     */
    @POST("api/Fence/Update")
    i<BaseResponse> updateFence(@Body FenceUpdate fence);

    /**
     * 删除围栏
     */
    @GET("api/Fence/Delete")
    i<BaseResponse> deleteFence(@Query("id") int id);

    /**
     * 获取报警围栏信息
     */
    @GET("api/Fence/Get")
    i<BaseResponse<FenceResponse>> getAlarmFence(@Query("UserId") long id);

    /**
     * 查询 服务电话 状态
     */
    @GET("api/AlarmPhone/Get")
    i<BaseResponse<Integer>> getAlarmStatus();

    /**
     * 根据用户 ID 查询 服务电话信息
     */
    @GET("api/AlarmPhone/GetByUserId")
    i<BaseResponse<AlarmMobile>> getAlarmStatus(@Query("UserId") long id);

    /**
     * 更改 服务电话写入状态
     */
    @GET("api/AlarmPhone/UpdateOpenStatus")
    i<BaseResponse> updateAlarmStatus(@Query("isOpen") boolean isOpen);

    /**
     * 更新车辆报警电话状态
     */
    @GET("api/AlarmPhone/Update")
    i<BaseResponse> updateAlarmStatus(@Query("status") int status);

    /**
     * 车辆配置共用 登录
     */
    @POST("api/User/SuperLogin")
    i<BaseResponse<UserBean>> superLogin(@Query("Mobile") String mobile);


    /**
     * 获取油量记录列表
     */
    @GET("api/oil/GetList")
    i<BaseResponse<List<OilRecordsResponse>>> getOilList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 根据手机号获取设备列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/user/GetDeviceMacList")
    i<BaseResponse<List<DeviceBean>>> getAllDeviceMacList(@Query("Mobile") String Mobile);

    /**
     * 获取保养记录列表
     */
    @GET("api/Maintain/GetList")
    i<BaseResponse<List<MaintainRecordsResponse>>> getMaintainList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取维修记录列表
     */
    @GET("api/Repair/GetList")
    i<BaseResponse<List<RepairRecordsResponse>>> getRepairList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取续费记录列表
     */
    @GET("api/Renewal/GetList")
    i<BaseResponse<List<RenewalRecordsResponse>>> getRenewalList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取保险记录列表
     */
    @GET("api/Insurance/GetList")
    i<BaseResponse<List<InsuranceRecordsResponse>>> getInsuranceList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 获取其他记录列表
     */
    @GET("api/OtherProject/GetList")
    i<BaseResponse<List<OtherRecordsResponse>>> getOtherList(@Query("userId") long userId, @Query("carId") int carId);

    /**
     * 添加油量记录
     */
    @POST("api/oil/Add")
    i<BaseResponse> oilRecordsAdd(@Body OilRecordsResponse oil);

    /**
     * 删除油量记录
     */
    @GET("api/oil/Delete")
    i<BaseResponse> oilRecordsDelete(@Query("Id") int id);

    /**
     * 更新油量记录
     */
    @POST("api/oil/Update")
    i<BaseResponse> oilRecordsUpdate(@Body OilRecordsResponse oil);

    /**
     * 添加维修记录
     */
    @POST("api/Repair/Add")
    i<BaseResponse> repairRecordsAdd(@Body RepairRecordsResponse repair);

    /**
     * 删除维修记录
     */
    @GET("api/Repair/Delete")
    i<BaseResponse> repairRecordsDelete(@Query("Id") int id);

    /**
     * 更新维修记录
     */
    @POST("api/Repair/Update")
    i<BaseResponse> repairRecordsUpdate(@Body RepairRecordsResponse repair);

    /**
     * 添加保险记录
     */
    @POST("api/Insurance/Add")
    i<BaseResponse> insuranceRecordsAdd(@Body InsuranceRecordsResponse insurance);

    /**
     * 删除保险记录
     */
    @GET("api/Insurance/Delete")
    i<BaseResponse> insuranceRecordsDelete(@Query("Id") int id);

    /**
     * 更新保险记录
     */
    @POST("api/Insurance/Update")
    i<BaseResponse> insuranceRecordsUpdate(@Body InsuranceRecordsResponse insurance);

    /**
     * 添加保养记录
     */
    @POST("api/Maintain/Add")
    i<BaseResponse> maintainRecordsAdd(@Body MaintainRecordsResponse maintain);

    /**
     * 删除保养记录
     */
    @GET("api/Maintain/Delete")
    i<BaseResponse> maintainRecordsDelete(@Query("Id") int id);

    /**
     * 更新保养记录
     */
    @POST("api/Maintain/Update")
    i<BaseResponse> maintainRecordsUpdate(@Body MaintainRecordsResponse maintain);

    /**
     * 添加续费记录
     */
    @POST("api/Renewal/Add")
    i<BaseResponse> renewalRecordsAdd(@Body RenewalRecordsResponse renewal);

    /**
     * 删除续费记录
     */
    @GET("api/Renewal/Delete")
    i<BaseResponse> renewalRecordsDelete(@Query("Id") int id);

    /**
     * 更新续费记录
     */
    @POST("api/Renewal/Update")
    i<BaseResponse> renewalRecordsUpdate(@Body RenewalRecordsResponse renewal);

    /**
     * 添加其他记录
     */
    @POST("api/OtherProject/Add")
    i<BaseResponse> otherRecordsAdd(@Body OtherRecordsResponse other);

    /**
     * 删除其他记录
     */
    @GET("api/OtherProject/Delete")
    i<BaseResponse> otherRecordsDelete(@Query("Id") int id);

    /**
     * 更新其他记录
     */
    @POST("api/OtherProject/Update")
    i<BaseResponse> otherRecordsUpdate(@Body OtherRecordsResponse other);

    /**
     * 获取历史退货记录
     */
    @GET("api/ReturnApply/GetListByUserId")
    i<BaseResponse<List<GoodsReturnRecord>>> getGoodsReturnList(@Query("userId") long userId);

    /**
     * 退货申请
     */
    @POST("api/ReturnApply/Add")
    i<BaseResponse> goodsReturn(@Body GoodsReturnRequest goodsReturnRequest);

    /**
     * 保险任务
     */
    @POST("api/Collection/Add")
    i<BaseResponse> collectionAdd(@Body CollectionPointInfo collection);

    /**
     * 保险任务删除
     */
    @GET("api/Collection/Delete")
    i<BaseResponse> collectionDelete(@Query("id") int id);

    /**
     * 保险任务获取车辆信息
     */
    @GET("api/Collection/GetList")
    i<BaseResponse<List<CollectionResponse>>> collectionGet(@Query("orgId") String orgId, @Query("userId") String userId);

    /**
     * 保险任务更新
     */
    @POST("api/Collection/Update")
    i<BaseResponse> collectionUpdate(@Body CollectionPointUpdate point);

    /**
     * 车辆关爱
     */
    @GET("api/User/SendCareSMS")
    i<BaseResponse> sendCareSMS(@Query("carId") int carId, @Query("mobile") String mobile);

    /**
     * 获取车辆关爱
     */
    @GET("api/User/GetCarCareUserByCarId")
    i<BaseResponse<List<CarCareResponse>>> getCarCareUserByCarId(@Query("CarId") int carId);

    /**
     * 删除车辆关爱
     */
    @GET("api/User/DeleteCareCarUser")
    i<BaseResponse> deleteCareCarUser(@Query("carId") int carId, @Query("mobile") String mobile);
}
