/*
 * Sends the feedback screen's two network calls through the user service: a multipart image upload
 * and a feedback submit. Each request goes through BaseModel.request before the caller's observer
 * subscribes.
 */
package com.syrevan.snail.feedback;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.IFeedbackModel;
import com.syrevan.snail.model.FeedbackRequest;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackModel extends BaseModel implements IFeedbackModel {

    @Override
    public void uploadImage(Context context, File input, Observer<BaseResponse<String>> observer) {
        // Sends the file as a single form part named "file", with a generic binary type and the
        // file's own name.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", input.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), input))
                .build();
        request(RetrofitClient.getInstance(context).getUserService().uploadFile(requestBody))
                .subscribe(observer);
    }

    @Override
    public void submitFeedback(Context context, FeedbackRequest input, Observer<BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getUserService().feedback(input))
                .subscribe(observer);
    }

}
