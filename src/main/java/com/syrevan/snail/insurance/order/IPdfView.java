/*
 * View callback that receives either a download error or the resulting file path.
 */
package com.syrevan.snail.insurance.order;

import com.syrevan.snail.base.mvp.IView;

public interface IPdfView extends IView {
    void onPdfResult(Throwable throwable, String path);
}
