/*
 * Declares the callbacks a dashboard screen implements to receive load results. Each takes a
 * Throwable as its first argument next to the data, so one method covers both the success and the
 * failure of a load.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import java.util.List;

public interface DashboardView extends IView {

    void showVehicleDetails(Throwable e, List<VehicleDetail> vehicleDetails);

    void showVehiclePosition(Throwable e, VehiclePosition details);

    void showDrivingStatistics(Throwable e, DrivingStatistics statistics);

    void showMemberInfo(Throwable e, List<MemberInfo> list);

    /**
     * Notices and the alarm arrive in one call, so the screen receives both parts of that load
     * together.
     */
    void showNoticesAndAlarm(Throwable e, List<NoticeBean> notices, AlarmBean activity);

    void showProducts(Throwable throwable, List<Product> integralMallList);

    /**
     * The response is the raw WeatherResponse, matching the unwrapped type
     * DashboardModel.getWeather2 delivers.
     */
    void showWeather(Throwable e, WeatherResponse response);
}
