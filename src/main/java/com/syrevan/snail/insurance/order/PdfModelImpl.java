package com.syrevan.snail.insurance.order;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Downloads a file through the shared Retrofit app service; enqueue runs the request
 * asynchronously and reports the response body or the failure to the given callback.
 */
public class PdfModelImpl extends BaseModel implements PdfDownloadModel {

    @Override
    public void downloadFile3(Context context, String fileUrl, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = RetrofitClient.getInstance(context).getAppService().downloadFile(fileUrl);
        call.enqueue(callback);
    }
}
