/*
 * Presenter contract for downloading a list of order PDF URLs to a destination path and file name.
 */
package com.syrevan.snail.insurance.order;

import com.syrevan.snail.base.mvp.IPresenter;

import java.util.List;

public interface IPdfPresenter extends IPresenter<PdfDownloadModel, IPdfView> {
    void downloadOrderPdfs(
            List<String> urls,
            String dstPath,
            String fileName
    );
}
