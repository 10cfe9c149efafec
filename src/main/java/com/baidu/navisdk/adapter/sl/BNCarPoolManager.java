/*
 * Runs one carpool order session for the navigation SDK from a lazily created singleton. The
 * singleton holds the current orders, the way points built from them, a share-location client, a
 * list of share-location handlers and one use-car handler. addOrder and updateOrder store the
 * orders and broadcast them to every share-location handler. calcRoute passes a start node and the
 * way points to the route planner, whose result comes back on the main-looper handler and is
 * forwarded to the use-car handler. Guidance events entering through onCommonMessageCallback
 * refresh remaining distance and time, drive the ETA lists built from the via-point bundle, and
 * announce route changes. finishOrder shuts down the share-location client and the route state.
 */
package com.baidu.navisdk.adapter.sl;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidunavis.baseline.BNOuterMapViewManager;
import com.baidu.datahub.ShareLocationManager;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.IBNCarPoolManager;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.adapter.impl.f;
import com.baidu.navisdk.adapter.map.BNItemOverlay;
import com.baidu.navisdk.adapter.sl.orderstate.BNOrderStateManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.debug.d_2;
import com.baidu.navisdk.g;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.init.a_2;
import com.baidu.navisdk.naviresult.b_2;
import com.baidu.navisdk.opensdk.R;
import com.baidu.navisdk.ui.routeguide.c_2;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.i;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.h;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the handler-list methods and the two broadcast helpers are synchronized. The order,
 * way-point and remaining-info fields are read and written without a lock.
 */
public class BNCarPoolManager implements IBNCarPoolManager {

    private static final String TAG = "BNCarPoolManager";
    /**
     * Last remaining distance received as param1 of callback 36. getETAInfos and
     * getTotalDistanceAndTime fall back to it when the via-point data gives nothing usable, and it
     * stays 0 until the first such callback.
     */
    private int remainInfoUpdataArg1;
    /**
     * Last remaining time received as param2 of callback 36, used as the time fallback in the same
     * places as the distance above.
     */
    private int remainInfoUpdataArg2;
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static BNCarPoolManager sInstance = null;
    /**
     * Created anew by each successful addOrder, then finished, destroyed and set to null by
     * finishOrder.
     */
    private ShareLocationManager latestShareLocationManager = null;
    /**
     * The caller's list is stored as given, and addOrder and updateOrder write the cuid into its
     * elements. While it is null, onCommonMessageCallback and updateLocationInfo ignore their
     * input.
     */
    private List<BNOrderInfo> latestOrderInfo = null;
    /**
     * Each registration appends an entry, so a handler registered twice receives every broadcast
     * twice until it is unregistered twice.
     */
    private ArrayList<Handler> handlerList = null;
    private BNOrderStateManager bnOrderStateManager = null;
    // 当前正在算路的途经点，不是最终成功的路线
    List<BNWayPointInfo> lastWayPoints = new ArrayList<>();
    /**
     * Refilled by every getETAInfos call and cleared by finishOrder.
     */
    private Bundle viaBundle;
    /**
     * Most recently registered share-location handler. It is cleared only when that same handler
     * is unregistered.
     */
    private Handler latestHandler = null;
    /**
     * Only one use-car handler is kept, so a new registration replaces the previous one.
     */
    private Handler latestUseCarHandler = null;

    /**
     * Private, so getInstance is the only way to get an instance. bnOrderStateManager points at
     * the shared BNOrderStateManager.INSTANCE.
     */
    private BNCarPoolManager() {
        this.handlerList = new ArrayList<>();
        this.bnOrderStateManager = BNOrderStateManager.INSTANCE;
    }

    /**
     * 是否通过轻导航的方式进入算路状态
     */
    private boolean isLightNavi = true;

