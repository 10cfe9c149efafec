/*
 * Sends each vehicle and record action of the vehicle butler as one HTTP call. Every method takes
 * a service from the RetrofitClient singleton for the given context and builds the call from its
 * arguments. It then passes the call to request and subscribes the caller's observer, so results
 * and failures reach the caller only through that observer. The class keeps no fields and no state
 * between calls, so any method can be called at any time. downloadFile2 is the one exception: it
 * enqueues a Retrofit Call with a Callback and never goes through request.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.VehicleRecordModel;
import com.syrevan.snail.model.InsuranceRecordsResponse;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;
import com.syrevan.snail.model.OtherRecordsResponse;
import com.syrevan.snail.model.RenewalRecordsResponse;
import com.syrevan.snail.model.RepairRecordsResponse;
import com.syrevan.snail.model.api.UserService;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * Vehicle lists and the record requests of the vehicle butler, sent through the shared
 * RetrofitClient; every RxJava call goes through BaseModel.request before subscribing.
 */
public class RecordsModel extends BaseModel implements VehicleRecordModel {

    /**
     * Looks the user service up again on every call instead of caching it, so each request uses
     * whatever RetrofitClient.getInstance returns for the context passed in at that moment.
     */
    private static UserService service(Context context) {
        return RetrofitClient.getInstance(context).getUserService();
    }

    /**
     * Private-account listing: the long user id goes to the vehicle service's getCarListByUser,
     * not to the user service used by the record methods below.
     */
    @Override
    public void getVehicleDetailList(Context context, long currentUserId, Observer<BaseResponse<List<VehicleDetail>>> subscriber) {
        request(RetrofitClient.getInstance(context).getVehicleService().getCarListByUser(currentUserId)).subscribe(subscriber);
    }

    /**
     * The id is the organisation id of a company account.
     */
    @Override
    public void getVehicleDetailListById(Context context, int id, Observer<BaseResponse<List<VehicleDetail>>> subscriber) {
        // Company-account listing: unlike the long user id above, the id here is an int.
        request(RetrofitClient.getInstance(context).getVehicleService().getCarList(id)).subscribe(subscriber);
    }

    /**
     * The arguments keep their order, uid then iid; RecordsPresenter passes its userId and carId
     * in these two places.
     */
    @Override
    public void getRepairRecords(Context context, long uid, int iid, Observer<BaseResponse<List<RepairRecordsResponse>>> subscriber) {
        request(service(context).getRepairList(uid, iid)).subscribe(subscriber);
    }

    /**
     * Same pattern as the repair list: the user id first, then the vehicle id as RecordsPresenter
     * passes it.
     */
    @Override
    public void getInsuranceRecords(Context context, long uid, int iid, Observer<BaseResponse<List<InsuranceRecordsResponse>>> subscriber) {
        request(service(context).getInsuranceList(uid, iid)).subscribe(subscriber);
    }

    @Override
    public void getRenewalRecords(Context context, long uid, int iid, Observer<BaseResponse<List<RenewalRecordsResponse>>> subscriber) {
        request(service(context).getRenewalList(uid, iid)).subscribe(subscriber);
    }

    @Override
    public void getOtherRecords(Context context, long uid, int iid, Observer<BaseResponse<List<OtherRecordsResponse>>> subscriber) {
        request(service(context).getOtherList(uid, iid)).subscribe(subscriber);
    }

    /**
     * The whole object is handed to insuranceRecordsAdd as it is. RecordsPresenter has already set
     * its userId and carId, and it only calls this method when the id is 0.
     */
    @Override
    public void addInsuranceRecord(Context context, InsuranceRecordsResponse insuranceRecords, Observer<BaseResponse> subscriber) {
        request(service(context).insuranceRecordsAdd(insuranceRecords)).subscribe(subscriber);
    }

    @Override
    public void updateInsuranceRecord(Context context, InsuranceRecordsResponse insuranceRecords, Observer<BaseResponse> subscriber) {
        request(service(context).insuranceRecordsUpdate(insuranceRecords)).subscribe(subscriber);
    }

    /**
     * riid is the record's own id. RecordsPresenter passes getId() of the record object, and
     * nothing else about the record is sent.
     */
    @Override
    public void deleteInsuranceRecord(Context context, int riid, Observer<BaseResponse> subscriber) {
        request(service(context).insuranceRecordsDelete(riid)).subscribe(subscriber);
    }

