/*
 * Callbacks for insurance results; both take the error first, and it is null on success.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.Insurance;

import java.util.List;

public interface InsuranceView extends IView {

    void showInsurances(Throwable e, List<Insurance> list);

    /**
     * As InsurancePresenterImpl calls it, opened is true only when e is null.
     */
    void showChannelOpenResult(Throwable e, boolean opened);
}
