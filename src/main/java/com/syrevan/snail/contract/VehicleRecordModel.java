/*
 * Data-access contract for vehicle records: two detail lookups, four record lists, create, update
 * and delete for six record kinds, image upload and file download. Every method takes an Android
 * Context and returns void, so results arrive only through the passed listener. All but
 * downloadFile2 report through an RxJava Observer of BaseResponse; downloadFile2 alone uses a
 * Retrofit Callback of raw ResponseBody. List queries take a long user id plus an int iid, deletes
 * take only an int riid, and add and update take the whole record bean.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.InsuranceRecordsResponse;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;
import com.syrevan.snail.model.OtherRecordsResponse;
import com.syrevan.snail.model.RenewalRecordsResponse;
import com.syrevan.snail.model.RepairRecordsResponse;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.BaseResponse;

import java.io.File;
import java.util.List;

import io.reactivex.Observer;
import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Detail can be fetched by the long current-user id or by an int id; both deliver a BaseResponse
 * wrapping a list of VehicleDetail.
 */
public interface VehicleRecordModel extends IModel {

  /**
   * 通过tuid获取车辆明细
   */
  void getVehicleDetailList(Context context, long currentUserId, Observer<BaseResponse<List<VehicleDetail>>> subscriber);

  /**
   * 通过id获取车辆明细
   */
  void getVehicleDetailListById(Context context, int id, Observer<BaseResponse<List<VehicleDetail>>> subscriber);

  /**
   * 获取维修记录
   */
  void getRepairRecords(Context context, long uid, int iid, Observer<BaseResponse<List<RepairRecordsResponse>>> subscriber);

  /**
   * 获取保险记录
   */
  void getInsuranceRecords(Context context, long uid, int iid, Observer<BaseResponse<List<InsuranceRecordsResponse>>> subscriber);

  /**
   * 获取续费记录
   */
  void getRenewalRecords(Context context, long uid, int iid, Observer<BaseResponse<List<RenewalRecordsResponse>>> subscriber);

  /**
   * 获取其他记录
   */
  void getOtherRecords(Context context, long uid, int iid, Observer<BaseResponse<List<OtherRecordsResponse>>> subscriber);

  /**
   * 添加保险记录
   */
  void addInsuranceRecord(Context context, InsuranceRecordsResponse insuranceRecords, Observer<BaseResponse> subscriber);

  /**
   * 更新保险记录
   */
  void updateInsuranceRecord(Context context, InsuranceRecordsResponse insuranceRecords, Observer<BaseResponse> subscriber);

  /**
   * 删除保险记录
   */
  void deleteInsuranceRecord(Context context, int riid, Observer<BaseResponse> subscriber);

  /**
   * 添加维修记录
   */
  void addRepairRecord(Context context, RepairRecordsResponse repairRecords, Observer<BaseResponse> subscriber);

  /**
   * 更新维修记录
   */
  void updateRepairRecord(Context context, RepairRecordsResponse repairRecords, Observer<BaseResponse> subscriber);

  /**
   * 删除维修记录
   */
  void deleteRepairRecord(Context context, int riid, Observer<BaseResponse> subscriber);

  /**
   * 添加续费记录
   */
  void addRenewalRecord(Context context, RenewalRecordsResponse repairRecords, Observer<BaseResponse> subscriber);

  /**
   * 更新续费记录
   */
  void updateRenewalRecord(Context context, RenewalRecordsResponse repairRecords, Observer<BaseResponse> subscriber);

  /**
   * 删除续费记录
   */
  void deleteRenewalRecord(Context context, int riid, Observer<BaseResponse> subscriber);

  /**
   * 添加其他记录
   */
  void addOtherRecord(Context context, OtherRecordsResponse repairRecords, Observer<BaseResponse> subscriber);

  /**
   * 更新其他记录
   */
  void updateOtherRecord(Context context, OtherRecordsResponse repairRecords, Observer<BaseResponse> subscriber);

  /**
   * 删除其他记录
   */
  void deleteOtherRecord(Context context, int riid, Observer<BaseResponse> subscriber);

  /**
   * 添加、更新、删除加油记录
   */
  void addOilRecord(Context context, OilRecordsResponse oilRecords, Observer<BaseResponse> subscriber);

  /**
   * Same Observer shape as addOilRecord; takes the full bean rather than an id.
   */
  void updateOilRecord(Context context, OilRecordsResponse oilRecords, Observer<BaseResponse> subscriber);

  /**
   * Oil deletion takes only the int riid, matching the other delete methods.
   */
  void deleteOilRecord(Context context, int riid, Observer<BaseResponse> subscriber);

  /**
   * 添加、更新、删除保养记录
   */
  void addMaintainRecord(Context context, MaintainRecordsResponse maintainRecords, Observer<BaseResponse> subscriber);

  /**
   * Maintenance update takes the whole MaintainRecordsResponse bean, like the other updates.
   */
  void updateMaintainRecord(Context context, MaintainRecordsResponse maintainRecords, Observer<BaseResponse> subscriber);

  /**
   * Maintenance deletion is keyed by int riid alone.
   */
  void deleteMaintainRecord(Context context, int riid, Observer<BaseResponse> subscriber);

  /**
   * 上传图片
   */
  void uploadImage(Context context, File file, Observer<BaseResponse<String>> subscriber);

  /**
   * 下载文件
   */
  void downloadFile2(Context context, String filePath, Callback<ResponseBody> callback);
}
