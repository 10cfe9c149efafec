/*
 * Continues a one-at-a-time PDF download after each file is written, and merges the files once the
 * last one arrives. It reads all of its shared state from one PdfDownloadCallback: the presenter,
 * the URL list, the target directory and name, and the downloaded list that every callback in the
 * chain appends to. The presenter picks the next URL by that list's size, so adding the file is
 * what moves the chain forward. Merging runs on the thread pool, and each outcome reaches the view
 * through the presenter's handler, skipped when no view is attached.
 */
package com.syrevan.snail.insurance.order;

import com.syrevan.snail.base.request.DownloadRunnable;
import com.syrevan.snail.util.ThreadPoolManager;

import java.io.File;
import java.util.List;

class FileDownloadCallback implements DownloadRunnable.DownloadCallback {

    final PdfDownloadCallback pdfCallback;

    FileDownloadCallback(PdfDownloadCallback pdfCallback) {
        this.pdfCallback = pdfCallback;
    }


    @Override
    public void onProgress(long progress, long total) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File result) {
        final List downloaded = pdfCallback.downloaded;
        downloaded.add(result);
        // With three URLs, the first two successes leave sizes 1 and 2, which are below 3, so the
        // next file is requested; the third success makes the size 3 and starts the merge.
        if (downloaded.size() < pdfCallback.urls.size()) {
            pdfCallback.presenter.downloadNextPdf(pdfCallback.urls, pdfCallback.dir, downloaded, pdfCallback.fileName);
        } else {
            final List files = downloaded;
            final String mergedDir = pdfCallback.dir;
            final String mergedName = pdfCallback.fileName;
            ThreadPoolManager.getInstance().execute(() -> {
                mergeDownloaded(files, mergedDir, mergedName);
            });
        }
    }

    @Override
    public void onFail(final Throwable throwable) {
        pdfCallback.presenter.mHandler.post(() -> showDownloadError(throwable));
    }

    private void showDownloadError(Throwable throwable) {
        final IPdfView view = pdfCallback.presenter.getView();
        if (view != null) {
            view.onPdfResult(throwable, null);
        }
    }

    private void mergeDownloaded(List downloaded, String fileDir, String fileName) {
        try {
            final String absolutePath = pdfCallback.presenter.mergePdfs(downloaded, fileDir, fileName);
            pdfCallback.presenter.mHandler.post(() -> showResult(absolutePath));
        } catch (Exception e) {
            pdfCallback.presenter.mHandler.post(() -> showMergeError(e));
        }
    }

    private void showResult(String absolutePath) {
        final IPdfView callback = pdfCallback.presenter.getView();
        if (callback != null) {
            callback.onPdfResult(null, absolutePath);
        }
    }

    private void showMergeError(Exception e) {
        final IPdfView view = pdfCallback.presenter.getView();
        if (view != null) {
            view.onPdfResult(e, null);
        }
    }
}
