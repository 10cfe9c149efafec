/*
 * Plays back a vehicle's recorded track on a Baidu map: setTracks draws start and end markers, a
 * polyline and the car marker, then starts playback. Playback is a message loop on the handler:
 * WHAT_PLAY animates the car from the current point to the next over 1000/speed ms, and the
 * animation's end posts WHAT_UPDATE_CAR to snap the car and refresh its info window, then posts
 * WHAT_PLAY again while status is PLAYING. Positions reported during the animation come back as
 * WHAT_POSITION_CHANGED, so the driver avatar and info window follow the moving car. pause, reset
 * and seekTo clear or reschedule those messages, and changes are reported through TrackListener as
 * maxIndex, currentIndex and status. Marker taps toggle a detail window for the car and a tip
 * window for the alarm markers added by showAlarms.
 */
package com.syrevan.snail.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrevan.snail.R;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.IHandler;
import com.syrevan.snail.bean.AlarmType;
import com.syrevan.snail.bean.DeviceType;
import com.syrevan.snail.bean.LocateMode;
import com.syrevan.snail.bean.VehicleState;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 轨迹回放管理器
 */

public class TrackManager implements BaiduMap.OnMarkerClickListener,
        ICallback<Message> {

    /**
     * Held weakly so the manager does not keep the activity alive; once cleared by release or
     * collected, getActivity returns null and the methods that inflate views or build info-window
     * text return early.
     */
    private WeakReference<Activity> activityRef;

    private BaiduMap map;

    /**
     * Full screen width in pixels, used as the right edge for the recenter test in
     * updateInfoWindow.
     */
    private final int screenWidth;

    /**
     * Visible map height: screen height minus the status bar and the bottomContainerHeight
     * dimension, used as the bottom edge for the recenter test.
     */
    private final int screenHeight;

    /**
     * Carries the playback messages; this object registers with it in the constructor, and its
     * messages are handled in callback.
     */
    private final IHandler handler = new IHandler();

    private TrackListener listener = null;

    /**
     * Track points in playback order; index 0 is the start and maxIndex the end.
     */
    private List<TrackBean> tracks = null;

    private Marker startMarker = null;

    private Marker endMarker = null;

    private Polyline trackLine = null;

    /**
     * Size of tracks, or 0 for a null list; at least 2 points are needed to draw and play a track.
     */
    private int trackCount = 0;

    /**
     * Last playable index: trackCount - 1 when there are at least two points, else 0, so 10 points
     * give 9.
     */
    private int maxIndex = 0;

    /**
     * Index of the point the car is at or, during an animation, heading to; WHAT_PLAY increments
     * it before animating.
     */
    private int currentIndex = 0;

    /**
     * Divisor for a segment's duration: each step takes 1000 / speed ms, so the default 4 gives
     * 250 ms.
     */
    private int speed = 4;

    private Marker carMarker = null;

    /**
     * Driver avatar marker; it exists only while the car window is open, and it is moved along
     * with the car.
     */
    private Marker driverMarker = null;

    /**
     * Car detail window; non-null only from showCarInfoWindow until hideCarInfoWindow, and
     * updateInfoWindow rewrites its text only while it is set.
     */
    private InfoWindow carInfoWindow = null;

    private Status status = Status.STOP;

    /**
     * Alarm marker whose tip is open, so hideAlarmInfoWindow can close it before another tip is
     * shown.
     */
    private Marker alarmMarker;

    /**
     * Alarm markers from the last showAlarms call; each is removed from the map on the next call.
     */
    private List<Marker> alarmMarkers = new ArrayList<>(0);

    /**
     * Passed to LatLngInterpolator; each position it reports is posted as WHAT_POSITION_CHANGED so
     * the driver marker and info window follow the animated car.
     */
    private final ICallback<LatLng> positionCallback = new ICallback<LatLng>() {
        @Override
        public void callback(LatLng latLng) {
            handler.sendMessage(handler.obtainMessage(WHAT_POSITION_CHANGED, latLng));
        }
    };

    /**
     * Drives the playback loop: the end of one segment's animation triggers the next.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            // Snaps the car to the point at currentIndex with its recorded heading, so it ends
            // exactly on the point and the info text shows that point's data.
            handler.sendEmptyMessage(WHAT_UPDATE_CAR);
            notifyListener();
            // Chains the next segment only while still playing; after pause or reset the loop
            // stops here.
            if (status.isPlay()) {
                handler.sendEmptyMessage(WHAT_PLAY);
            }
        }

        @Override
        public void onAnimationRepeat() {
        }

        @Override
        public void onAnimationCancel() {
            // On cancel, from pause, reset or clearCar, the driver marker and info window are
            // moved to wherever the car marker now is.
            if (carMarker != null) {
                handler.sendMessage(handler.obtainMessage(WHAT_POSITION_CHANGED, carMarker.getPosition()));
            }
        }
    };

    /**
     * Message codes handled in callback: advance one segment, follow a reported position, and snap
     * the car to currentIndex.
     */
    final static int WHAT_PLAY = 0x1011;

    final static int WHAT_POSITION_CHANGED = 0x1012;

    final static int WHAT_UPDATE_CAR = 0x1013;

    /**
     * Registers itself with the handler and as the map's marker click listener, so car and alarm
     * taps reach onMarkerClick.
     */
    public TrackManager(Activity activity, BaiduMap map, TrackListener listener) {
        this.map = map;
        this.activityRef = new WeakReference<>(activity);
        this.screenWidth = AppInfoUtils.getScreenWidth(activity);
        this.screenHeight = AppInfoUtils.getScreenHeight(activity) - AppInfoUtils.getStatusBarHeight(activity) -
                activity.getResources().getDimensionPixelOffset(R.dimen.bottomContainerHeight);
        handler.register(this);
        setListener(listener);
        map.setOnMarkerClickListener(this);
    }

    /**
     * Animates the marker from start to end over duration ms; the interpolator receives both ends
     * and the callback, and the listener receives the end and cancel events that drive playback.
     */
    private void animateMarker(Marker marker, LatLng start, LatLng end, long duration,
                               ICallback<LatLng> callback, Animation.AnimationListener listener) {
        Transformation transformation = new Transformation(start, end);
        transformation.setDuration(duration);
        transformation.setRepeatMode(Animation.RepeatMode.REVERSE);
        transformation.setInterpolator(new LatLngInterpolator(start, end, callback));
        transformation.setAnimationListener(listener);
        marker.setAnimation(transformation);
        marker.startAnimation();
    }

    /**
     * Closes the car window and avatar, stops any running animation and removes the car marker;
     * ensureCarMarker creates a fresh one later.
     */
    private void clearCar() {
        hideCarInfoWindow();
        if (carMarker != null) {
            carMarker.cancelAnimation();
            carMarker.remove();
            carMarker = null;
        }
    }

    /**
     * Places the car at the point at currentIndex: it creates the marker on first use and
     * otherwise only moves and rotates the existing one.
     */
    private void ensureCarMarker() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        TrackBean track = getTrack(currentIndex);
        LatLng latLng = CoordinateUtil.convert(track.getLatLng());
        if (carMarker == null) {
            // The car icon is the marker_car layout with the running-state drawable for the
            // track's car type, rendered to a bitmap by fromView.
            @SuppressLint("InflateParams") View icon = LayoutInflater.from(activity).inflate(R.layout.marker_car, null);
            icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ImageView) icon.findViewById(android.R.id.icon))
                    .setImageDrawable(ContextCompat.getDrawable(activity, VehicleState.RUNNING.getDrawable(track.getCarType())));
            // Rotation is 360 minus the track angle, so an angle of 90 gives 270; anchor 0.5,0.5
            // centers the icon on the point, and MARKER gives the highest z-index.
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(icon))
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .rotate(360.0f - (float) track.getRAngle())
                    .zIndex(ZIndex.MARKER.getZIndex());
            // marker_type 4097 is how onMarkerClick recognizes the car and toggles its detail
            // window.
            if ((carMarker = (Marker) map.addOverlay(options)) != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("marker_type", 4097);
                carMarker.setExtraInfo(bundle);
            }
        } else {
            setCarPosition(latLng, 360.0f - (float) track.getRAngle());
        }
    }

    /**
     * Closes the open alarm tip, if any, and forgets which marker owned it.
     */
    private void hideAlarmInfoWindow() {
        if (alarmMarker != null && alarmMarker.isInfoWindowEnabled()) {
            alarmMarker.hideInfoWindow();
        }
        alarmMarker = null;
    }

    /**
     * Also removes the driver avatar, which exists only alongside the car window, and drops
     * carInfoWindow so updateInfoWindow stops rewriting it.
     */
    private void hideCarInfoWindow() {
        if (carMarker != null && carMarker.isInfoWindowEnabled()) {
            carMarker.hideInfoWindow();
        }
        carInfoWindow = null;
        if (driverMarker != null) {
            driverMarker.remove();
            driverMarker = null;
        }
    }

    /**
     * Snaps to a recorded point: it sets the car's position and heading, moves the avatar and
     * window, then recenters if needed and refreshes the detail text.
     */
    private void moveCarTo(TrackBean track) {
        LatLng latLng = CoordinateUtil.convert(track.getLatLng());
        setCarPosition(latLng, 360.0f - (float) track.getRAngle());
        updatePosition(latLng);
        updateInfoWindow(track, latLng);
    }

    /**
     * Does nothing after release, because release clears the listener.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onTrackChanged(maxIndex, currentIndex, status);
        }
    }

    private void onAlarmWindowClick(View v) {
        hideAlarmInfoWindow();
    }

    private void onCloseClick(View v) {
        hideCarInfoWindow();
    }

    /**
     * Also moves the avatar, which has no rotation, so only its position changes.
     */
    private void setCarPosition(LatLng latLng, float rotate) {
        if (carMarker != null) {
            carMarker.setPosition(latLng);
            carMarker.setRotate(rotate);
        }
        if (driverMarker != null) {
            driverMarker.setPosition(latLng);
        }
    }

    /**
     * Shows the tip for a tapped alarm marker, using the AlarmInfoBean that showAlarms stored
     * under info.
     */
    private void showAlarmInfoWindow(Marker marker) {
        Activity activity = getActivity();
        if (activity == null || marker == null) {
            return;
        }
        AlarmInfoBean alarmInfo = marker.getExtraInfo().getParcelable("info");
        // Closes any previous alarm tip first, so only one tip is open at a time.
        hideAlarmInfoWindow();
        @SuppressLint("InflateParams") View content = activity.getLayoutInflater()
                .inflate(R.layout.info_window_alarm_tips, null);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) content.findViewById(android.R.id.text1);
        // Over-speed alarms show the type name and then the recorded speed, such as a line
        // 速度：85km/h; other known types show their string resource, and unknown ids show
        // R.string.unknown.
        AlarmType type = AlarmType.valueOf(alarmInfo.getAlarmType());
        if (type != null) {
            if (type.getId() == AlarmType.OVER_SPEED.getId()) {
                textView.setText(type.name(activity) + "\n速度：" + alarmInfo.getSpeed() + "km/h");
            } else {
                textView.setText(type.stringId());
            }
        } else {
            textView.setText(R.string.unknown);
        }
        // Tapping the tip text closes it.
        textView.setOnClickListener(v -> onAlarmWindowClick(v));
        alarmMarker = marker;
        // The window is offset along y by the negated alarmInfoWindowOffsetY dimension relative to
        // the marker.
        InfoWindow infoWindow = new InfoWindow(content, marker.getPosition(),
                -activity.getResources().getDimensionPixelOffset(R.dimen.alarmInfoWindowOffsetY));
        marker.showInfoWindow(infoWindow);
    }

    /**
     * Shows details for the point at currentIndex, not for the tapped marker, which only supplies
     * the window's position.
     */
    private void showCarInfoWindow(Marker marker) {
        Activity activity = getActivity();
        if (activity == null || marker == null) {
            return;
        }
        TrackBean track = getTrack(currentIndex);
        if (track == null) {
            return;
        }
        @SuppressLint("InflateParams") View content = LayoutInflater.from(activity)
                .inflate(R.layout.info_window_track_detail, null);
        LinearLayout container = (LinearLayout) content.findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The window width is fixed at 65% of the screen width, for example 702 px on a 1080 px
        // screen.
        layoutParams.width = (int) (AppInfoUtils.getScreenWidth(activity) * 0.65);
        container.setLayoutParams(layoutParams);
        TextView title = (TextView) content.findViewById(android.R.id.title);
        TextView message = (TextView) content.findViewById(android.R.id.message);
        title.setText(track.getCarName().toUpperCase());
        // Each field is a plain label followed by its value; start records where the value begins,
        // so only the value gets the accent color.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int hintColor = ContextCompat.getColor(activity, R.color.colorAccent);
        sb.append("绑定设备：");
        int start = sb.length();
        sb.append(track.getDeviceNumber())
                .setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append("\n定位方式：");
        start = sb.length();
        sb.append(LocateMode.valueOf(track.getRType()).getName())
                .setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append("\n定位时间：");
        start = sb.length();
        sb.append(track.getRTime()).setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append("\n车辆速度：");
        start = sb.length();
        sb.append(String.valueOf(track.getRSpeed())).append("km/h")
                .setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Wireless devices also show the GSM signal and the remaining battery.
        if (track.getDeviceType() == DeviceType.WIRELESS.getId()) {
            sb.append("\nGSM信号：");
            start = sb.length();
            sb.append(track.getRssi()).setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append("\n剩余电量：");
            start = sb.length();
            sb.append(track.getElectricity()).setSpan(new ForegroundColorSpan(hintColor), start, sb.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        message.setText(sb);
        content.findViewById(android.R.id.closeButton).setOnClickListener(v -> onCloseClick(v));
        // Measuring with unspecified specs gives the view a size before it is handed to the
        // InfoWindow.
        content.measure(0, 0);
        carInfoWindow = new InfoWindow(content, marker.getPosition(),
                -activity.getResources().getDimensionPixelOffset(R.dimen.infoWindowOffsetY));
        marker.showInfoWindow(carInfoWindow);
        // Private users with a non-blank wxImage also get an avatar marker at the car's point, at
        // MARKER_DETAIL, one level below the car.
        UserBean user = AccountManager.getInstance().getCurrentUser();
        if (user.getUserType().isPrivate() && !StringUtils.isBlank(user.wxImage)) {
            @SuppressLint("InflateParams") View driverIcon = LayoutInflater.from(activity)
                    .inflate(R.layout.marker_driver_icon, null);
            driverIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(driverIcon);
            MarkerOptions options = new MarkerOptions()
                    .position(CoordinateUtil.convert(track.getLatLng()))
                    .anchor(0.5f, 0.2f)
                    .zIndex(ZIndex.MARKER_DETAIL.getZIndex())
                    .icon(bitmap);
            Marker avatarMarker = (Marker) map.addOverlay(options);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDriver", true);
            avatarMarker.setExtraInfo(bundle);
            driverMarker = avatarMarker;
            // The image loads asynchronously; until it arrives, the marker shows the layout as
            // inflated.
            ImageLoader2.load(activity, user.wxImage, new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // If the window was closed while the image loaded, driverMarker is null and
                    // the image is dropped.
                    if (driverMarker != null) {
                        ((ImageView) driverIcon.findViewById(R.id.image)).setImageDrawable(resource);
                        driverMarker.setIcon(BitmapDescriptorFactory.fromView(driverIcon));
                    }
                }
            });
        }
    }

    /**
     * Recenters the map if needed and, when the car window is open, rewrites its text for the
     * given point.
     */
    private void updateInfoWindow(TrackBean track, LatLng latLng) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Recenter the map when the car comes within 80px of the visible edge
        Point point = map.getProjection().toScreenLocation(latLng);
        // For example, on a 1080 px wide screen the map recenters when x <= 80 or x >= 1000; y is
        // checked against screenHeight, which excludes the status bar and bottom container.
        if (point.x <= 80 || point.x >= screenWidth - 80 || point.y <= 80 || point.y >= screenHeight - 80) {
            MapHelper.animateStatus(map, MapStatusUpdateFactory.newLatLng(latLng));
        }
        // Uses the same label and value layout as showCarInfoWindow, rebuilt into the existing
        // view so the window keeps its width and close button.
        if (carMarker != null && carInfoWindow != null) {
            View content = carInfoWindow.getView();
            TextView message = (TextView) content.findViewById(android.R.id.message);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int hintColor = ContextCompat.getColor(activity, R.color.colorAccent);
            sb.append("绑定设备：");
            int start = sb.length();
            sb.append(track.getDeviceNumber())
                    .setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append("\n定位方式：");
            start = sb.length();
            sb.append(LocateMode.valueOf(track.getRType()).getName())
                    .setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append("\n定位时间：");
            start = sb.length();
            sb.append(track.getRTime()).setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append("\n车辆速度：");
            start = sb.length();
            sb.append(String.valueOf(track.getRSpeed())).append("km/h")
                    .setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (track.getDeviceType() == DeviceType.WIRELESS.getId()) {
                sb.append("\nGSM信号：");
                start = sb.length();
                sb.append(track.getRssi()).setSpan(new ForegroundColorSpan(hintColor), start, sb.length(), Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append("\n剩余电量：");
                start = sb.length();
                sb.append(track.getElectricity()).setSpan(new ForegroundColorSpan(hintColor), start, sb.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            message.setText(sb);
            // Pushes the updated view only if the window is currently shown.
            if (carMarker.isInfoWindowEnabled()) {
                carMarker.updateInfoWindowView(content);
            }
        }
    }

    /**
     * Follows the car during animation without touching the car marker itself.
     */
    private void updatePosition(LatLng latLng) {
        if (driverMarker != null) {
            driverMarker.setPosition(latLng);
        }
        updateInfoWindowPosition(latLng);
    }

    private void updateInfoWindowPosition(LatLng latLng) {
        if (carMarker != null && carMarker.isInfoWindowEnabled()) {
            carMarker.updateInfoWindowPosition(latLng);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSpeed() {
        return speed;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns null instead of throwing for a null list or an index outside it, such as getTrack(5)
     * with 3 points.
     */
    public TrackBean getTrack(int index) {
        TrackBean ret = null;
        try {
            if (tracks != null) {
                ret = tracks.get(index);
            }
        } catch (IndexOutOfBoundsException e) {
            ret = null;
        }
        return ret;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * The extra-info tag picks the action: 4097 toggles the car window and 4099 the alarm tip.
     * Markers without marker_type, such as start, end and avatar, return false so the map handles
     * them; tagged markers, including unknown types, are consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null || !bundle.containsKey("marker_type")) {
            return false;
        }
        int markerType = bundle.getInt("marker_type", -1);
        if (markerType == 4097) {
            if (marker.isInfoWindowEnabled()) {
                hideCarInfoWindow();
            } else {
                showCarInfoWindow(marker);
            }
        } else if (markerType == 4099) {
            if (marker.isInfoWindowEnabled()) {
                hideAlarmInfoWindow();
            } else {
                showAlarmInfoWindow(marker);
            }
        }
        return true;
    }

    /**
     * Stops playback: drops pending messages, cancels the running animation and reports PAUSE.
     * currentIndex keeps the current segment's target, so play resumes from that point.
     */
    public synchronized void pause() {
        handler.removeCallbacksAndMessages(null);
        status = Status.PAUSE;
        if (carMarker != null) {
            carMarker.cancelAnimation();
        }
        notifyListener();
    }

    /**
     * Removing pending messages first keeps a single loop running when play is called repeatedly.
     */
    public synchronized void play() {
        handler.removeCallbacksAndMessages(null);
        status = Status.PLAYING;
        handler.sendEmptyMessage(WHAT_PLAY);
    }

    /**
     * Afterwards getActivity returns null and no listener is notified; the map overlays are left
     * in place.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        setListener(null);
        handler.release();
    }

    /**
     * Stops playback, rewinds through seekTo(0) and reports STOP.
     */
    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        status = Status.STOP;
        if (carMarker != null) {
            carMarker.cancelAnimation();
        }
        seekTo(0);
        notifyListener();
    }

    /**
     * Out-of-range indexes rewind to 0 and remove the car, for example seekTo(12) with maxIndex 9;
     * status and any running animation are left untouched.
     */
    public synchronized void seekTo(int index) {
        if (index < 0 || index > maxIndex) {
            currentIndex = 0;
            clearCar();
            return;
        }
        currentIndex = index;
        // Debounces the move: only the last seek within 50 ms moves the car, so rapid seeks redraw
        // it once.
        handler.removeMessages(WHAT_UPDATE_CAR);
        handler.sendEmptyMessageDelayed(WHAT_UPDATE_CAR, 50);
    }

    /**
     * Takes effect from the next segment, because the running animation keeps its duration.
     */
    public synchronized void setSpeed(int speed) {
        this.speed = speed;
        notifyListener();
    }

    public void setListener(TrackListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a new track and redraws it; with fewer than two points it removes the track overlays
     * and centers on the current location instead.
     */
    public synchronized void setTracks(List<TrackBean> tracks) {
        this.tracks = tracks;
        trackCount = tracks != null ? tracks.size() : 0;
        // reset stops playback and queues a snap to index 0; clearCar then removes the old car so
        // it is rebuilt at the new first point.
        reset();
        currentIndex = 0;
        clearCar();
        hideAlarmInfoWindow();
        if (trackCount >= 2) {
            maxIndex = this.trackCount - 1;
            TrackBean start = getTrack(0);
            if (start != null) {
                LatLng position = CoordinateUtil.convert(start.getLatLng());
                // The start and end markers are reused across loads and are only moved when they
                // already exist.
                if (startMarker == null) {
                    MarkerOptions options = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_track_start))
                            .anchor(0.5f, 1.0f)
                            .position(position)
                            .zIndex(ZIndex.POINT.getZIndex());
                    startMarker = (Marker) map.addOverlay(options);
                } else {
                    startMarker.setPosition(position);
                }
            }
            TrackBean end = getTrack(maxIndex);
            if (end != null) {
                LatLng position = CoordinateUtil.convert(end.getLatLng());
                if (endMarker == null) {
                    MarkerOptions options = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_track_stop))
                            .anchor(0.5f, 1.0f)
                            .position(position)
                            .zIndex(ZIndex.POINT.getZIndex());
                    endMarker = (Marker) map.addOverlay(options);
                } else {
                    endMarker.setPosition(position);
                }
            }
            // Each point is converted once here, both for the polyline and for the bounds the
            // camera is fitted to.
            List<LatLng> points = new ArrayList<>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (TrackBean track : tracks) {
                LatLng latLng = CoordinateUtil.convert(track.getLatLng());
                points.add(latLng);
                builder.include(latLng);
            }
            if (trackLine == null) {
                trackLine = (Polyline) map.addOverlay(new PolylineOptions()
                        .width(AppInfoUtils.dp2px(getActivity(), 3))
                        .zIndex(ZIndex.LINE.getZIndex())
                        .color(Color.parseColor("#42D17E"))
                        .points(points));
            } else {
                trackLine.setPoints(points);
            }
            // Fits the camera to the whole track, then places the car at the first point, opens
            // its window and starts playing.
            MapHelper.animateStatus(map, MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            ensureCarMarker();
            showCarInfoWindow(carMarker);
            play();
        } else {
            maxIndex = 0;
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            if (trackLine != null) {
                trackLine.remove();
                trackLine = null;
            }
            // Falls back to the current location from LocationHelper.
            MapHelper.animateStatus(map, MapStatusUpdateFactory.newLatLng(LocationHelper.getLatLng()));
        }
    }

    /**
     * Replaces the alarm markers; the old ones are removed even when the new list is empty or the
     * activity is gone.
     */
    public void showAlarms(List<AlarmInfoBean> alarms) {
        // 清理原来显示的告警
        Iterator<Marker> markerIterator = alarmMarkers.iterator();
        while (markerIterator.hasNext()) {
            Marker marker = markerIterator.next();
            marker.remove();
            markerIterator.remove();
        }
        Activity activity;
        if ((activity = getActivity()) == null || ListUtils.isEmpty(alarms)) {
            return;
        }
        for (AlarmInfoBean alarm : alarms) {
            LatLng latLng = CoordinateUtil.convert(alarm.getLatLng());
            @SuppressLint("InflateParams") View icon = LayoutInflater.from(activity).inflate(R.layout.marker_alarm, null);
            icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(icon))
                    .anchor(0.5f, 1.0f)
                    .position(latLng)
                    .zIndex(ZIndex.POINT.getZIndex());
            Marker marker = (Marker) map.addOverlay(options);
            Bundle bundle = new Bundle();
            // onMarkerClick reads back marker_type 4099, and showAlarmInfoWindow reads back the
            // bean stored under info.
            bundle.putInt("marker_type", 4099);
            bundle.putParcelable("info", alarm);
            marker.setExtraInfo(bundle);
            alarmMarkers.add(marker);
        }
    }

    /**
     * Handles each posted message; all marker updates from playback happen here.
     */
    @Override
    public void callback(Message msg) {
        switch (msg.what) {
            case WHAT_PLAY:
                // Advances one segment, for example from index 3 to 4 over 1000/speed ms; at the
                // last point, with no car, or with a missing point, it pauses instead, which
                // reports PAUSE.
                if (carMarker != null && currentIndex < maxIndex) {
                    int index = currentIndex;
                    currentIndex++;
                    TrackBean start = getTrack(index);
                    TrackBean end = getTrack(currentIndex);
                    if (start != null && end != null) {
                        LatLng p1 = CoordinateUtil.convert(start.getLatLng());
                        LatLng p2 = CoordinateUtil.convert(end.getLatLng());
                        animateMarker(carMarker, p1, p2, 1000 / speed, positionCallback, animationListener);
                        break;
                    }
                }
                pause();
                break;
            case WHAT_POSITION_CHANGED:
                if (msg.obj instanceof LatLng) {
                    updatePosition((LatLng) msg.obj);
                }
                break;
            case WHAT_UPDATE_CAR:
                // Snaps to currentIndex; a missing point leaves the car where it is.
                TrackBean track = getTrack(currentIndex);
                if (track != null) {
                    moveCarTo(track);
                }
                break;
        }
    }

    /**
     * Receives playback state after each finished segment and after pause, reset and speed
     * changes.
     */
    public interface TrackListener {
        void onTrackChanged(int maxIndex, int currentIndex, Status status);
    }

    /**
     * Playback state; only PLAYING lets onAnimationEnd chain the next segment.
     */
    public enum Status {

        STOP,

        PAUSE,

        PLAYING;

        public boolean isPause() {
            return this == PAUSE;
        }

        public boolean isPlay() {
            return this == PLAYING;
        }

        public boolean isStop() {
            return this == STOP;
        }
    }
}
