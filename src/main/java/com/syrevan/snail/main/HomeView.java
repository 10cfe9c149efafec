/*
 * Callbacks through which HomePresenterImpl delivers home data. The leading Throwable is non-null
 * only when the first request of a load fails, and the data arguments are then null.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;

import java.util.List;

public interface HomeView extends IView {

    /**
     * details can be null while positions is set, which is the case when only the detail request
     * failed.
     */
    void showVehicles(Throwable e, List<VehiclePosition> positions, List<VehicleDetail> details);

    void showMemberInfo(Throwable e, List<MemberInfo> list);

    void showNoticesAndAlarm(Throwable e, List<NoticeBean> list, AlarmBean alarmBean);
}
