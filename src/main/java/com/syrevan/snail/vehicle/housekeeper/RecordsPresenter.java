/*
 * Connects the vehicle butler screens to RecordsModel. Each public method gets the context and the
 * model from BasePresenter and returns quietly if either is null; otherwise it makes one model
 * call with a new inner observer. The observers send results back to the VehicleListView. Vehicle
 * lists go to showVehicles and record lists to showVehicleNames. The outcome of a save or delete
 * goes to showError. Record lists are chosen by the Record value, while saves and deletes choose
 * the record type from the object's runtime class.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.Record;
import com.syrevan.snail.contract.RecordPresenter;
import com.syrevan.snail.contract.VehicleListView;
import com.syrevan.snail.contract.VehicleRecordModel;
import com.syrevan.snail.model.InsuranceRecordsResponse;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;
import com.syrevan.snail.model.OtherRecordsResponse;
import com.syrevan.snail.model.RenewalRecordsResponse;
import com.syrevan.snail.model.RepairRecordsResponse;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.BaseResponse;

import java.io.File;
import java.util.List;

/**
 * Vehicle butler presenter: loads the user's vehicles and the records of one type for one vehicle.
 */
public class RecordsPresenter extends BasePresenter<VehicleRecordModel, VehicleListView> implements RecordPresenter {

    /**
     * Each call returns a new RecordsModel, which keeps no state of its own.
     */
    @Override
    public VehicleRecordModel createModel() {
        return new RecordsModel();
    }

    /**
     * Vehicles of a company account, by organisation id.
     */
    @Override
    public void getCarList(int orgId) {
        Context context = getContext();
        VehicleRecordModel model = getModel();
        // When either is null, no request is made and the view gets no callback at all, neither
        // success nor error.
        if (context == null || model == null) {
            return;
        }
        // Both vehicle-list queries use VehicleObserver, so the view cannot tell which query a
        // list came from.
        model.getVehicleDetailListById(context, orgId, new VehicleObserver());
    }

    /**
     * Vehicles of a private account, by user id.
     */
    @Override
    public void getCarListByUser(long userid) {
        Context context = getContext();
        VehicleRecordModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.getVehicleDetailList(context, userid, new VehicleObserver());
    }

    /**
     * Loads the records of the given type for one vehicle; the list goes to showVehicleNames.
     */
    @Override
    public void saveRecord(Record record, long userId, int carId) {
        Context context = getContext();
        VehicleRecordModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        // A null record throws NullPointerException at this switch. A Record value with no case
        // here sends no request and leaves the view without a callback.
        switch (record) {
            case INSURANCE:
                // RecordObserver requires T to extend Comparable<T>, so each record response class
                // used here must be comparable to itself or this will not compile.
                model.getInsuranceRecords(context, userId, carId, new RecordObserver<InsuranceRecordsResponse>());
                break;
            case RENEWAL:
                model.getRenewalRecords(context, userId, carId, new RecordObserver<RenewalRecordsResponse>());
                break;
            case REPAIR:
                model.getRepairRecords(context, userId, carId, new RecordObserver<RepairRecordsResponse>());
                break;
            case OTHER:
                model.getOtherRecords(context, userId, carId, new RecordObserver<OtherRecordsResponse>());
                break;
        }
    }

    /**
     * No caller in the app uses this member of the contract, so what it should do is not known.
     */
    @Override
    public void queryRecords(int type, String fileUrl, String clazz) {
        throw new UnsupportedOperationException("queryRecords");
    }

    /**
     * No caller in the app uses this member of the contract, so what it should do is not known.
     */
    @Override
    public void sendRecord(Record record, int id) {
        throw new UnsupportedOperationException("sendRecord");
    }

    /**
     * Saves the record object for the user and vehicle: a record without an id is added, one with
     * an id updated. The type is taken from the object's class (Record has no oil or maintain
     * entry); the result goes to showError, with null on success.
     */
    @Override
    public void saveRecordExtra(Record record, long userId, int carId, Object object) {
        Context context = getContext();
        VehicleRecordModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        // One observer serves whichever branch runs, because every kind of save reports to the
        // view in the same way.
        SaveObserver observer = new SaveObserver();
        // A null object, or one of none of these classes, matches no branch, so nothing is sent
        // and the view hears nothing.
        if (object instanceof OilRecordsResponse) {
            OilRecordsResponse oil = (OilRecordsResponse) object;
            // Writing userId and carId changes the caller's own object, and every later save of it
            // carries these values.
            oil.setUserId(userId);
            oil.setCarId(carId);
            // An id of 0 marks a record that has never been saved. For example, a fresh
            // OilRecordsResponse with id 0 goes to addOilRecord, and one loaded with id 17 goes to
            // updateOilRecord.
            if (oil.getId() == 0) {
                model.addOilRecord(context, oil, observer);
            } else {
                model.updateOilRecord(context, oil, observer);
            }
        } else if (object instanceof MaintainRecordsResponse) {
            MaintainRecordsResponse maintain = (MaintainRecordsResponse) object;
            maintain.setUserId(userId);
            maintain.setCarId(carId);
            if (maintain.getId() == 0) {
                model.addMaintainRecord(context, maintain, observer);
            } else {
                model.updateMaintainRecord(context, maintain, observer);
            }
        } else if (object instanceof RepairRecordsResponse) {
            RepairRecordsResponse repair = (RepairRecordsResponse) object;
            repair.setUserId(userId);
            repair.setCarId(carId);
            if (repair.getId() == 0) {
                model.addRepairRecord(context, repair, observer);
            } else {
                model.updateRepairRecord(context, repair, observer);
            }
        } else if (object instanceof RenewalRecordsResponse) {
            RenewalRecordsResponse renewal = (RenewalRecordsResponse) object;
            renewal.setUserId(userId);
            renewal.setCarId(carId);
            if (renewal.getId() == 0) {
                model.addRenewalRecord(context, renewal, observer);
            } else {
                model.updateRenewalRecord(context, renewal, observer);
            }
        } else if (object instanceof InsuranceRecordsResponse) {
            InsuranceRecordsResponse insurance = (InsuranceRecordsResponse) object;
            insurance.setUserId(userId);
            insurance.setCarId(carId);
            if (insurance.getId() == 0) {
                model.addInsuranceRecord(context, insurance, observer);
            } else {
                model.updateInsuranceRecord(context, insurance, observer);
            }
        } else if (object instanceof OtherRecordsResponse) {
            OtherRecordsResponse other = (OtherRecordsResponse) object;
            other.setUserId(userId);
            other.setCarId(carId);
            if (other.getId() == 0) {
                model.addOtherRecord(context, other, observer);
            } else {
                model.updateOtherRecord(context, other, observer);
            }
        }
    }

