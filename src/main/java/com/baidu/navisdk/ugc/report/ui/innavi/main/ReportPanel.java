/*
 * Builds and drives the in-navigation report panel inside a container supplied by the caller, and
 * passes each submit, voice and progress action to the VerifyEventPresenter set through
 * setController. The container holds one layout at a time: setupListeners inflates the grid of
 * report tips, while showView and attachVerifyView replace the container contents with a cover
 * view or a verify panel. setReplenishInfo must run before setupListeners, because initPanel reads
 * replenishInfo whenever the recycler exists. Without a controller, the adapter gets null and the
 * top margin falls back to 0. After onDestroy clears the activity, controller and container,
 * showView and attachVerifyView return early.
 */
package com.baidu.navisdk.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.ActivityHolder;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2;
import com.baidu.navisdk.ugc.replenishdetails.ReplenishDetailsController;
import com.baidu.navisdk.ugc.replenishdetails.ReplenishDetailsInfo;
import com.baidu.navisdk.ugc.replenishdetails.UgcReplenishDetailsTipsLayout;
import com.baidu.navisdk.ugc.report.data.datastatus.ReportDataStatus;
import com.baidu.navisdk.ugc.report.ui.innavi.verifyevent.VerifyEventData;
import com.baidu.navisdk.ugc.utils.AudioFocusHelper;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.ugc.BNUgcReportFixBannerView;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.NetworkUtils2;
import com.baidu.navisdk.util.common.PermissionRequester;
import com.baidu.navisdk.util.common.PermissionUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

/**
 * UGC report panel shown during navigation.
 */
public class ReportPanel implements ReportHost, View.OnClickListener, UgcReplenishDetailsTipsLayout.OnTipsActionListener, UgcReplenishDetailsTipsLayout.OnTipsCloseListener {

    /**
     * Null until setController, and again after onDestroy; the calls made into it sit behind null
     * checks.
     */
    private VerifyEventPresenter controller = null;
    private View contentView = null;
    private ViewGroup rootContainer = null;
    private RecyclerView allItemsRecycler = null;
    private TipsAdapter tipsAdapter;
    private Activity activity;
    private View closeButton;
    private View voiceButtonLayout;
    private Button voiceReportButton;
    private ReplenishDetailsInfo replenishInfo;
    /**
     * Never null after construction, because a null argument is replaced with the default factory.
     */
    private VerifyPanelFactory verifyFactory;
    /**
     * Verify panel currently attached; attachVerifyView and onDestroy destroy it before it is
     * replaced or dropped.
     */
    private UgcEventVerifyPanel tipsPresenter;
    /**
     * Panel type handed to the tips adapter on its first creation and returned by getType.
     */
    private int type;
    /**
     * Cover view built by showView; the previous one is released before each new one is created.
     */
    private ReportCoverView reportView;

