/*
 * View contract with separate error hooks for delete and SMS; showCareCars receives an error
 * alongside the list.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.CarCareResponse;

import java.util.List;

public interface CareView extends IView {
    void showDeleteError(Throwable error);
    void showCareCars(Throwable error, List<CarCareResponse> careCars);
    void showSmsError(Throwable error);
}