    /**
     * Deletes the record by its id; the type is taken from the object's class and the result goes
     * to showError, with null on success.
     */
    @Override
    public void deleteRecord(Object object) {
        Context context = getContext();
        VehicleRecordModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        // Only the record's id is sent; its userId and carId are ignored. An unsaved record with
        // id 0 is still sent as a delete of id 0.
        SaveObserver observer = new SaveObserver();
        if (object instanceof OilRecordsResponse) {
            model.deleteOilRecord(context, ((OilRecordsResponse) object).getId(), observer);
        } else if (object instanceof MaintainRecordsResponse) {
            model.deleteMaintainRecord(context, ((MaintainRecordsResponse) object).getId(), observer);
        } else if (object instanceof RepairRecordsResponse) {
            model.deleteRepairRecord(context, ((RepairRecordsResponse) object).getId(), observer);
        } else if (object instanceof RenewalRecordsResponse) {
            model.deleteRenewalRecord(context, ((RenewalRecordsResponse) object).getId(), observer);
        } else if (object instanceof InsuranceRecordsResponse) {
            model.deleteInsuranceRecord(context, ((InsuranceRecordsResponse) object).getId(), observer);
        } else if (object instanceof OtherRecordsResponse) {
            model.deleteOtherRecord(context, ((OtherRecordsResponse) object).getId(), observer);
        }
    }

    /**
     * No caller in the app uses this member of the contract, so what it should do is not known.
     */
    @Override
    public void uploadFile(File file) {
        throw new UnsupportedOperationException("uploadFile");
    }

    /**
     * Used for both vehicle-list queries. Failures go to showLoadError instead of showError, so
     * the view can tell a failed list load apart from a failed save.
     */
    private class VehicleObserver extends BaseModel.LifecycleObserver<BaseResponse<List<VehicleDetail>>> {

        @Override
        protected boolean doError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
            // A toast is shown only when the base doError returns false. This method then returns
            // false whatever the base returned.
            if (!super.doError(e, response)) {
                BaseModel.toast(e);
            }
            return false;
        }

        @Override
        protected void onResponse(BaseResponse<List<VehicleDetail>> response) {
            // getView may return null once the view is gone, and then the result is simply
            // dropped.
            VehicleListView view = getView();
            if (view != null) {
                view.showVehicles(response.getResultData());
            }
        }

        @Override
        protected void onError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
            VehicleListView view = getView();
            if (view != null) {
                view.showLoadError(e);
            }
        }
    }

    /**
     * Used for every add, update and delete. The body of a successful response is never read, only
     * the fact that the call succeeded.
     */
    private class SaveObserver extends BaseModel.LifecycleObserver<BaseResponse> {

        @Override
        protected boolean doError(Throwable e, BaseResponse response) {
            if (!super.doError(e, response)) {
                BaseModel.toast(e);
            }
            return false;
        }

        @Override
        protected void onResponse(BaseResponse response) {
            VehicleListView view = getView();
            if (view != null) {
                // Null is the success signal, so the view must treat showError(null) as "saved"
                // and not as an error with no message.
                view.showError(null);
            }
        }

        @Override
        protected void onError(Throwable e, BaseResponse response) {
            VehicleListView view = getView();
            if (view != null) {
                view.showError(e);
            }
        }
    }

    /**
     * Handles the record lists for all four Record types and sends them all to the same view
     * method, whatever T is.
     */
    private class RecordObserver<T extends Comparable<T>> extends BaseModel.LifecycleObserver<BaseResponse<List<T>>> {

        @Override
        protected boolean doError(Throwable e, BaseResponse<List<T>> response) {
            if (!super.doError(e, response)) {
                BaseModel.toast(e);
            }
            return false;
        }

        @Override
        protected void onResponse(BaseResponse<List<T>> response) {
            VehicleListView view = getView();
            if (view != null) {
                // The list goes to showVehicleNames unchanged. The view receives List<T> and has
                // to know which record type it asked for.
                view.showVehicleNames(response.getResultData());
            }
        }

        @Override
        protected void onError(Throwable e, BaseResponse<List<T>> response) {
            VehicleListView view = getView();
            if (view != null) {
                view.showError(e);
            }
        }
    }
}
