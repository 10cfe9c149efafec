/*
 * Implements the insurance network calls on top of the shared Retrofit client. Each method gets
 * the RetrofitClient instance for the given Context, picks the insurance service or the user
 * service, builds one call, wraps it with the inherited request method and subscribes the caller's
 * observer. Every method keeps no state of its own. The caller therefore decides threading and
 * lifetime only through the observer it passes in. Only uploadFile builds its request body itself.
 */
package com.syrevan.snail.insurance.third;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.model.response.data.PayType;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class InsuranceModelImpl extends BaseModel implements InsuranceModel {

    @Override
    public void getInsuranceLevel(Context context, int provinceId, Observer<BaseResponse<InsuranceLevel>> observer) {
        // The interface's level call maps onto the service's getAmountLevel endpoint.
        request(RetrofitClient.getInstance(context).getInsuranceService().getAmountLevel(provinceId)).subscribe(observer);
    }

    @Override
    public void uploadFile(Context context, File file, Observer<BaseResponse<String>> observer) {
        // Sends the file as a single multipart form part named "file" with a generic binary type.
        // file.getName() is read first, so a null file throws here before any request starts.
        MultipartBody.Builder uploadBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        MultipartBody multipartBody = uploadBuilder.build();
        // Uploads go through the user service rather than the insurance service.
        request(RetrofitClient.getInstance(context).getUserService().uploadFile(multipartBody)).subscribe(observer);
    }

    @Override
    public void payOrder(Context context, int orderId, Observer<BaseResponse<String>> observer) {
        // orderPay only takes the order id that addOrder returned.
        request(RetrofitClient.getInstance(context).getInsuranceService().orderPay(orderId)).subscribe(observer);
    }

    @Override
    public void getOrderStatus(Context context, int orderId, Observer<BaseResponse<Integer>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getOrderStatus(orderId)).subscribe(observer);
    }

    @Override
    public void addOrder(Context context, InsuranceInfo info, Observer<BaseResponse<Integer>> observer) {
        // The whole InsuranceInfo object is handed to the service as the order request.
        request(RetrofitClient.getInstance(context).getInsuranceService().orderAdd(info)).subscribe(observer);
    }

    @Override
    public void getPayType(Context context, Observer<BaseResponse<PayType>> observer) {
        // Pay types come from the user service with two fixed string arguments that the caller
        // cannot change.
        request(RetrofitClient.getInstance(context).getUserService().getPayType("2.2.31", "1")).subscribe(observer);
    }

    @Override
    public void getNotice(Context context, int provinceId, Observer<BaseResponse<Notice>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getNotice(provinceId)).subscribe(observer);
    }

    @Override
    public void getCompanies(Context context, int provinceId, Observer<BaseResponse<List<InsuranceCompany>>> observer) {
        // The company list depends on the province id, like the notice, deadline and level calls.
        request(RetrofitClient.getInstance(context).getInsuranceService().getCompanies(provinceId)).subscribe(observer);
    }

    @Override
    public void getOutTime(Context context, int provinceId, Observer<BaseResponse<String>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getOutTime(provinceId)).subscribe(observer);
    }

    @Override
    public void getAmounts(Context context, String carId, int companyId, int oldCar, Observer<BaseResponse<InsuranceAmount>> observer) {
        // The three values go to the service unchanged, in the same order they were received.
        request(RetrofitClient.getInstance(context).getInsuranceService().getAmounts(carId, companyId, oldCar)).subscribe(observer);
    }

    @Override
    public void getBrands(Context context, Observer<BaseResponse<List<MotorBrand>>> observer) {
        // Brands need no argument, while getModels needs a brand id from this list.
        request(RetrofitClient.getInstance(context).getInsuranceService().getBrands()).subscribe(observer);
    }

    @Override
    public void getNoticeByPair(Context context, int provinceId, int companyId, Observer<BaseResponse<Notice>> observer) {
        // Uses the two-argument getNotice on the service; the one-argument form serves getNotice
        // above.
        request(RetrofitClient.getInstance(context).getInsuranceService().getNotice(provinceId, companyId)).subscribe(observer);
    }

    @Override
    public void getModels(Context context, String brandId, Observer<BaseResponse<List<MotorModel>>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getModels(brandId)).subscribe(observer);
    }
}
