/*
 * Implements the order model by building insurance-service or user-service calls, wrapping each in
 * BaseModel.request and subscribing the caller's observer. uploadMedia is the only method with
 * branching logic: it chooses between a video upload and a generic file upload. On the video path
 * from Android Q up to API 32, it first copies the content URI's stream into a .mp4 file in the
 * picture cache directory, named after the current time in milliseconds. Failures while opening or
 * copying that stream go straight to observer.onError instead of through request.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.PayType;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.util.StreamUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderModelImpl extends BaseModel implements OrderModel {
    @Override
    public void uploadMedia(Context context, String file, boolean isVideo, Observer<BaseResponse<String>> observer) {

        // Each branch assigns this; the Q video branch subscribes and returns on its own, so only
        // the two path-based branches reach the shared subscribe at the end.
        Observable<BaseResponse<String>> singleObservable;
        if (isVideo) {
            // From Android Q up to API 32 the video is read through the content resolver and copied to the cache dir first
            if (Build.VERSION.SDK_INT <= 32 && SdkVersionUtils.isQ()) {
                try {
                    // On this path the string is parsed as a URI, not used as a file path.
                    Uri uri = Uri.parse(file);
                    // openInputStream can throw FileNotFoundException, an IOException that the
                    // catch below handles.
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    // Each call creates a new cache file named with the current millisecond count
                    // plus .mp4.
                    File originFile = StreamUtils.copyToFile(inputStream, PictureFileUtils.getDiskCacheDir(context),
                            System.currentTimeMillis() + ".mp4");
                    // Video parts use MultipartBody.FORM as their media type, while non-video
                    // files use application/octet-stream.
                    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", originFile.getName(),
                                    RequestBody.create(MultipartBody.FORM, originFile))
                            .build();
                    singleObservable = RetrofitClient.getInstance(context).getUserService().uploadVideo(body);
                    request(singleObservable).subscribe(observer);
                } catch (NullPointerException | IOException e) {
                    // The failure goes directly to the observer, bypassing request, and no upload
                    // is sent.
                    observer.onError(e);
                }
                // Returning here keeps the shared subscribe below from running a second time for
                // this branch.
                return;
            }
            // Outside that version range the string is treated as a plain file path.
            File originFile = new File(file);
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", originFile.getName(),
                            RequestBody.create(MultipartBody.FORM, originFile))
                    .build();
            singleObservable = RetrofitClient.getInstance(context).getUserService().uploadVideo(body);
        } else {
            File originFile = new File(file);
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", originFile.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), originFile))
                    .build();
            // Non-video files go to uploadFile instead of uploadVideo.
            singleObservable = RetrofitClient.getInstance(context).getUserService().uploadFile(body);
        }

        // Single subscribe point for the path-based video upload and the file upload.
        request(singleObservable).subscribe(observer);
    }

    @Override
    public void orderPay(Context context, int orderNo, Observer<BaseResponse<String>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .compulsoryOrderPay(orderNo)).subscribe(observer);
    }

    @Override
    public void getOrderStatus2(Context context, int orderNo, Observer<BaseResponse<Integer>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getOrderStatus(orderNo)).subscribe(observer);

    }

    @Override
    public void orderAdd(Context context, InsuranceInfo info, Observer<BaseResponse<Integer>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .compulsoryOrderAdd(info)).subscribe(observer);
    }

    @Override
    public void getPayType2(Context context, Observer<BaseResponse<PayType>> observer) {
        // Sends the same two fixed string arguments on every call; the Context is the only input.
        request(RetrofitClient.getInstance(context).getUserService().getPayType("2.2.31", "1")).subscribe(observer);

    }

    @Override
    public void getAmounts2(Context context, int type, int cityId, int cityType, boolean isFirstInsur,
                            Observer<BaseResponse<InsuranceAmount>> observer) {
        // All four values go to the service unchanged, in the order they arrive.
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getAmounts(type, cityId, cityType, isFirstInsur)).subscribe(observer);
    }

    @Override
    public void getOutTime2(Context context, int orderNo, Observer<BaseResponse<String>> observer) {
        request(RetrofitClient.getInstance(context).getInsuranceService()
                .getOutTime(orderNo)).subscribe(observer);
    }
}
