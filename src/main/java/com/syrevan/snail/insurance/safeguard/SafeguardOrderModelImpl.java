/*
 * Implements the safeguard order model by building one Retrofit call per method and subscribing
 * the caller's observer to it after the inherited request(...) wrapping. Adding, paying for and
 * polling an order go through the insurance service. File upload and pay type go through the user
 * service.
 */
package com.syrevan.snail.insurance.safeguard;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PayType;
import com.syrevan.snail.net.http.RetrofitClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SafeguardOrderModelImpl extends BaseModel implements SafeguardOrderModel {

    @Override
    public void uploadFile2(Context context, String filePath, io.reactivex.Observer<BaseResponse<String>> callback) {
        // The path is not checked here; an OkHttp RequestBody created from a File reads the file
        // only when the request is written.
        File file = new File(filePath);
        // The file is sent as a single multipart form part named "file", with its own file name
        // and a generic binary content type.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        request(RetrofitClient.getInstance(context).getUserService()
                .uploadFile(body)).subscribe(callback);
    }

    @Override
    public void payOrder(Context context, int insuranceId, io.reactivex.Observer<BaseResponse<String>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .safeguardOrderPay(insuranceId)).subscribe(callback);
    }

    @Override
    public void getOrderStatus3(Context context, int insuranceId, io.reactivex.Observer<BaseResponse<Integer>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getOrderStatus(insuranceId)).subscribe(callback);
    }

    @Override
    public void addOrder(Context context, InsuranceInfo info, io.reactivex.Observer<BaseResponse<Integer>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .safeguardOrderAdd(info)).subscribe(callback);
    }

    @Override
    public void getPayType3(Context context, io.reactivex.Observer<BaseResponse<PayType>> callback) {
        // Both string arguments are fixed and passed through unchanged, so the only caller input
        // this request uses is the context.
        request(RetrofitClient.getInstance(context).getUserService().getPayType("2.2.31", "1")).subscribe(callback);
    }
}
