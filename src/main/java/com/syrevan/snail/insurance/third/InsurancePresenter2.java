/*
 * Presenter for an insurance screen that sends each request to an InsuranceModel and reports the
 * result back to the InsuranceView. Each request method starts the same way: it fetches the model
 * and context and returns silently if either is null. It then passes a LifecycleObserver whose
 * onResponse hands the result data to a view callback with a null error, and whose onError hands
 * over the throwable with null data; both skip the call when the view is gone. Most observers also
 * override doError to show a toast when the base handling does not claim the error. Motor brands
 * are the exception: they are served from a local GreenDao table, which is refreshed from the
 * network when it is small or stale.
 */
package com.syrevan.snail.insurance.third;

import android.content.Context;

import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.greendao.MotorBrandDao;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.model.response.data.PayType;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PreferenceHelper;

import java.io.File;
import java.util.List;

/**
 * The model comes from createModel below. Every method and callback treats a null from getModel,
 * getContext or getView as "do nothing", so a call made without a model, context or view sends no
 * request and reaches no view callback.
 */
public class InsurancePresenter2 extends BasePresenter<InsuranceModel, InsuranceView>
        implements InsurancePresenter {

    /**
     * Requests the pay type from the model and reports it through onOrderPayError. This observer
     * has no doError override, so failures get only the base error handling and no extra toast.
     */
    @Override
    public void release() {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getPayType(context, new BaseModel.LifecycleObserver<BaseResponse<PayType>>() {
            @Override protected void onResponse(BaseResponse<PayType> response) {
                InsuranceView view = getView();
                if (view != null) {
                    PayType payType = response.getResultData();
                    // A missing result object is reported as pay type 0. Example: null data gives
                    // onOrderPayError(null, 0), and a PayType whose payType is 2 gives
                    // onOrderPayError(null, 2).
                    view.onOrderPayError(null, payType!=null ? payType.payType : 0);
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<PayType> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onOrderPayError(e, 0);
                }
            }
        });
    }

    /**
     * Uploads the file and echoes the caller's type back through onErrorWithCode, so the view can
     * tell which upload finished. The third argument is the result string on success and null on
     * failure.
     */
    @Override
    public void uploadFile(final int type, File file) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.uploadFile(context, file, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override protected void onResponse(BaseResponse<String> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onErrorWithCode(type, null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<String> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onErrorWithCode(type, e, null);
                }
            }
            // The toast is shown only when the base handler returns false, and this override
            // returns false whatever the base decided. The same pattern repeats in every doError
            // below.
            @Override protected boolean doError(Throwable e, BaseResponse<String> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Fetches the insurance level for the given type and delivers it, or the error, through
     * onLevelError.
     */
    @Override public void getAmountLevel(int type) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getInsuranceLevel(context, type, new BaseModel.LifecycleObserver<BaseResponse<InsuranceLevel>>() {
            @Override protected void onResponse(BaseResponse<InsuranceLevel> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onLevelError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<InsuranceLevel> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onLevelError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<InsuranceLevel> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Fetches amounts for the car, company and oldCar flag and delivers them through
     * onAmountsError.
     */
    @Override public void getAmounts(String carId, int companyId, int oldCar) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getAmounts(context, carId, companyId, oldCar, new BaseModel.LifecycleObserver<BaseResponse<InsuranceAmount>>() {
            @Override protected void onResponse(BaseResponse<InsuranceAmount> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onAmountsError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<InsuranceAmount> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onAmountsError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<InsuranceAmount> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Delivers brands through onBrandsError, taken either from the local cache without any request
     * or from the network after rewriting the cache.
     */
    @Override public void getBrands() {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        // Days since the brand cache was last filled. The timestamp is read from the MotorBrand
        // key of the app_info preferences and is written only by a successful non-empty refresh
        // below.
        long days = DateUtils.daysBetween(
                DateUtils.parseDate(new PreferenceHelper(SnailApplication.getInstance(), "app_info")
                        .getString2("MotorBrand", "")),
                DateUtils.now());
        // Example: 120 cached rows with a stamp 10 days old are served with no request. 120 rows
        // stamped 16 days ago, or exactly 50 rows at any age, fall through to the network.
        MotorBrandDao dao = GreenDaoManager.getInstance().getSession().getMotorBrandDao();
        // Serve the locally cached brands while the cache is filled and not older than 15 days
        if (dao.count()>50 && days<=15) {
            InsuranceView view = getView();
            if (view != null) {
                // Rows come back ordered by Letters ascending, so brands sharing letters sit
                // together in the list.
                view.onBrandsError(null, dao.queryBuilder().orderAsc(MotorBrandDao.Properties.Letters).list());
            }
            return;
        }
        model.getBrands(context, new BaseModel.LifecycleObserver<BaseResponse<List<MotorBrand>>>() {
            @Override
            protected void onResponse(BaseResponse<List<MotorBrand>> response) {
                MotorBrandDao dao = GreenDaoManager.getInstance().getSession().getMotorBrandDao();
                // The table is wiped before insertion so each refresh replaces the cache instead
                // of adding duplicates. A null or empty result therefore leaves the table empty
                // and the old timestamp unchanged, so the next call sees 50 or fewer rows and asks
                // the network again.
                dao.deleteAll();
                List<MotorBrand> list = response.getResultData();
                if (!ListUtils.isEmpty(list)) {
                    // All rows are inserted in one transaction, and the timestamp is stamped only
                    // after the insert.
                    dao.insertInTx(list);
                    new PreferenceHelper(SnailApplication.getInstance(), "app_info").putString2(
                            "MotorBrand", DateUtils.formatDateTime(DateUtils.now()));
                }
                InsuranceView view = getView();
                if (view != null) {
                    // The view gets a re-query rather than the response list, so it sees the same
                    // Letters ordering as the cache path. The cache is updated even when no view
                    // is attached.
                    list = dao.queryBuilder().orderAsc(MotorBrandDao.Properties.Letters).list();
                    view.onBrandsError(null, list);
                }
            }
            @Override
            protected void onError(Throwable e, BaseResponse<List<MotorBrand>> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onBrandsError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<List<MotorBrand>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Fetches companies for the given type and delivers the list through onCompaniesError.
     */
    @Override public void getCompanies(int type) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getCompanies(context, type, new BaseModel.LifecycleObserver<BaseResponse<List<InsuranceCompany>>>() {
            @Override protected void onResponse(BaseResponse<List<InsuranceCompany>> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onCompaniesError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<List<InsuranceCompany>> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onCompaniesError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<List<InsuranceCompany>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Fetches motor models matching key and delivers the list through onModelsError.
     */
    @Override public void getModels(String key) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getModels(context, key, new BaseModel.LifecycleObserver<BaseResponse<List<MotorModel>>>() {
            @Override protected void onResponse(BaseResponse<List<MotorModel>> response) {
                InsuranceView view = getView();
                if (view!=null) {
                    view.onModelsError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<List<MotorModel>> response) {
                InsuranceView view = getView();
                if (view!=null) {
                    view.onModelsError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<List<MotorModel>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Fetches a notice by type; the overload below fetches one by province and company pair. Both
     * report through onNoticeError.
     */
    @Override public void getNotice(int type) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getNotice(context, type, new BaseModel.LifecycleObserver<BaseResponse<Notice>>() {
            @Override protected void onResponse(BaseResponse<Notice> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onNoticeError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<Notice> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onNoticeError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<Notice> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }


    @Override public void getNotice(int provinceId, int companyId) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getNoticeByPair(context, provinceId, companyId, new BaseModel.LifecycleObserver<BaseResponse<Notice>>() {
            @Override protected void onResponse(BaseResponse<Notice> response) {
                InsuranceView view = getView();
                if (view!=null) {
                    view.onNoticeError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<Notice> response) {
                InsuranceView view = getView();
                if (view!=null) {
                    view.onNoticeError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<Notice> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Reports the Integer result through onOrderAddError. Like release, this observer has no
     * doError override, so failures get no toast beyond the base handling.
     */
    @Override public void getOrderStatus(int id) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getOrderStatus(context, id, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override protected void onResponse(BaseResponse<Integer> response) {
                InsuranceView view = getView();
                if (view!=null) {
                    view.onOrderAddError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<Integer> response) {
                InsuranceView view = getView();
                if (view!=null) {
                    view.onOrderAddError(e, null);
                }
            }
        });
    }

    /**
     * Fetches the out time for the id and reports the string through onUploadError.
     */
    @Override public void getOutTime(int id) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.getOutTime(context, id, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override protected void onResponse(BaseResponse<String> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onUploadError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<String> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onUploadError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<String> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Submits the order info and reports the Integer result through onOrderStatusError.
     */
    @Override public void orderAdd(InsuranceInfo info) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.addOrder(context, info, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override protected void onResponse(BaseResponse<Integer> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onOrderStatusError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<Integer> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onOrderStatusError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<Integer> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Requests payment for the order id and reports the result string through onOutTimeError.
     */
    @Override public void orderPay(int id) {
        InsuranceModel model = getModel();
        Context context = getContext();
        if (context==null || model==null) {
            return;
        }
        model.payOrder(context, id, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override protected void onResponse(BaseResponse<String> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onOutTimeError(null, response.getResultData());
                }
            }
            @Override protected void onError(Throwable e, BaseResponse<String> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.onOutTimeError(e, null);
                }
            }
            @Override protected boolean doError(Throwable e, BaseResponse<String> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Each call builds a new InsuranceModelImpl; nothing here keeps a reference to it.
     */
    @Override public InsuranceModel createModel() {
        return new InsuranceModelImpl();
    }
}
