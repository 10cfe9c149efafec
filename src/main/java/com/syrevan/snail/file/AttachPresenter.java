/*
 * Turns an attachment request into a local file. download picks the file name and the model call
 * by AttachType, and a DownloadCallback carries dir and fileName through the Retrofit reply into a
 * DownloadRunnable on the thread pool. Every outcome (request failure, non-2xx reply, write
 * failure or success) goes through postResult, which hands the view either an error or an absolute
 * path.
 */
package com.syrevan.snail.file;

import android.content.Context;

import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.base.request.DownloadRunnable;
import com.syrevan.snail.bean.AttachType;
import com.syrevan.snail.insurance.order.IPdfView;
import com.syrevan.snail.util.ThreadPoolManager;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads one attachment into a folder and reports its local path, or the error, through
 * IPdfView.onPdfResult on the main thread.
 */
public class AttachPresenter extends BasePresenter<AttachModel, IPdfView> {

    @Override
    public AttachModel createModel() {
        return new AttachModel();
    }

    /**
     * For TRACK the fileUrl is the trip id and the file is named after it; otherwise it is the
     * URL, and the file takes its last path segment, or a timestamped .pdf name when that has no
     * dot.
     */
    public void download(AttachType type, String fileUrl, String dir) {
        AttachModel model = getModel();
        Context context = getContext();
        // With no context or model left the call is dropped and the view gets no result.
        if (context == null || model == null) {
            return;
        }
        String fileName;
        if (type == AttachType.TRACK) {
            // The name depends only on the trip id, so the same trip always gets the same file
            // name.
            fileName = "行程凭证" + fileUrl + ".pdf";
        } else {
            // lastIndexOf returns -1 when there is no slash, so +1 keeps the whole string;
            // "a/b/c.pdf" gives "c.pdf".
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            if (!fileName.contains(".")) {
                // A last segment with no dot, such as a bare id, gets a name from the current
                // time, which differs from call to call.
                fileName = "附件" + System.currentTimeMillis() + ".pdf";
            }
        }
        Callback<ResponseBody> callback = new DownloadCallback(dir, fileName);
        if (type == AttachType.TRACK) {
            model.downloadTrack(context, fileUrl, callback);
        } else {
            model.downloadFile3(context, fileUrl, callback);
        }
    }

    private void postResult(Throwable throwable, String path) {
        // Retrofit and the pool call back off the main thread, so the view is reached through
        // the handler.
        mHandler.post(() -> {
            // The view is looked up when the posted task runs, so a view that is gone by then gets
            // nothing.
            IPdfView view = getView();
            if (view != null) {
                view.onPdfResult(throwable, path);
            }
        });
    }

    /**
     * Writes a successful body to dir/fileName on the thread pool; a non-2xx reply is reported
     * with its HTTP message.
     */
    private class DownloadCallback implements Callback<ResponseBody>, DownloadRunnable.DownloadCallback {

        private final String dir;
        private final String fileName;

        DownloadCallback(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                // The body is written on the pool. The onStart and onProgress events are ignored;
                // only onSuccess or onFail reach the view.
                ThreadPoolManager.getInstance().execute(new DownloadRunnable(response, dir, fileName, this));
            } else {
                // A non-2xx reply produces no file, and the HTTP status message becomes the error
                // text.
                postResult(new Throwable(response.message()), null);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            postResult(t, null);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            postResult(null, file.getAbsolutePath());
        }

        @Override
        public void onFail(Throwable e) {
            postResult(e, null);
        }

        @Override
        public void onProgress(long sum, long total) {
        }
    }
}
