/*
 * Connects the vehicle report view to VehicleReportModel. Each entry point returns silently when
 * the context or model is gone, and sendEmail also returns when the view is gone. Trip lists and
 * organization lists are sorted, and the organization tree is built, on a ThreadPoolManager
 * thread. The result is then posted through mHandler and given to whatever view is attached at
 * that moment. On errors, unhandled ones are toasted in doError, and onError passes the error to
 * the view.
 */
package com.syrevan.snail.report;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.IVehicleReportModel;
import com.syrevan.snail.contract.IVehicleReportPresenter;
import com.syrevan.snail.contract.VehicleReportView;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ThreadPoolManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VehicleReportPresenter extends BasePresenter<
        IVehicleReportModel,
        VehicleReportView> implements IVehicleReportPresenter {
  @Override
  public IVehicleReportModel createModel() {
    return new VehicleReportModel();
  }

  @Override
  public void loadTripData(int carId, String startTime, String endTime) {
    Context context = getContext();
    IVehicleReportModel model = getModel();
    // Nothing is requested and the view is not told anything.
    if (context == null || model == null) return;
    model.queryTripData(context, carId, startTime, endTime, new BaseModel.LifecycleObserver<BaseResponse<List<TripData>>>() {
      @Override
      protected void onResponse(BaseResponse<List<TripData>> listBaseResponse) {
        List<TripData> list = listBaseResponse.getResultData();
        // A list that ListUtils reports as empty goes straight to the view, with no background
        // work.
        if (!ListUtils.isEmpty(list)) {
          // Sorting runs off the calling thread and reorders the response list in place, using
          // TripData's natural order.
          Runnable runnable = () -> sortTripData(list, startTime, endTime);
          ThreadPoolManager.getInstance()
                  .execute(runnable);
        } else {
          VehicleReportView view = getView();
          if (view != null) {
            view.showTripData(null, list, startTime, endTime);
          }
        }
      }

      @Override
      protected boolean doError(Throwable error, BaseResponse<List<TripData>> listBaseResponse) {
        // The base handler gets the first chance. The error is toasted only when it is not handled
        // there, and false is returned either way.
        boolean handled = super.doError(error, listBaseResponse);
        if (!handled) {
          BaseModel.toast(error);
        }
        return false;
      }

      @Override
      protected void onError(Throwable error, BaseResponse<List<TripData>> listBaseResponse) {
        VehicleReportView view = getView();
        if (view != null) {
          view.showTripData(error, null, startTime, endTime);
        }
      }

      private void sortTripData(List<TripData> list, String starTime, String endTime) {
        Collections.sort(list);
        // The sorted list is handed to mHandler, so the view is updated from the handler's thread
        // and not from the pool thread.
        mHandler.post(() -> postTripData(list, starTime, endTime));
      }

      private void postTripData(List<TripData> list, String starTime, String endTime) {
        // The view is read again, because it may have detached while the sort was running.
        VehicleReportView view = getView();
        if (view != null) {
          view.showTripData(null, list, starTime, endTime);
        }
      }
    });
  }

  @Override
  public void getOrganizationList(int organizationId) {
    Context context = getContext();
    IVehicleReportModel model = getModel();
    if (context == null || model == null) return;
    model.queryOrganizations(context, organizationId, new BaseModel.LifecycleObserver<BaseResponse<List<Organization>>>() {
      @Override
      protected void onResponse(BaseResponse<List<Organization>> listBaseResponse) {
        List<Organization> list = listBaseResponse.getResultData();
        if (!ListUtils.isEmpty(list)) {
          ThreadPoolManager.getInstance()
                  .execute(() -> buildTree(list, organizationId));
        } else {
          VehicleReportView view = getView();
          if (view != null) {
            // An empty result is reported with a null error, a null map and no selection.
            view.showOrganizations(null, null, null);
          }
        }
      }

      @Override
      protected boolean doError(Throwable error, BaseResponse<List<Organization>> listBaseResponse) {
        boolean handled = super.doError(error, listBaseResponse);
        if (!handled) {
          BaseModel.toast(error);
        }
        return false;
      }

      @Override
      protected void onError(Throwable error, BaseResponse<List<Organization>> listBaseResponse) {
        VehicleReportView view = getView();
        if (view != null) {
          view.showOrganizations(error, null, null);
        }
      }

      private void buildTree(List<Organization> list, int organizationId) {
        // Sorting first fixes each parent's child order and the key order of the LinkedHashMap,
        // which the adapter relies on to choose the root. For a sorted list A(parent 0), B(parent
        // 1), C(parent 0), the map becomes {0: [A, C], 1: [B]}.
        Collections.sort(list);
        Map<Integer, List<Organization>> childrenMap = new LinkedHashMap<>();
        Organization selected = null;
        for (Organization organization : list) {
          List<Organization> children = childrenMap.get(organization.getParentId());
          if (children == null) {
            children = new LinkedList<>();
            childrenMap.put(organization.getParentId(), children);
          }
          children.add(organization);
          // The first organization whose id matches is kept as the selection. It stays null when
          // no organization matches.
          if (organization.getId() == organizationId && selected == null) {
            selected = organization;
          }
        }

        // A final copy of the selection is needed so the posted lambda can capture it.
        Organization finalChecked = selected;
        mHandler.post(() -> postTree(childrenMap, finalChecked));
      }

      private void postTree(Map<Integer, List<Organization>> childrenMap, Organization checked) {
        VehicleReportView view = getView();
        if (view != null) {
          view.showOrganizations(null, childrenMap, checked);
        }
      }
    });
  }

  @Override
  public void getVehicleList(int organizationId, String plateNumber) {
    Context context = getContext();
    IVehicleReportModel model = getModel();
    if (context == null || model == null) return;
    model.queryVehicleReports(context, organizationId, plateNumber, new BaseModel.LifecycleObserver<BaseResponse<List<VehicleReport>>>() {
      @Override
      protected void onResponse(BaseResponse<List<VehicleReport>> listBaseResponse) {
        VehicleReportView view = getView();
        if (view != null) {
          // The result list goes to the view without sorting, whether or not it is empty.
          view.showVehicleReports(null, listBaseResponse.getResultData());
        }
      }

      @Override
      protected boolean doError(Throwable error, BaseResponse<List<VehicleReport>> listBaseResponse) {
        boolean handled = super.doError(error, listBaseResponse);
        if (!handled) {
          BaseModel.toast(error);
        }
        return false;
      }

      @Override
      protected void onError(Throwable error, BaseResponse<List<VehicleReport>> listBaseResponse) {
        VehicleReportView view = getView();
        if (view != null) {
          view.showVehicleReports(error, null);
        }
      }
    });
  }

  @Override
  public void sendEmail(int reportId, String startTime, int reportType, String reportName, String note) {
    Context context = getContext();
    IVehicleReportModel model = getModel();
    VehicleReportView view = getView();
    if (context == null || model == null || view == null) return;
    // The loading indicator is shown before the request starts, and both the response path and the
    // error path hide it.
    view.showLoading("正在发送...");
    model.sendReportEmail(context, reportId, startTime, reportType, reportName, note, new BaseModel.LifecycleObserver<BaseResponse>() {
      @Override
      protected void onResponse(BaseResponse baseResponse) {
        VehicleReportView view = getView();
        if (view != null) {
          view.hideLoading();
          // A successful response clears the error by passing null. A null or unsuccessful
          // response is reported as "发送邮件失败" (sending the email failed).
          view.showError(baseResponse == null || !baseResponse.success() ? new Throwable("发送邮件失败") : null);
        }
      }

      @Override
      protected void onError(Throwable error, BaseResponse baseResponse) {
        VehicleReportView view = getView();
        if (view != null) {
          view.hideLoading();
          view.showError(error);
        }
      }
    });
  }
}
