/*
 * Switches the report panel from the main grid to the sub-view for one chosen report type.
 * applyReportType hides the navi view, notifies the callback and writes the type with state 1 into
 * this presenter's status and the static ReportNaviView.sharedData. It then calls showSubView,
 * which builds a ReportSubFrame, fills the host container with it and shows the sub-view. The host
 * must supply a context, type and container.
 */
package com.baidu.navisdk.ugc.report.ui.innavi.main;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.ugc.report.data.datarepository.ReportInfo;
import com.baidu.navisdk.ugc.report.data.datarepository.ReportRepository;
import com.baidu.navisdk.ugc.report.data.datastatus.ReportDataStatus;
import com.baidu.navisdk.ugc.report.ui.innavi.sub.ReportSubFrame;
import com.baidu.navisdk.ugc.report.ui.innavi.sub.ReportSubView;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class ReportSubPresenter {
    private ReportHost host;
    private ReportNaviView.ReportViewCallback callback;
    private Handler handler;
    private ReportDataStatus reportData = null;
    private ViewGroup container;
    private ReportSubView subView = null;
    private ReportNaviView naviView;
    private int type;

    public ReportSubPresenter(ReportHost host, ReportDataStatus reportData, ReportNaviView naviView,
                              ReportNaviView.ReportViewCallback callback, Handler handler) {
        this.host = host;
        this.reportData = reportData;
        this.naviView = naviView;
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * When reportData is null the status write is skipped, and sharedData is copied only when both
     * it and reportData exist.
     */
    public void applyReportType(int reportType) {
        type = reportType;
        naviView.setNaviVisible(false);
        callback.onReportTypeChanged(reportType);
        if (reportData == null) {
        } else {
            reportData.type = type;
            reportData.state = 1;
        }
        if (ReportNaviView.sharedData == null) {
        } else {
            if (reportData == null) {
            } else {
                ReportNaviView.sharedData.type = reportData.type;
                ReportNaviView.sharedData.state = reportData.state;
            }
        }
        showSubView(false);
    }

    public void setHost(ReportHost host) {
        this.host = host;
    }

    /**
     * With reuse, the existing sub-view is moved onto a new frame and gets
     * onConfigurationChanged(null) instead of show, and no statistic is recorded. Otherwise a new
     * sub-view is built, event 3.u.4.2 is recorded with the report id, and the sub-view is shown.
     * sharedData is created here when missing.
     */
    public void showSubView(boolean reuse) {
        if (ReportNaviView.sharedData == null) {
            ReportNaviView.sharedData = new ReportDataStatus();
        }
        ReportSubFrame subFrame = new ReportSubFrame(host.getContext(), host.getType(), 4, false);
        ReportInfo info = ReportRepository.getReportInfo(type);
        if (reuse && subView != null) {
            subView.setFrame(subFrame);
        } else {
            subView = new ReportSubView(host.getContext(), info, subFrame, naviView, reportData,
                    handler, 2, true, 4, null);
        }
        subFrame.setSubView(subView);
        View view = subFrame.getView();
        container = host.getContainer();
        // When the host has no container, nothing is attached, although subView has already been
        // created or reassigned.
        if (container == null || view == null) {
            return;
        }
        container.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT);
        container.addView(view, params);
        if (reuse) {
            subView.onConfigurationChanged((Configuration) null);
        } else {
            UserOpStatistics.getInstance().recordEvent("3.u.4.2", "2", "" + info.getReportId(), null);
            subView.show();
        }
    }
}
