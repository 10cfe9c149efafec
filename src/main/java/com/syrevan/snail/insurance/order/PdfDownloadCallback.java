/*
 * Handles the HTTP response for one PDF in a one-at-a-time download and carries the chain's shared
 * state on to the next step. On success, DownloadRunnable writes the body to disk on the thread
 * pool, and its FileDownloadCallback either continues the chain or merges. A network failure or an
 * unsuccessful status is posted through the presenter's handler to the view as an error.
 */
package com.syrevan.snail.insurance.order;

import com.syrevan.snail.base.request.DownloadRunnable;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PdfDownloadCallback implements Callback<ResponseBody> {

    final InsuranceOrderPdfPresenter presenter;
    final String url;
    final String dir;
    final List downloaded;
    final List urls;
    final String fileName;

    PdfDownloadCallback(InsuranceOrderPdfPresenter presenter, String url, String dir, List downloaded, List urls, String fileName) {
        this.presenter = presenter;
        this.url = url;
        this.dir = dir;
        this.downloaded = downloaded;
        this.urls = urls;
        this.fileName = fileName;
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        presenter.mHandler.post(()-> postDownloadError(t));
    }

    private void postDownloadError(Throwable t) {
        final IPdfView view = presenter.getView();
        if (view != null) {
            view.onPdfResult(t, null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The local name is the URL's last path segment, so ".../docs/a.pdf" saves as a.pdf. A
            // segment with no dot is replaced by a fixed prefix, the current time in milliseconds
            // and a .pdf extension.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (!fileName.contains(".")) {
                fileName = "保单" + System.currentTimeMillis() + ".pdf";
            }
            ThreadPoolManager.getInstance()
                    .execute(new DownloadRunnable(response, dir, fileName, new FileDownloadCallback(this)));
        } else {
            presenter.mHandler.post(() -> postResponseError(response));
        }
    }

    private void postResponseError(Response<ResponseBody> response) {
        final IPdfView view = presenter.getView();
        if (view != null) {
            // The HTTP status message is wrapped in a plain Throwable, so the view receives an
            // error object just as it does on a network failure.
            view.onPdfResult(new Throwable(response.message()), null);
        }
    }

}