    /**
     * Double-checked locking creates the singleton on first use. Later calls return the cached
     * instance without taking the lock.
     */
    public static BNCarPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (BNCarPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new BNCarPoolManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Rejects the call when the auth check fails or the list is null. Each order adds its start
     * and end as way points, and a new share-location client is created. Handlers get message 10
     * with the orders, then message 3 with an upload interval of 5.
     */
    @Override
    public boolean addOrder(List<BNOrderInfo> orderInfo) {
        if (!com.baidu.navisdk.framework.interfaces.c_2.l().b().c()) {
            LogUtil.out(TAG, "addOrder() return for auth failed.");
            return false;
        }

        if (orderInfo == null) {
            LogUtil.out(TAG, "addOrder ---> orderInfo is null");
            return false;
        }

        CarManagerUtil.addUserOP("w.1.7.7", "2", CarManagerUtil.getOrderStates(orderInfo), CarManagerUtil.getOrderIds(orderInfo));

        // The way points, the collage flag and latestOrderInfo are all set before validation. If
        // any order is invalid, the method returns false with the flag still true and a partial
        // way-point list.
        lastWayPoints = new ArrayList<>();
        BNOrderStateManager.INSTANCE.isCollageOrder = true;
        try {
            latestOrderInfo = orderInfo;
            BNWayPointInfo startPoint;
            BNWayPointInfo endPoint;
            // Two orders A and B give [A start, A end, B start, B end]. That start/end pairing is
            // what getETAInfos and the order-state zeroing rely on.
            for (int i = 0; i < latestOrderInfo.size(); i++) {
                if (!latestOrderInfo.get(i).isValid()) {
                    return false;
                }
                latestOrderInfo.get(i).cuid = CarManagerUtil.getCuid();
                startPoint = new BNWayPointInfo(
                        latestOrderInfo.get(i).orderId,
                        "start",
                        latestOrderInfo.get(i).startNode);
                lastWayPoints.add(startPoint);
                endPoint = new BNWayPointInfo(
                        latestOrderInfo.get(i).orderId,
                        "end",
                        latestOrderInfo.get(i).endNode);
                lastWayPoints.add(endPoint);
            }


            // The client is built from the auth token and the cuid, and it replaces any client
            // from an earlier addOrder.
            latestShareLocationManager = new ShareLocationManager(
                    BNaviAuthManager.getInstance().getToken(),
                    CarManagerUtil.getCuid(),
                    1);
            if (LogUtil.OUT_LOGGABLE) {
                latestShareLocationManager.setLogEnable(true);
            }

            // Handlers receive the orders before the interval message, because each broadcast is
            // queued in that order.
            notifyOrderRegister();
            setDriverPositionUploadInterval(5);
            return true;
        } catch (Exception e) {
            LogUtil.out(TAG, "addOrder ---> CloneNotSupportedException: "
                    + e.toString() + ", orderInfo = "
                    + orderInfo.toString());
        }
        return false;
    }

    /**
     * A null or empty via list returns false here. The call then goes on with strategy 0.
     */
    @Override
    public boolean calcRoute(BNRoutePlanNode todoPoint, List<BNWayPointInfo> allViaList, boolean isLightNavi) {
        if (allViaList == null || allViaList.size() == 0) {
            return false;
        }
        return calcRoute(todoPoint, allViaList, 0, isLightNavi);
    }

    /**
     * Unlike the overload above, this one does not check the via list and passes no extra bundle.
     */
    @Override
    public boolean calcRoute(BNRoutePlanNode todoPoint, List<BNWayPointInfo> allViaList, int routeStrategy, boolean isLightNavi) {
        return routePlan(todoPoint, allViaList, routeStrategy, (Bundle) null, isLightNavi);
    }

    private boolean routePlan(BNRoutePlanNode todoPoint, List<BNWayPointInfo> wayPointList,
                              int strategy, Bundle bundle, boolean isLightNavi) {
        // Stored so that handler can decide whether to start background light navigation once the
        // plan succeeds or fails as too close.
        this.isLightNavi = isLightNavi;
        ArrayList<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(todoPoint);
        for (int i = 0; i < wayPointList.size(); i++) {
            nodes.add(wayPointList.get(i).getNode());
        }

        if (wayPointList.size() > 16) {
            return false;
        }

        // Keeps the caller's list itself, so later changes the caller makes to it show up in the
        // ETA and route-change data.
        lastWayPoints = wayPointList;

        // 记录用户操作
        CarManagerUtil.addUserOP("w.1.7.8",
                CarManagerUtil.getNodeParam(nodes),
                null, null);
        return com.baidu.navisdk.adapter.impl.d_2.b().routePlan(nodes, strategy,
                bundle, handler);
    }

    /**
     * Converts both points from the named coordinate system to bd09mc and passes the converted
     * values to a shared distance helper. An empty or unrecognized coordType returns 0 without
     * converting anything.
     */
    @Override
    public double getDistanceByType(double x1, double y1, double x2, double y2,
                                    String coordType) {
        if (TextUtils.isEmpty(coordType)) {
            return 0;
        }

        Point src_p = null;
        Point dest_p = null;
        if (TextUtils.equals(coordType, "bd09ll")) {
            src_p = CoordinateUtil.bd09llTobd09mc(x1, y1);
            dest_p = CoordinateUtil.bd09llTobd09mc(x2, y2);

        } else if (TextUtils.equals(coordType, "gcj02")) {
            src_p = CoordinateUtil.gcj02Tobd09mc(x1, y1);
            dest_p = CoordinateUtil.gcj02Tobd09mc(x2, y2);

        } else if (TextUtils.equals(coordType, "wgs84")) {
            src_p = CoordinateUtil.wgs84Tobd09mc(x1, y1);
            dest_p = CoordinateUtil.wgs84Tobd09mc(x2, y2);

        } else if (TextUtils.equals(coordType, "bd09mc")) {
            // bd09mc input is already in the target system, so it is wrapped without conversion.
            src_p = new Point(x1, y1);
            dest_p = new Point(x2, y2);

        } else {
            return 0;
        }

        return com.baidu.navisdk.util.common.i.a(src_p.getDoubleX(), src_p.getDoubleY(),
                dest_p.getDoubleX(), dest_p.getDoubleY());
    }

    /**
     * Unlike addOrder, there is no auth check, and neither the way points nor the share-location
     * client is rebuilt. If an order is invalid, latestOrderInfo is already replaced but no
     * message is sent. On success, handlers get message 10 and then message 11.
     */
    @Override
    public boolean updateOrder(List<BNOrderInfo> orderInfo) {
        if (orderInfo == null) {
            return false;
        }

        // 记录用户操作
        CarManagerUtil.addUserOP("w.1.7.7", "3",
                CarManagerUtil.getOrderStates(orderInfo),
                CarManagerUtil.getOrderIds(orderInfo));

        latestOrderInfo = orderInfo;
        for (int i = 0; i < latestOrderInfo.size(); i++) {
            if (!latestOrderInfo.get(i).isValid()) {
                return false;
            }
            latestOrderInfo.get(i).cuid = CarManagerUtil.getCuid();
        }

        notifyOrderRegister();
        notifyOrderUpdate();
        return true;
    }

    /**
     * Finishes and destroys the share-location client if there is one, then resets the route
     * planner, route, map layer and auth state and leaves light navigation. latestOrderInfo and
     * lastWayPoints are kept, so callbacks still pass the null check in onCommonMessageCallback.
     */
    @Override
    public void finishOrder() {
        CarManagerUtil.addUserOP("w.1.7.7", "4", null, null);
        if (latestShareLocationManager != null) {
            latestShareLocationManager.onFinish(latestOrderInfo);
            latestShareLocationManager.onDestory();
            latestShareLocationManager = null;
        }
        bnOrderStateManager.isCollageOrder = false;
        BNRoutePlaner.getInstance().l();
        BNRouteGuider.getInstance().removeRoute(2);
        BNMapController.getInstance().showCarResultLayer(false);
        BNaviAuthManager.getInstance().authenticate(null);

        f.e().quitLightNavi(false);
        BNOrderStateManager.INSTANCE.isCollageOrder = false;
        viaBundle = null;
    }

    /**
     * Returns false when there is no location or no order yet. Otherwise it attaches the orders
     * and cuid and broadcasts message 1. Because sendMessage first removes pending message 1, each
     * handler keeps only the newest queued location.
     */
    public boolean updateLocationInfo(BNShareLocationInfo bnShareLocationInfo) {
        if (bnShareLocationInfo == null || latestOrderInfo == null) {
            return false;
        }

        bnShareLocationInfo.orderInfos = latestOrderInfo;
        bnShareLocationInfo.cuid = CarManagerUtil.getCuid();
        LogUtil.out(TAG, "updateLocationInfo = " + bnShareLocationInfo.toString());

        // Resets the timestamp at most once every 60 000 ms of elapsed real time. abs also handles
        // a stored value that is ahead of the clock.
        if (Math.abs(SystemClock.elapsedRealtime() - mStatLocationTime) > 60 * 1000) {
            mStatLocationTime = SystemClock.elapsedRealtime();
        }
        sendMessage(1, bnShareLocationInfo);
        return true;
    }

    /**
     * Asks the guider for remaining-via data and builds one ETA entry per remaining via, with its
     * order id and way-point type. When that data is missing or empty, it returns a single entry
     * built from the stored remaining distance and time and the last way point.
     */
    public List<BNShareETAInfo> getETAInfos() {
        List<BNShareETAInfo> etaInfos = null;

        g.c();
        viaBundle = new Bundle();
        BNRouteGuider.getInstance().getViaListRemainInfo(viaBundle);
        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "获取到各途径点信息" + viaBundle.toString());
        }
        etaInfos = new ArrayList<>();
        if (this.viaBundle == null) {
            BNShareETAInfo etaInfo = new BNShareETAInfo();
            etaInfo.pastDist = 0l;
            etaInfo.pastTime = 0l;
            etaInfo.leftDist = remainInfoUpdataArg1; // 到终点的距离
            etaInfo.leftTime = remainInfoUpdataArg2; // 到终点的时间
            etaInfo.orderId = lastWayPoints.get(lastWayPoints.size() - 1).getOrderId(); // 最后一个点的orderid
            etaInfo.etaType = lastWayPoints.get(lastWayPoints.size() - 1).getType();
            etaInfos.add(etaInfo);

            return etaInfos;
        }
        // remainCount is only checked for zero. The loop runs over remainDist.length and reads
        // remainTime at the same indexes, so remainTime must be at least that long.
        int remainCount = this.viaBundle.getInt("remainCount");
        // 最后一个一定是终点
        int[] remainDist = this.viaBundle.getIntArray("remainDist");
        // 像这样所有的剩余时间是包含了排队等待上车时间的，我们需要吧等待上车的时间
        // 在获取List<BNShareETAInfo>的时候单独设置为0，等待上车后，再更新排队状态
        // 更新整个eta数据列表
        int[] remainTime = this.viaBundle.getIntArray("remainTime");
        // 如果上述返回值任何一个为空或者数据不对
        if (remainDist == null || remainTime == null || remainCount == 0) {
            BNShareETAInfo etaInfo = new BNShareETAInfo();
            etaInfo.pastDist = 0l;
            etaInfo.pastTime = 0l;
            etaInfo.leftDist = remainInfoUpdataArg1; // 到终点的距离
            etaInfo.leftTime = remainInfoUpdataArg2; // 到终点的时间
            // This fallback entry gets an order id and type only when way points exist. Otherwise
            // those fields are left at their defaults.
            if (lastWayPoints != null && lastWayPoints.size() != 0) {
                etaInfo.orderId = lastWayPoints.get(lastWayPoints.size() - 1).getOrderId(); // 最后一个点的orderid
                etaInfo.etaType = lastWayPoints.get(lastWayPoints.size() - 1).getType();
            }
            etaInfos.add(etaInfo);

            return etaInfos;
        } else {
            // Entry i gets its distance and time from index i of the two arrays. Past distance and
            // time are always 0.
            for (int i = 0; i < remainDist.length; i++) {
                BNShareETAInfo etaInfo = new BNShareETAInfo();
                etaInfo.pastDist = 0l;
                etaInfo.pastTime = 0l;
                etaInfo.leftDist = remainDist[i]; // 到该途经点的距离
                etaInfo.leftTime = remainTime[i]; // 到该途经点的时间
                // Returns null, not a partial list, when there are fewer way points than remaining
                // vias. getTotalDistanceAndTime and callback 37 handle that null.
                if (lastWayPoints == null || lastWayPoints.size() == 0 || lastWayPoints.size() < remainDist.length) {
                    return null;
                }
                // The remaining vias line up with the tail of lastWayPoints. With 4 way points and
                // 3 remaining vias, i=0 maps to index 1 (A end) and i=2 maps to index 3 (B end).
                BNWayPointInfo endPoint =
                        lastWayPoints.get((lastWayPoints.size() - remainDist.length + i));
                etaInfo.orderId = endPoint.getOrderId(); // 对应途经点的orderid
                etaInfo.etaType = endPoint.getType(); // 对应途经点的类型

                // 订单状态已越过该途经点时，剩余时间与距离置为0
                for (int j = 0; latestOrderInfo != null && j < latestOrderInfo.size(); j++) {
                    if (latestOrderInfo.get(j).orderId.equals(endPoint.getOrderId())) {
                        if (endPoint.getType().equals(BNWayPointInfo.WayPointType.START_TYPE) && latestOrderInfo.get(j).orderState == 3) {
                            etaInfo.leftDist = 0l;
                            etaInfo.leftTime = 0l;
                        }
                        if (endPoint.getType().equals(BNWayPointInfo.WayPointType.END_TYPE) && latestOrderInfo.get(j).orderState == 5) {
                            etaInfo.leftDist = 0l;
                            etaInfo.leftTime = 0l;
                        }
                    }
                }

                etaInfos.add(etaInfo);
            }
        }

        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "getETAInfo --> 获取eta信息: eta = "
                    + etaInfos.toString());
        }

        return etaInfos;
    }

    /**
     * 注册sl sdk的handler，作为BaiduNaviSDK的内部接口，分享位置回调的handler用这个
     *
     * @param handler
     */
    public synchronized void registerShareLocationHandler(Handler handler) {
        if (handler != null && LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "壳端注册");
        }

        latestHandler = handler;

        handlerList.add(handler);

    }

    /**
     * @param handler
     */
    public synchronized void unregisterShareLocationHandler(Handler handler) {
        // The five cleared codes, 1, 2, 3, 10 and 11, are the ones this class sends to
        // share-location handlers. Only the first matching list entry is removed.
        if (handler != null && handlerList != null) {
            // 清除所有缓存的消息
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(10);
            handler.removeMessages(11);

            if (latestHandler == handler) {
                latestHandler = null;
            }

            handlerList.remove(handler);
        }
    }

    /**
     * 注册并接收搭车页状态下的回调
     *
     * @param useCarHandler
     */
    @Override
    public void registerUseCarHandler(Handler useCarHandler) {

        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "registerUseCarHandler() handler=" + useCarHandler);
        }
        this.latestUseCarHandler = useCarHandler;

        // 记录用户操作
        CarManagerUtil.addUserOP("w.1.7.7", "1", null, null);

        if (this.latestUseCarHandler != null && com.baidu.navisdk.framework.interfaces.c_2.l().b().c()) {
            com.baidu.navisdk.model.modelfactory.g routePlanModel =
                    (com.baidu.navisdk.model.modelfactory.g) com.baidu.navisdk.model.modelfactory.c_2.a().
                            a("RoutePlanModel");
            if (routePlanModel != null) {
                Message msg = this.latestUseCarHandler.obtainMessage(10);
                msg.arg1 = routePlanModel.r();
                msg.arg2 = routePlanModel.s();
                msg.sendToTarget();
            }
        }
    }

    /**
     * 取消注册搭车页状态下的回调
     *
     * @param useCarHandler
     */
    @Override
    public void unregisterUseCarHandler(Handler useCarHandler) {

        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "unregisterUseCarHandler() handler=" + useCarHandler);
        }


        if (useCarHandler == this.latestUseCarHandler && this.latestUseCarHandler != null) {
            this.latestUseCarHandler.removeMessages(10);
            this.latestUseCarHandler = null;
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "unregisterUseCarHandler() reset to null.");
            }
        }
    }

    @Override
    public int getViaCnt() {
        return JNIGuidanceControl.getInstance().getViaCnt();
    }

    @Override
    public void setHttpsEnable(boolean isHttps) {
        // HttpClient.isHttpsEnable is static, so this setting applies to every HttpClient user in
        // the process, not only to this manager.
        HttpClient.isHttpsEnable = isHttps;
    }

    @Override
    public boolean isHttpsEnable() {
        return HttpClient.isHttpsEnable;
    }

    /**
     * Gives each handler its own Message, but every one carries the same obj instance. Pending
     * messages with the same code are removed first, so a slow handler only sees the latest value.
     * With no handlers, the event is dropped and false is returned.
     */
    private synchronized boolean sendMessage(int event, Object obj) {
        if (handlerList != null && handlerList.size() != 0) {
            for (Handler handler : handlerList) {
                Message message = new Message();
                message.what = event;
                message.obj = obj;
                if (LogUtil.OUT_LOGGABLE) {
                    LogUtil.out(TAG, "sendMessage --> what = " + event + ", object = "
                            + ((obj == null) ? "null" : obj.toString()));
                }
                // 清除相同事件的消息
                handler.removeMessages(event);
                handler.sendMessage(message);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the last ETA entry, which is the destination. If getETAInfos returns null, the stored
     * remaining distance and time are used. Both values are narrowed to int.
     */
    @Override
    public Bundle getTotalDistanceAndTime() {
        List<BNShareETAInfo> etaInfos = getETAInfos();
        Bundle retBundle = new Bundle();
        retBundle.putInt("distance", etaInfos == null ? remainInfoUpdataArg1 : (int) etaInfos.get(etaInfos.size() - 1).leftDist);
        retBundle.putInt("time", etaInfos == null ? remainInfoUpdataArg2 : (int) etaInfos.get(etaInfos.size() - 1).leftTime);
        return retBundle;
    }

    @Override
    public void setDriverPositionUploadInterval(int duration) {
        // 上传间隔限制在1到20之间
        int interval = duration;
        // The interval is clamped to 1..20: 0 becomes 1, 30 becomes 20, and 5 stays 5. The log
        // line prints the unclamped duration.
        if (duration < 1) {
            interval = 1;
        } else if (duration > 20) {
            interval = 20;
        }
        LogUtil.out(TAG, "setUpdateInterval:" + duration);
        // Broadcast as message 3 with the interval in arg1 and no bundle, to share-location
        // handlers only.
        notifyMessage(3, interval, 0, null);

    }

    /**
     * Written by updateLocationInfo at most once per minute.
     */
    private long mStatLocationTime;

    /**
     * @param locationdata 定位数据
     */
    public void updateLocationInfo(com.baidu.navisdk.model.datastruct.d_2 locationdata) {
        if (locationdata == null) {
            return;
        }
        BNShareLocationInfo bnShareLocationInfo = new BNShareLocationInfo();
        bnShareLocationInfo.gpsTime = locationdata.i;
        bnShareLocationInfo.gpsSpeed = locationdata.c;
        bnShareLocationInfo.gpsDirection = locationdata.d;
        bnShareLocationInfo.gpsLongitude = locationdata.b;
        bnShareLocationInfo.gpsLatitude = locationdata.a;

        bnShareLocationInfo.postDirection = locationdata.d;
        bnShareLocationInfo.postLongitude = locationdata.b;
        bnShareLocationInfo.postLatitude = locationdata.a;

        bnShareLocationInfo.orderInfos = latestOrderInfo;
        /***
         *   ----------------------
         *  |public状态              |-- 正常回传gps
         *  |---------------|
         *  |seeSelf状态  |  freedom状态 |-- 只在freedom状态回传gps
         *  --------------------------
         */

        if (!BNRouteGuider.getInstance().isNavigating()) {
            // 不在算路以上状态，正常回传gps
            LogUtil.out(TAG, "not navigating");
            updateLocationInfo(bnShareLocationInfo);
        } else {
            // 在算路以上状态
            if (c_2.h().g()) {
                LogUtil.out(TAG, "is car freedom");
                updateLocationInfo(bnShareLocationInfo);
            }
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect what later broadcasts
     * carry.
     */
    @Deprecated
    public List<BNOrderInfo> getLatestOrderInfo() {
        return latestOrderInfo;
    }

    /**
     * Bound to the main looper, so route-plan results are handled on the UI thread whichever
     * thread started the plan. Codes other than 1002 and 1003 are only logged.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            LogUtil.out(TAG, "handleMessage() msg.what=" + msg.what
                    + ", arg1=" + msg.arg1);
            switch (msg.what) {
                // On success it marks the route as planned, records the user operation, optionally
                // starts background light navigation, and sends message 1 to the use-car handler.
                case 1002: {
                    bnOrderStateManager.setRoutePlanOK(true);
                    CarManagerUtil.addUserOP("w.1.7.9", "1", null, null);
                    if (isLightNavi) {
                        f.e().startBackgroundLightNavi();
                    }

                    notifyMessage(1, 0, 0);
                    break;
                }
                case 1003: {
                    bnOrderStateManager.setRoutePlanOK(false);

                    // 算路起终点过近需要首先做特殊处理
                    if (msg.arg1 == 419) {
                        // 当短距离时要设置,要不要全局条件满足点面会恢复
                        b_2.g().a(true);
                        c_2.h().a(true);

                        if (isLightNavi) {
                            f.e().startBackgroundLightNavi();
                        }

                        notifyMessage(20, 0, 0);
                        // latestOrderInfo may be unset when the route plan was started without
                        // addOrder; it is then logged as null.
                        SDKDebugFileUtil.getInstance().addCoreLog("Common: ", "司乘同显送乘客场景，起终点过近。 订单：" + String.valueOf(BNCarPoolManager.this.latestOrderInfo));
                        d_2.n().a(16, 255, "司乘同显算路起终点过近");
                    } else {
                        moveToDefaultMap();
                        notifyMessage(2,
                                msg.arg1, 0);
                    }

                    // Both failure paths record the user operation with the error code as text.
                    CarManagerUtil.addUserOP("w.1.7.9", "0", msg.arg1 + "",
                            null);
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * Sends only to the use-car handler, with a bundle holding key_scene 1. If no such handler is
     * registered, the message is dropped.
     */
    protected void notifyMessage(int what, int arg1, int arg2) {
        LogUtil.out(TAG, "baseState.notifyMessage() what=" + what
                + ", arg1=" + arg1);

        Bundle obj = new Bundle();
        obj.putInt("key_scene", 1);

        if (latestUseCarHandler != null) {
            Message msg = latestUseCarHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;

            latestUseCarHandler.sendMessage(msg);
            LogUtil.out(TAG, "notifyUseCarMessage() send out.");
        }
    }

    /**
     * Broadcasts to every share-location handler. Unlike sendMessage, it does not remove pending
     * messages with the same code first, so repeated calls can queue up.
     */
    public synchronized void notifyMessage(int what, int arg1, int arg2, Bundle obj) {
        if (handlerList != null && handlerList.size() != 0) {
            for (Handler handler : handlerList) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = obj;
                if (LogUtil.OUT_LOGGABLE) {
                    LogUtil.out(TAG, "notifyMessage() what = " + what + ", arg1=" + arg1 + ", arg2=" + arg2);
                }
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 终点覆盖物
     */
    private BNItemOverlay mRouteDestOverlayItem = null;

    /**
     * 移动到默认地图界面
     */
    private void moveToDefaultMap() {
        // 首要是优先使用设备定位自身点，需要判断设备定位的地点是否可用，再使用
        // 实时性，在5秒以内就是用
        long locateTime = System.currentTimeMillis() - i.p().d();
        GeoPoint geoPoint = null;
        // A fix 3000 ms old uses the system location. At 8000 ms the first way point's node is
        // converted instead, and with no way points the converter gets null.
        if (locateTime <= 5000) {
            geoPoint = i.p().c();
            LogUtil.out(TAG, "moveToDefaultMap() use sys location");
        } else {
            BNRoutePlanNode tempNode = (lastWayPoints != null && lastWayPoints.size() != 0 ? lastWayPoints.get(0).getNode() : null);
            geoPoint = com.baidu.navisdk.adapter.impl.d_2.b().
                    a(tempNode);
            LogUtil.out(TAG, "moveToDefaultMap() use order location.");
        }

        // Without a usable point the map is left unchanged.
        if (geoPoint == null) {
            LogUtil.out(TAG, "moveToDefaultMap() return for point is null.");
            return;
        }
        // When a_2.a() is true, the map frames both the current point and the last way point and
        // adds a destination marker. Otherwise it is only recentred on the point.
        if (a_2.a()) {
            LogUtil.out(TAG, "moveToDefaultMap() fullview nodes.");

            // Removing the old marker first keeps at most one destination marker on the map.
            clearOverlay();

            // 起点与终点全显示
            // 终点点位设置 覆盖物
            BNRoutePlanNode tempNode = (lastWayPoints != null && lastWayPoints.size() != 0 ? lastWayPoints.get(lastWayPoints.size() - 1).getNode() : null);
            GeoPoint geoPoint1 = com.baidu.navisdk.adapter.impl.d_2.b().b(tempNode);
            mRouteDestOverlayItem = new BNItemOverlay(
                    geoPoint1.getLatitudeE6(), geoPoint1.getLongitudeE6(),
                    BNItemOverlay.CoordinateType.BD09MC,
                    JarUtils.getResources().getDrawable(R.drawable.onsdk_drawable_reservation_end_point)
            );
            BNOuterMapViewManager.getInstance().
                    getGLSurfaceView().addOverlay(mRouteDestOverlayItem);

            ArrayList<GeoPoint> nodeList = new ArrayList<>();
            nodeList.add(geoPoint);
            BNRoutePlanNode endNode = (lastWayPoints != null && lastWayPoints.size() != 0 ? lastWayPoints.get(lastWayPoints.size() - 1).getNode() : null);
            nodeList.add(com.baidu.navisdk.adapter.impl.d_2.b().a(endNode));

            Rect margin = new Rect(0, 0, 0, 0);
            int[] margins = BNSettingManager.getLightNaviRouteMargin();
            // The stored margins are used only when there are exactly four, in the order left,
            // top, right, bottom. Otherwise all margins stay 0.
            if (margins != null && margins.length == 4) {
                margin.left = margins[0];
                margin.top = margins[1];
                margin.right = margins[2];
                margin.bottom = margins[3];
            }

            BNMapController.getInstance().updateReservationMap(nodeList, margin, true);
        } else {
            LogUtil.out(TAG, "moveToDefaultMap() move to center.");

            // The helper turns the longitude and latitude into a bundle whose MCx and MCy values
            // become the new map center. The status is applied without animation.
            Bundle bundle = com.baidu.navisdk.util.common.i.a(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
            com.baidu.nplatform.comapi.basestruct.b_2 mapStatus = BNMapController.getInstance().getMapStatus();
            if (mapStatus != null) {
                mapStatus.d = bundle.getInt("MCx");
                mapStatus.e = bundle.getInt("MCy");
                mapStatus.c = 0;
                mapStatus.a = 18;
                BNMapController.getInstance().setMapStatus(mapStatus, h.b_2.eAnimationNone);
            }
        }
    }

    /**
     * 清除overlay
     */
    private void clearOverlay() {
        // Does nothing when no marker has been added, so it can be called again and again.
        if (mRouteDestOverlayItem != null) {
            BNOuterMapViewManager.getInstance().
                    getGLSurfaceView().removeOverlay(mRouteDestOverlayItem);
            mRouteDestOverlayItem = null;
        }
    }

    /**
     * 帮助做消息分发
     */
    public void onCommonMessageCallback(Integer msg, Integer param1, Integer param2, Bundle bundle) {
        // All callbacks are ignored until addOrder or updateOrder has stored orders.
        if (latestOrderInfo == null) {
            LogUtil.out(TAG, "cb. return for order is null.");
            return;
        }
        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "onCommonMessageCallback:" + msg);
        }

        switch (msg) {
            case 35: {
                // 获取到相关的session与md5
                String session = (bundle.getString("session") == null ? "" : bundle.getString("session"));
                String md5 = (bundle.getString("md5") == null ? "" : bundle.getString("md5"));
                notifyRouteChanged(session, md5);
                break;
            }
            case 36: {
                // 实时更新计算结果 剩余距离/时间
                if (latestUseCarHandler != null) {
                    Message retMsg = latestUseCarHandler.obtainMessage(10);
                    retMsg.arg1 = param1;
                    retMsg.arg2 = param2;

                    remainInfoUpdataArg1 = param1;
                    remainInfoUpdataArg2 = param2;

                    retMsg.sendToTarget();
                }

                Bundle viaBundle = new Bundle();
                BNRoutePlaner.getInstance().c(viaBundle);
                break;
            }
            case 37: {
                // Uses the first ETA entry, the nearest remaining via, whereas
                // getTotalDistanceAndTime uses the last.
                List<BNShareETAInfo> etaInfos = getETAInfos();
                if (latestUseCarHandler != null && etaInfos != null && etaInfos.size() != 0) {
                    Message retMsg = latestUseCarHandler.obtainMessage(10);
                    retMsg.arg1 = (int) etaInfos.get(0).leftDist;
                    retMsg.arg2 = (int) etaInfos.get(0).leftTime;

                    retMsg.sendToTarget();
                }
                break;
            }
            case 38: {
                // 切点面的回调，回调会壳端
                if (latestUseCarHandler != null) {
                    // Callback 38 is forwarded as code 30 with its two parameters unchanged.
                    Message retMsg = latestUseCarHandler.obtainMessage(30);
                    retMsg.arg1 = param1;
                    retMsg.arg2 = param2;
                    retMsg.sendToTarget();
                }
                break;
            }
            case 39: {
                // 切面点的回调，回调会壳端
                if (latestUseCarHandler != null) {
                    // Callback 39 is forwarded as code 31 and also records a user operation,
                    // whether or not a handler is registered.
                    Message retMsg = latestUseCarHandler.obtainMessage(31);
                    retMsg.arg1 = param1;
                    retMsg.arg2 = param2;
                    retMsg.sendToTarget();
                }
                CarManagerUtil.addUserOP("w.1.8.0", "6", null, null);
                break;
            }
        }
    }

    private long mLastestTime = -1;

    /**
     * Does nothing while there are no orders, so message 10 never carries null.
     */
    private void notifyOrderRegister() {
        if (latestOrderInfo != null) {
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "发送给壳端 通知注册" + latestOrderInfo.toString());
            }
            sendMessage(10, latestOrderInfo);
        }
    }

    /**
     * Unlike registration, it sends even when the order list is null.
     */
    private void notifyOrderUpdate() {
        sendMessage(11, latestOrderInfo);
    }

    /**
     * Sends message 2 with the orders, session, md5 and a clone of each way point, so receivers
     * cannot change lastWayPoints through this data. A way point that fails to clone is left out,
     * which makes the list shorter.
     */
    private void notifyRouteChanged(String session, String md5) {
        BNShareRouteInfo data = new BNShareRouteInfo();
        data.orderInfos = latestOrderInfo;
        data.sessionId = session;
        data.curRouteMD5 = md5;
        data.wayPointInfos = new ArrayList<>();
        for (int i = 0; i < lastWayPoints.size(); i++) {
            try {
                data.wayPointInfos.add(lastWayPoints.get(i).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if (LogUtil.OUT_LOGGABLE) {

            LogUtil.out(TAG, "途径点信息" + lastWayPoints.toString());
        }

        sendMessage(2, data);
    }
}
