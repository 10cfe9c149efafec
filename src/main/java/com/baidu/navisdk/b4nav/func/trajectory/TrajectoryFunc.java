/*
 * Sets the trajectory type from the route type on init and switches the shared trajectory state
 * across the lifecycle. On suspend the trajectory is marked active and not restored. After a
 * really start it is marked inactive and restored, and restoreTrajectory is called with a freshly
 * resolved type. The route type is read from navContext on each call.
 */
package com.baidu.navisdk.b4nav.func.trajectory;

import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryType;

public class TrajectoryFunc extends CoreFunc<BaseRepository> {

    /**
     * Maps route type 1, 2 and 3 to the car, motor and truck trajectory types; any other value,
     * such as 0, falls back to car.
     */
    private TrajectoryType resolveTrajectoryType() {
        // 转换成取对应的轨迹类型
        TrajectoryType type;
        switch (navContext.getRouteType()) {
            case 1:
                type = TrajectoryType.TRAJECTORY_FROM_ROUTE_CAR;
                break;
            case 2:
                type = TrajectoryType.TRAJECTORY_FROM_MOTOR_ROUTE;
                break;
            case 3:
                type = TrajectoryType.TRAJECTORY_FROM_TRUCK_ROUTE;
                break;
            default:
                type = TrajectoryType.TRAJECTORY_FROM_ROUTE_CAR;
        }
        return type;
    }

    @Override
    protected void onInit() {
        super.onInit();
        TrajectoryManager.getInstance().getTrajectory().setTrajectoryType(resolveTrajectoryType());
    }

    @Override
    protected void onAttach() {
        super.onAttach();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onSuspend() {
        super.onSuspend();
        TrajectoryManager.getInstance().getTrajectory().getState().setActive(true);
        TrajectoryManager.getInstance().getTrajectory().getState().setRestored(false);
    }

    @Override
    public String getName() {
        return "TrajectoryFunc";
    }

    @Override
    protected void onPostReallyStart() {
        super.onPostReallyStart();
        TrajectoryManager.getInstance().getTrajectory().getState().setActive(false);
        TrajectoryManager.getInstance().getTrajectory().getState().setRestored(true);
        // The type is resolved again here rather than cached, so a route type changed since onInit
        // is the one used.
        TrajectoryManager.getInstance().getTrajectory().restoreTrajectory(resolveTrajectoryType());
    }
}
