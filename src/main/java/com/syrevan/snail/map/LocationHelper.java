/*
 * Keeps one shared Baidu location client and compass reading for the whole app, behind static
 * methods. start builds the client on first use, registers the accelerometer and magnetometer, and
 * then starts or refreshes locating. Each fix is stored as lastLocation and sent to every
 * registered listener. The sensor listener writes the compass heading into that same stored
 * object, and the next fix carries it over. stop tears everything down only once no listeners
 * remain, so callers remove their listener before calling it.
 */
package com.syrevan.snail.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class LocationHelper {

    /**
     * Null until start succeeds and again after stop; start uses null as the signal to build a new
     * client.
     */
    private static LocationClient locationClient;
    private static SensorManager sensorManager;
    /**
     * Latest fix, read by getLatLng and getLocation and given a new heading by the sensor listener
     * on every sensor event.
     */
    private static BDLocation lastLocation;
    /**
     * Listeners are held weakly, so registering one does not keep it alive; entries whose keys are
     * garbage-collected drop out of the map on their own.
     */
    private static final WeakHashMap<LocationListener, Object> listeners = new WeakHashMap<>();

    /**
     * Latest reading of each sensor; both are needed together to compute the rotation matrix on
     * every event.
     */
    private static float[] accelerometerValues; // 加速度传感器数据
    private static float[] magnetometerValues;  // 地磁场传感器数据

    /**
     * 百度定位监听器
     */
    private static final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Copies the heading the sensor listener last wrote into the previous fix, so the
                // compass direction is kept when lastLocation is replaced.
                if (lastLocation != null) {
                    location.setDirection(lastLocation.getDirection());
                }
                lastLocation = location;
                // Listeners receive the same object that is kept as lastLocation, so later heading
                // updates are visible through their reference.
                if (!listeners.isEmpty()) {
                    for (Iterator<LocationListener> iterator = listeners.keySet().iterator(); iterator.hasNext(); ) {
                        LocationListener listener = iterator.next();
                        if (listener != null) {
                            listener.onReceiveLocation(location);
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    };

    /**
     * 传感器监听器
     */
    private static final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            // 判断当前是哪个传感器数据发生了变化
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) { // 加速度传感器
                // Each event updates only one sensor's array, and the heading is then recomputed
                // from the latest pair.
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {// 地磁场传感器
                magnetometerValues = event.values;
            }

            float[] values = new float[3];  // 存放最终的传感器数据
            float[] R = new float[9];

            SensorManager.getRotationMatrix(R, null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(R, values);

            // getOrientation returns the azimuth in radians, from -π to π; it is converted to
            // degrees here.
            values[0] = (float) Math.toDegrees(values[0]);

            // Moves negative angles into the 0 to 360 range, so -90 becomes 270.
            if (values[0] < 0) {
                values[0] += 360;
            }

            // Before the first fix there is no object to hold the heading, and the reading is
            // dropped.
            if (lastLocation != null) {
                lastLocation.setDirection(values[0]);
            }
        }

        /**
         * 当传感器精度改变时回调该方法，无需处理
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * 添加定位监听器
     *
     * @param listener 需要添加的{@link LocationListener}
     */
    public static void addListener(LocationListener listener) {
        // The containsKey check means adding the same listener twice still gives only one
        // registration and one callback per fix.
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, new byte[0]);
        }
    }

    /**
     * 初始化定位服务
     *
     * @param context 上下文
     * @return {@link LocationClient}
     */
    private static LocationClient createLocationClient(Context context) throws Exception {
        // 定向传感器
        if (sensorManager == null) {
            // Sensors are registered only when no manager is held, so repeated starts do not add
            // duplicate sensor registrations; stop clears the manager so the next start registers
            // them again.
            SensorManager sensor = sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensor != null) {
                accelerometerValues = new float[3];
                magnetometerValues = new float[3];
                sensor.registerListener(sensorListener, sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
                sensor.registerListener(sensorListener, sensor.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
        // Privacy consent is set before the client is constructed.
        LocationClient.setAgreePrivacy(true);
        // Built with the default request; start then replaces this option with the caller's
        // request.
        LocationClient client = new LocationClient(context.getApplicationContext(), new LocationRequest().getOption());
        return client;
    }

    /**
     * 获取当前位置经纬度
     */
    public static LatLng getLatLng() {
        if (lastLocation != null) {
            return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        // With no fix yet, the result is (0, 0) rather than null, so callers always get a
        // coordinate.
        return new LatLng(0.00, 0.00);
    }

    /**
     * 获取当前定位对象{@link BDLocation}
     *
     * @return {@link BDLocation}
     */
    public static BDLocation getLocation() {
        return lastLocation;
    }

    /**
     * 判断GPS是否已开启
     *
     * @param context 上下文
     * @return 是否已开启
     */
    public static boolean isGpsEnabled(Context context) {
        // A missing or unexpected service object is reported as GPS off.
        Object object = context.getSystemService(Context.LOCATION_SERVICE);
        if (object instanceof LocationManager) {
            LocationManager manager = (LocationManager) object;
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * 移除定位监听器
     *
     * @param listener 需要移除的{@link LocationListener}
     */
    public static void removeListener(LocationListener listener) {
        // Removing a listener that was never added has no effect.
        if (!listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    /**
     * 启动百度SDK定位
     */
    public static void start(Context context, LocationRequest request) {
        // The client is built and hooked to the listener only once, and reused on later calls
        // until stop clears it.
        if (locationClient == null) {
            try {
                locationClient = createLocationClient(context);
                locationClient.registerLocationListener(locationListener);
            } catch (Exception e) {
                // If the client cannot be created, locationClient stays null and nothing starts;
                // the next call to start tries again.
                return;
            }
        }
        // A null request falls back to the default options, and the option is applied again on
        // every call, so each start can change the scan span.
        locationClient.setLocOption((request != null ? request : new LocationRequest()).getOption());
        // A running client is not restarted but asked for a fresh fix instead.
        if (!locationClient.isStarted()) {
            locationClient.start();
        } else {
            locationClient.requestLocation();
        }
    }

    /**
     * 停止百度SDK定位
     */
    public static void stop() {
        // While any listener is still registered, stop does nothing at all.
        if (listeners.isEmpty()) {
            if (locationClient != null) {
                // The listener is unregistered before the client is stopped and cleared, so no
                // more fixes reach the listener map.
                locationClient.unRegisterLocationListener(locationListener);
                if (locationClient.isStarted()) {
                    locationClient.stop();
                }
                locationClient = null;
            }
            if (sensorManager != null) {
                // Clearing the manager makes the next start register both sensors again.
                sensorManager.unregisterListener(sensorListener);
                sensorManager = null;
            }
        }
    }

    /**
     * 定位请求对象
     */
    public static class LocationRequest {

        /**
         * Built in the constructor and returned by getOption, so changes made through setScanSpan
         * show up in what start applies.
         */
        private LocationClientOption option;

        public LocationRequest() {
            option = new LocationClientOption();
            option.setCoorType("bd09ll");// 设置定位结果类型
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            // The interval defaults to 0 here; callers change it through setScanSpan.
            option.setScanSpan(0);// 设置发起定位请求的间隔，int类型，单位ms
            option.setIsNeedAddress(true);// 设置是否需要地址信息
            option.setOpenGps(true);// 设置是否使用gps
            option.setEnableSimulateGps(true);
            option.setLocationNotify(true);// 设置是否当gps有效时输出GPS结果
            option.setIgnoreKillProcess(true);// 设置是否在stop的时候杀死定位进程
        }

        public LocationClientOption getOption() {
            return option;
        }

        /**
         * Returns this, so a caller can chain it onto a new request.
         */
        public LocationRequest setScanSpan(int span) {
            option.setScanSpan(span);
            return this;
        }
    }

}