    public ReportPanel(Activity activity, int type, ViewGroup rootViewContainer,
            VerifyPanelFactory verifyFactory) {
        this.activity = activity;
        this.type = type;
        rootContainer = rootViewContainer;
        this.verifyFactory = verifyFactory;
        if (verifyFactory == null) {
            // use default
            this.verifyFactory = new UgcEventVerifyPanelFactory();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Inflates the portrait layout into rootContainer and sets up the recycler as a three-column
     * grid backed by tipsAdapter. When voice is hidden, the bottom padding is 50dp for navingStyle
     * 2 and 0 for any other style. When voice is shown, the padding is 123dp so the list clears
     * the voice button layout.
     */
    private void initPanel(Context context, int panelType, boolean showVoice, boolean cloudVoiceEnabled, int navingStyle) {
        if (context == null || rootContainer == null) {
            if (LogModule.UGC.isEnabled())
                LogModule.UGC.log("report panel init context = " + context + "mRootViewContainer = "
                        + rootContainer);
            return;
        }
        // Clears any cover or verify view left by showView or attachVerifyView, so repeated calls
        // do not stack layouts.
        rootContainer.removeAllViews();
        JarUtils.inflate(context, R.layout.nsdk_layout_ugc_report_navi_portrait_main_view, rootContainer);
        contentView = rootContainer.findViewById(R.id.ugc_map_navi_content);
        // Returns before any child lookup, so the recycler, close and voice fields keep whatever
        // they held before.
        if (contentView == null) {
            return;
        }
        allItemsRecycler = rootContainer.findViewById(R.id.ugc_map_navi_allitems_recycler);
        closeButton = rootContainer.findViewById(R.id.ugc_report_navi_close);
        voiceButtonLayout = rootContainer.findViewById(R.id.voice_button_layout);
        voiceReportButton = rootContainer.findViewById(R.id.voice_report);
        if (!showVoice) {
            if (voiceButtonLayout != null) {
                voiceButtonLayout.setVisibility(View.GONE);
            }
            if (allItemsRecycler != null) {
                int botoomPad = 0;
                if (navingStyle == 2) {
                    Resources resources = JarUtils.getResources();
                    botoomPad = resources.getDimensionPixelSize(R.dimen.navi_dimens_50dp);
                }
                allItemsRecycler.setPadding(0, 0, 0, botoomPad);
            }
        } else {
            if (voiceButtonLayout != null) {
                voiceButtonLayout.setVisibility(View.VISIBLE);
            }
            if (allItemsRecycler != null) {
                allItemsRecycler.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.navi_dimens_123dp));
            }
            UserOpStatistics.getInstance().recordEvent("8.8.8.2", AudioFocusHelper.UgcSessionInfo.getSessionId(), "1");
        }
        if (allItemsRecycler != null) {
            // The adapter is created once and then reused, so the controller, type and cloud voice
            // flag from the first call stay fixed for later calls.
            if (tipsAdapter == null) {
                tipsAdapter = new TipsAdapter(controller, activity, panelType, cloudVoiceEnabled);
            }
            tipsAdapter.setOnItemClickListener(new TipsAdapter.OnTipsItemClickListener() {
                @Override
                public void onItemClick(UgcReplenishDetailsTipsLayout layout) {
                    bindTipsLayout(layout);
                }
            });
            // Adds 20dp side insets and 10dp top and bottom insets only around banner views; grid
            // cells get no offsets.
            allItemsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (view instanceof BNUgcReportFixBannerView) {
                        outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.navi_dimens_20dp);
                        outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.navi_dimens_20dp);
                        outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.navi_dimens_10dp);
                        outRect.bottom = getContext().getResources().getDimensionPixelSize(R.dimen.navi_dimens_10dp);
                    }
                }
            }, 0);
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            allItemsRecycler.setLayoutManager(manager);
            allItemsRecycler.setAdapter(tipsAdapter);
            // Expands the list when either replenish direction is enabled, or when stored
            // replenish ids exist together with non-empty content.
            if (replenishInfo.isFromEnabled() || replenishInfo.isToEnabled() || (hasReplenishData() && !TextUtils.isEmpty(replenishInfo.getContent()))) {
                tipsAdapter.setExpanded(true);
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        if (null != params) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.ugc_rg_toolbox_margin_left);
            // The top margin comes from controller.getMarginTop(), or 0 without a controller.
            params.setMargins(0, getTopMargin(), 0, 0);
            contentView.setLayoutParams(params);
        }
    }

    /**
     * Fills a tips layout by priority: the "from" mode gets title, subtitle, icon, extra, content
     * and event info; the "to" mode uses the hint instead; otherwise the last stored replenish id
     * is used. When none apply, the layout is hidden. If replenishInfo or the controller is null,
     * the layout is left untouched.
     */
    private void bindTipsLayout(UgcReplenishDetailsTipsLayout layout) {
        if (replenishInfo == null || controller == null) {
            return;
        }
        if (replenishInfo.isFromEnabled()) {
            layout.setData(replenishInfo.getTitle(),replenishInfo.getSubtitle(),
                    replenishInfo.getIconRes(), replenishInfo.getExtra(), replenishInfo.getContent(), this, controller.getEventInfo());
        } else if (replenishInfo.isToEnabled()) {
            layout.setData(replenishInfo.getTitle(), replenishInfo.getHint(), replenishInfo.getIconRes(),
                    replenishInfo.getContent(), this, controller.getEventInfo());
        } else if (hasReplenishData()){
            layout.setData(ReplenishDetailsController.instance.getLastId(), replenishInfo.getHint(), replenishInfo.getIconRes(),
                    replenishInfo.getContent(), this);
        } else{
            layout.setVisibility(View.GONE);
        }

    }

    private int getTopMargin() {
        if (controller != null) {
            return controller.getMarginTop();
        }
        return 0;
    }

    /**
     * Despite its name, only checks network connectivity. With no network it shows a toast and
     * returns false; submitReport and submitData stop on that result, but submitContent does not
     * call it.
     */
    private boolean checkWeatherState() {
        if (!NetworkUtils2.isNetworkConnected(ActivityHolder.getInstance().getActivity())) {
            TipTool.onCreateToastDialog(ActivityHolder.getInstance().getActivity(), JarUtils
                    .getResources().getString(R.string.nsdk_string_ugc_report_fail_badwet));
            return false;
        }
        return true;
    }

    /**
     * Resets only the tips layout at adapter position 0, and only when that holder is currently
     * laid out; otherwise findViewHolderForAdapterPosition yields null and nothing happens.
     */
    private void refreshFirstTip() {
        if (allItemsRecycler != null) {
            RecyclerView.ViewHolder holder = allItemsRecycler.findViewHolderForAdapterPosition(0);
            if (holder instanceof TipsAdapter.TipsViewHolder) {
                UgcReplenishDetailsTipsLayout layout = ((TipsAdapter.TipsViewHolder) holder).getLayout();
                if (layout != null) {
                    layout.reset();
                }
            }
        }
    }

    @Override
    public void updateView(int status) {

    }

    /**
     * Replaces the container contents with a full-size ReportCoverView for the given type. If
     * createView returns null, the old content stays on screen even though the previous cover view
     * was already released.
     */
    @Override
    public void showView(int type) {
        if (rootContainer == null || activity == null || controller == null) {
            return;
        }

        if (reportView != null){
            reportView.release();
        }
        reportView = new ReportCoverView(controller);
        View view = reportView.createView(activity, type);
        if (rootContainer != null && view != null){
            rootContainer.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootContainer.addView(view,params);
        }
    }

    /**
     * Builds the panel through initPanel, taking the voice flag from the cloud report config, then
     * attaches the touch, close and voice handlers to the views found there.
     */
    @Override
    public void setupListeners(int style, boolean showVoice) {
        initPanel(activity, this.type, showVoice, CloudConfigManager2.getInstance().reportConfig.voiceEnabled ,style);
        if (contentView != null) {
            // Returning true consumes every touch on the content area, so events stop here instead
            // of falling through to views underneath.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
        if (closeButton != null) {
            // The close button only asks the controller to set voice visible; this handler does
            // not remove the panel.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (controller != null) {
                        controller.setVoiceVisible(true);
                    }
                }
            });
        }
        if (voiceReportButton != null) {
            voiceReportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserOpStatistics.getInstance().recordEvent("8.8.8.2", AudioFocusHelper.UgcSessionInfo.getSessionId(), "2",
                            PermissionUtils.hasPermission(ActivityHolder.getInstance().getActivity(), "android.permission.RECORD_AUDIO")
                                    ? "1" : "2");
                    // On API 23 and above, a missing RECORD_AUDIO permission starts a request with
                    // code 2 and returns. Voice reporting then starts only on a later tap, once
                    // the permission is held.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!PermissionUtils.hasPermission(ActivityHolder.getInstance().getActivity(),
                                "android.permission.RECORD_AUDIO")) {
                            PermissionRequester.getInstance().requestPermissions(2,
                                    new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onResult(int requestCode, boolean success, ArrayList<String> deniedList) {

                                        }
                                    });
                            return;
                        }
                    }
                    if (controller == null) {
                        return;
                    }
                    controller.setVoiceVisible(true);
                    controller.startVoiceReport();
                }
            });
        }
    }

    @Override
    public void setReplenishInfo(ReplenishDetailsInfo info) {
        replenishInfo = info;
    }

    @Override
    public void setController(VerifyEventPresenter controller) {
        this.controller = controller;
    }

    /**
     * Forwards the id and source with a fixed trailing 0, after the network check passes.
     */
    @Override
    public void submitReport(String reportId, int source) {
        if(!checkWeatherState()) {
            return;
        }
        if (controller != null) {
            controller.reportEvent(reportId, source, 0);
        }
    }

    @Override
    public void submitData(String reportId, int source, ReportDataStatus dataStatus) {
        if(!checkWeatherState()) {
            return;
        }
        // An empty id or this one fixed id is reported by source, and only when source is above 0.
        // Any other id is reported by the id itself.
        if (TextUtils.isEmpty(reportId) || "2bfcb14cf5cb2cfcc23644f2".equals(reportId)) {
            if (source > 0) {
                if (controller != null) {
                    controller.reportDataStatus(source, dataStatus);
                }
            }
        } else {
            if (controller != null) {
                controller.reportDataStatus(reportId, dataStatus);
            }
        }
    }

    /**
     * Skips the network check and always passes false and 4 with the content.
     */
    @Override
    public void submitContent(String reportId, int source, String content) {
        if (controller != null) {
            controller.reportContent(reportId, source, content, false, 4);
        }
    }

    /**
     * Destroys any previous verify panel, builds a new one from the factory and gives it the
     * controller's event info. Returns the result of show, or false when the container, activity,
     * controller or data is missing.
     */
    @Override
    public boolean attachVerifyView(VerifyEventData verifyEventData) {
        if (rootContainer == null || activity == null || controller == null || verifyEventData == null) {
            return false;
        }
        if (tipsPresenter != null) {
            tipsPresenter.onDestroy();
        }
        if(verifyFactory == null){
            return false;
        }
        tipsPresenter = verifyFactory.create(controller, verifyEventData);
        if(controller != null) {
            tipsPresenter.setEventInfo(controller.getEventInfo());
        }
        return tipsPresenter.show(activity, rootContainer);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * The cover view receives progress only while the controller status is 1; the verify panel
     * receives it whenever one exists.
     */
    @Override
    public void updateProgress(int currentProgress) {
        if (reportView != null && controller != null && controller.getStatus() == 1){
            reportView.setProgress(currentProgress);
        }
        if (tipsPresenter != null) {
            tipsPresenter.setProgress(currentProgress);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Falls back to the content view's parent when rootContainer is null, for example after
     * onDestroy.
     */
    @Override
    public ViewGroup getContainer() {
        if (rootContainer != null) {
            return rootContainer;
        }
        if (contentView != null && contentView.getParent() != null) {
            return (ViewGroup) contentView.getParent();
        }
        return null;
    }

    @Override
    public void refreshTips() {
        refreshFirstTip();
    }

    /**
     * Pulls a fresh tips list from the controller and redraws the whole list.
     */
    @Override
    public void refreshList() {
        if (tipsAdapter != null && controller != null) {
            tipsAdapter.setData(controller.getTipsList());
            tipsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusChanged() {
        if (controller != null) {

        }
    }

    /**
     * True only when the shared replenish controller holds at least one id and its last id is
     * positive.
     */
    public boolean hasReplenishData() {
        ReplenishDetailsController replCtrl = ReplenishDetailsController.instance;
        return replCtrl.getIdList().size() > 0 && replCtrl.getLastId() > 0;
    }

    @Override
    public void onClick(View view) {
        if (controller == null) {
            return;
        }
        int i = view.getId();
    }

    /**
     * The cover view is released but the field keeps its reference; tipsAdapter and the inflated
     * views are not cleared.
     */
    public void onDestroy() {
        activity = null;
        controller = null;
        rootContainer = null;
        if (tipsPresenter != null) {
            tipsPresenter.onDestroy();
            tipsPresenter = null;
        }
        if (reportView != null){
            reportView.release();
        }
    }
}