    @Override
    public void addRepairRecord(Context context, RepairRecordsResponse repairRecords, Observer<BaseResponse> subscriber) {
        request(service(context).repairRecordsAdd(repairRecords)).subscribe(subscriber);
    }

    @Override
    public void updateRepairRecord(Context context, RepairRecordsResponse repairRecords, Observer<BaseResponse> subscriber) {
        request(service(context).repairRecordsUpdate(repairRecords)).subscribe(subscriber);
    }

    @Override
    public void deleteRepairRecord(Context context, int riid, Observer<BaseResponse> subscriber) {
        request(service(context).repairRecordsDelete(riid)).subscribe(subscriber);
    }

    @Override
    public void addRenewalRecord(Context context, RenewalRecordsResponse repairRecords, Observer<BaseResponse> subscriber) {
        request(service(context).renewalRecordsAdd(repairRecords)).subscribe(subscriber);
    }

    @Override
    public void updateRenewalRecord(Context context, RenewalRecordsResponse repairRecords, Observer<BaseResponse> subscriber) {
        request(service(context).renewalRecordsUpdate(repairRecords)).subscribe(subscriber);
    }

    @Override
    public void deleteRenewalRecord(Context context, int riid, Observer<BaseResponse> subscriber) {
        request(service(context).renewalRecordsDelete(riid)).subscribe(subscriber);
    }

    @Override
    public void addOtherRecord(Context context, OtherRecordsResponse repairRecords, Observer<BaseResponse> subscriber) {
        request(service(context).otherRecordsAdd(repairRecords)).subscribe(subscriber);
    }

    @Override
    public void updateOtherRecord(Context context, OtherRecordsResponse repairRecords, Observer<BaseResponse> subscriber) {
        request(service(context).otherRecordsUpdate(repairRecords)).subscribe(subscriber);
    }

    @Override
    public void deleteOtherRecord(Context context, int riid, Observer<BaseResponse> subscriber) {
        request(service(context).otherRecordsDelete(riid)).subscribe(subscriber);
    }

    /**
     * Oil and maintain records can only be saved or deleted here; there is no method that reads a
     * list of them.
     */
    @Override
    public void addOilRecord(Context context, OilRecordsResponse oilRecords, Observer<BaseResponse> subscriber) {
        request(service(context).oilRecordsAdd(oilRecords)).subscribe(subscriber);
    }

    @Override
    public void updateOilRecord(Context context, OilRecordsResponse oilRecords, Observer<BaseResponse> subscriber) {
        request(service(context).oilRecordsUpdate(oilRecords)).subscribe(subscriber);
    }

    @Override
    public void deleteOilRecord(Context context, int riid, Observer<BaseResponse> subscriber) {
        request(service(context).oilRecordsDelete(riid)).subscribe(subscriber);
    }

    @Override
    public void addMaintainRecord(Context context, MaintainRecordsResponse maintainRecords, Observer<BaseResponse> subscriber) {
        request(service(context).maintainRecordsAdd(maintainRecords)).subscribe(subscriber);
    }

    @Override
    public void updateMaintainRecord(Context context, MaintainRecordsResponse maintainRecords, Observer<BaseResponse> subscriber) {
        request(service(context).maintainRecordsUpdate(maintainRecords)).subscribe(subscriber);
    }

    @Override
    public void deleteMaintainRecord(Context context, int riid, Observer<BaseResponse> subscriber) {
        request(service(context).maintainRecordsDelete(riid)).subscribe(subscriber);
    }

    @Override
    public void uploadImage(Context context, File file, Observer<BaseResponse<String>> subscriber) {
        // One form part named "file" carrying the file's own name, as in FeedbackModel.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // RequestBody.create with a File reads the file only when the body is written, so the file
        // must still exist and be readable when the request actually runs. The part's type is
        // always application/octet-stream, whatever kind of image the file holds.
        request(service(context).uploadFile(requestBody)).subscribe(subscriber);
    }

    @Override
    public void downloadFile2(Context context, String filePath, Callback<ResponseBody> callback) {
        // Retrofit's enqueue runs the call asynchronously and reports through the callback. None
        // of BaseModel.request's handling applies here, so the callback must deal with failures
        // itself.
        RetrofitClient.getInstance(context).getAppService().downloadFile(filePath).enqueue(callback);
    }
}
