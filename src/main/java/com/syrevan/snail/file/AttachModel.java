/*
 * Adds a download of a trip's voucher by trip id next to PdfModelImpl's download by URL. Both hand
 * a Retrofit ResponseBody callback to the request; AttachPresenter writes the body to disk.
 */
package com.syrevan.snail.file;

import android.content.Context;

import com.syrevan.snail.insurance.order.PdfModelImpl;
import com.syrevan.snail.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * Attachment downloads: a file by its URL (downloadFile3, from PdfModelImpl) or a trip's PDF
 * voucher by the trip id.
 */
public class AttachModel extends PdfModelImpl {

    /**
     * Asynchronous; the response body or failure reaches callback only.
     */
    public void downloadTrack(Context context, String trackId, Callback<ResponseBody> callback) {
        RetrofitClient.getInstance(context).getDriverService().downloadTrack(trackId).enqueue(callback);
    }
}
