/*
 * Downloads a list of PDF URLs one at a time and merges them into one file with PDFBox.
 * downloadOrderPdfs starts the chain with an empty list. downloadNextPdf fetches the URL whose
 * index equals that list's size. The callbacks append each saved file and call it again until the
 * list is full, then run mergePdfs on the thread pool and report to the view.
 */
package com.syrevan.snail.insurance.order;

import android.content.Context;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.syrevan.snail.base.mvp.BasePresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保单pdf下载
 */
public class InsuranceOrderPdfPresenter extends BasePresenter<PdfDownloadModel, IPdfView>
        implements IPdfPresenter {

    final void downloadNextPdf(final List<String> urls,
                               final String mergedDir,
                               final List<File> downloadedFiles,
                               final String mergedName) {
        final PdfDownloadModel model = getModel();
        final Context context = getContext();
        // Returns without notifying the view when the presenter has no context or model, so the
        // chain ends with no result.
        if (context == null || model == null) {
            return;
        }

        // The list size is the index of the next URL: after two files, the third is fetched. An
        // empty urls list fails at index 0.
        final String url = urls.get(downloadedFiles.size());
        model.downloadFile3(context, url, new PdfDownloadCallback(this, url, mergedDir, downloadedFiles, urls, mergedName));
    }

    final String mergePdfs(List<File> downloadedFiles, String mergedDir, String mergedName) throws Exception {
        File file = new File(mergedDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        PDFMergerUtility merger = new PDFMergerUtility();
        for (File downloadedFile : downloadedFiles) {
            try {
                // A source file that cannot be opened is logged and skipped, and the merge
                // continues with the rest.
                merger.addSource(downloadedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        String name = mergedDir + File.separator + mergedName;
        merger.setDestinationFileName(name);
        // The merge is buffered in main memory only; the returned path joins the directory, the
        // separator and the name.
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        return name;
    }

    @Override
    public void downloadOrderPdfs(List<String> urls, String mergedName, String mergedDir) {
        downloadNextPdf(urls, mergedDir, new ArrayList<File>(), mergedName);
    }

    @Override
    public PdfDownloadModel createModel() {
        return new PdfModelImpl();
    }
}
