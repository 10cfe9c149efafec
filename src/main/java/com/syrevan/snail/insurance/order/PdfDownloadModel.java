/*
 * Model contract for fetching one file URL asynchronously, delivering the raw response body to a
 * Retrofit callback.
 */
package com.syrevan.snail.insurance.order;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public interface PdfDownloadModel extends IModel {
    void downloadFile3(Context context, String fileUrl, Callback<ResponseBody> callback);
}
