/*
 * Shows the user's saved locations as a swipeable list and as markers on a Baidu map, and lets the
 * user search, add, edit, delete and navigate to them. The presenter loads the list, and
 * showCollections rebuilds every marker, stores the list, refills the adapter and slides the
 * bottom panel back in. Each of these triggers a reload: a successful add (request 257), a
 * successful edit (258), a successful delete and a location fix. Search text is debounced through
 * mHandler, which delivers message 257 to callback for filtering. The bottomShown and animating
 * flags track the panel so map centring can shift the centre south while it is shown.
 */
package com.syrevan.snail.collection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.bean.CollectionInfo;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.contract.CollectionPresenter;
import com.syrevan.snail.contract.CollectionView;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.ViewAnimUtils;
import com.syrevan.snail.widget.MapControlView;
import com.syrevan.snail.widget.SimpleTextWatcher;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PointCollectionActivity extends BaseMapActivity<CollectionPresenter> implements CollectionView, ICallback<Message> {

    @BindView(R.id.edit_search)
    EditText edit_search;

    @BindView(R.id.list_view)
    SwipeMenuRecyclerView list_view;

    @BindView(R.id.ll_bottom)
    ViewGroup ll_bottom;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.btn_edit)
    View btn_edit;

    @BindView(R.id.btn_add)
    View btn_add;

    @BindView(R.id.btn_done)
    View btn_done;

    /**
     * True while a slide of ll_bottom runs; every slide start checks it so two slides never
     * overlap.
     */
    private boolean animating = false;
    /**
     * Whether ll_bottom is in its shown position; it flips only in onAnimationEnd, after a slide
     * finishes.
     */
    private boolean bottomShown = true;

    private CollectionAdapter adapter;
    /**
     * Full list from the last successful load; the adapter holds either this list or a filtered
     * list while a search is active.
     */
    private List<CollectionResponse> collections;

    /**
     * Markers keyed by collection id; showCollections removes each one from the map view and from
     * this table before adding new ones.
     */
    private Map<Integer, Marker> markers = new LinkedHashMap<>();

    /**
     * Marker whose info window was last opened; showMarkerInfo hides that window before opening
     * another.
     */
    private Marker selectedMarker = null;

    private void onNavigateBackClick(View v) {
        onBackPressed();
    }

    /**
     * A click on the icon1 child opens the edit screen with request code 258. Any other click
     * centres on the item's marker at zoom 18 and opens its info window; if no marker is stored
     * for the id, nothing happens.
     */
    private void onCollectionItemClick(BaseAdapter baseAdapter, BaseViewHolder baseViewHolder, View view) {
        CollectionResponse info = adapter.getItem(baseViewHolder.getAdapterPosition());

        if (view.getId() == android.R.id.icon1) {
            Intent intent = new Intent(thisActivity(), PointCollectionEditActivity.class);
            intent.putExtra("info", info);

            IntentUtils.startActivityForResultSafely(thisActivity(), intent, 258);
        } else {
            Marker marker = markers.get(info.getId());

            if (marker != null) {
                LatLng position;
                if (bottomShown) {
                    // While the panel is shown, the centre is put 0.0025 degrees south of the
                    // marker so the marker sits above the centre; e.g. a marker at latitude
                    // 30.0000 gives a centre latitude of 29.9975.
                    position = new LatLng(marker.getPosition().latitude - 0.0025, marker.getPosition().longitude);
                } else {
                    position = marker.getPosition();
                }

                MapHelper.setCenterAndZoom(mapManager.getBaiduMap(), position, 18);
                showMarkerInfo(marker);
            }
        }
    }

    /**
     * Adds one delete item to the right side of each row, 60 dp wide and as tall as the row.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        rightMenu.addMenuItem(new SwipeMenuItem(thisActivity())
                .setText("删除")
                .setBackgroundColor(ContextCompat.getColor(thisActivity(), 2131100544))
                .setTextColor(Color.WHITE)
                .setTextSize(15)
                .setWidth(AppInfoUtils.dpToPx(thisActivity(), 60))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The bridge is closed first. The item is then taken at the index `getAdapterPosition()` returns, and its id is
     * sent for deletion.
     */
    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();

        int position = menuBridge.getAdapterPosition();
        CollectionResponse info = adapter.getItem(position);
        // The list is not changed here; showResult reloads it once the presenter reports the
        // outcome.
        mPresenter.deleteCollectionPoint(info.getId());
    }

    /**
     * The clicked view carries the marker position as its tag, set in showMarkerInfo. Navigation
     * starts from the last known location, or from the current map centre when no location is
     * available.
     */
    private void onRouteClick(View v) {
        Object tag = v.getTag();

        if (tag instanceof LatLng) {
            LatLng endPoint = (LatLng) tag;
            LatLng startPoint = null;
            BDLocation loc = LocationHelper.getLocation();

            if (loc != null) {
                startPoint = new LatLng(loc.getLatitude(), loc.getLongitude());
            } else {
                startPoint = mapManager.getBaiduMap().getMapStatus().target;
            }

            IntentUtils.startBaiduNavi(thisActivity(), startPoint, endPoint);
        }
    }

    /**
     * Edit mode shows add, done and divider and hides edit; leaving it does the reverse. Any open
     * swipe menu is closed in both cases before the adapter switches mode.
     */
    private void setEditMode(boolean editMode) {
        if (editMode) {
            btn_add.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            btn_edit.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.GONE);
            btn_add.setVisibility(View.GONE);
        }

        list_view.smoothCloseMenu();
        adapter.setEditMode(editMode);
    }

    /**
     * The previous info window is hidden first, even when the new marker turns out unusable, so at
     * most one window stays open. Only markers whose extra bundle holds an info parcelable, as set
     * in showCollections, get a window.
     */
    private void showMarkerInfo(Marker marker) {
        if (selectedMarker != null && selectedMarker.isInfoWindowEnabled()) {
            selectedMarker.hideInfoWindow();
        }

        if (mapManager == null || marker == null) return;

        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) return;

        CollectionInfo info = (CollectionResponse) bundle.getParcelable("info");

        if (info != null) {
            selectedMarker = marker;
            View marker_view = LayoutInflater.from(thisActivity()).inflate(2131493177, null);

            marker_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView route_text = marker_view.findViewById(android.R.id.text1);
            route_text.setText(info.getName());
            // Tapping the name starts navigation to the position stored as the tag.
            route_text.setOnClickListener(this::onRouteClick);
            LatLng position = marker.getPosition();
            route_text.setTag(position);

            // The negative offset lifts the window above the marker's anchor, which
            // showCollections sets at the icon's bottom centre.
            InfoWindow infoWindow = new InfoWindow(marker_view, position, -getResources().getDimensionPixelOffset(2131167624));
            marker.showInfoWindow(infoWindow);
        }
    }

    /**
     * Handles the delayed search message by keeping items whose name or address contains the
     * keyword, case-sensitively. With no loaded collections the adapter is left as it is; with no
     * match it gets an empty list.
     */
    @Override
    public void callback(Message msg) {
        switch (msg.what) {
            case 257:
                String keyword = (String) msg.obj;

                List<CollectionResponse> searchList = new ArrayList<>(0);

                if (!ListUtils.isEmpty(collections)) {
                    for (CollectionResponse info : collections) {
                        // Each side of the || checks info for null on its own, so a null entry is
                        // skipped and an item with a blank name can still match on its address.
                        if (info != null && !TextUtils.isEmpty(info.getName()) && info.getName().contains(keyword)
                                || info != null && !TextUtils.isEmpty(info.getAddress()) && info.getAddress().contains(keyword)) {
                            searchList.add(info);
                        }
                    }

                    adapter.setData(searchList);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected PointCollectionActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return 2131492942;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is handed the activity before the rest of the setup runs.
        mPresenter.create(thisActivity());
        // The title prefix depends on whether the current user's type is a company.
        tvTitle.setText(String.format("%s常用位置收藏", AccountManager.getInstance().getCurrentUser()
                .getUserType().isCompany() ? "企业" : "个人"));
        toolbar.setNavigationOnClickListener(this::onNavigateBackClick);

        adapter = new CollectionAdapter();
        adapter.setOnItemClickListener(this::onCollectionItemClick);

        list_view.setSwipeMenuCreator(this::createSwipeMenu);
        list_view.setSwipeMenuItemClickListener(this::onSwipeMenuItemClick);
        list_view.setAdapter(adapter);

        initMapView(new MapControlView.MapControlListener() {

            // Returning true marks the click as handled.
            private boolean onMarkerClick(Marker marker) {
                showMarkerInfo(marker);
                return true;
            }

            @Override
            public void onMapLoaded() {
                // Map listeners are attached only once the map has loaded.
                mapManager.getBaiduMap().setOnMarkerClickListener(this::onMarkerClick);
                mapManager.getBaiduMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // A map tap slides the panel down by a fixed dimension over 500 ms.
                        // bottomShown becomes false only when the slide ends, and taps during a
                        // slide or with the panel hidden do nothing.
                        if (bottomShown && !animating) {
                            animating = true;
                            ViewAnimUtils.animateProperty(ll_bottom, "translationY", 0, getResources().getDimensionPixelSize(2131167636), 500L, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    bottomShown = false;
                                    animating = false;
                                }
                            });
                        }
                    }

                    @Override
                    public void onMapPoiClick(MapPoi mapPoi) {

                    }
                });
            }

            @Override
            public void onNaviClick(View v) {
                // Does nothing until a marker has been selected; the start point uses the same
                // fallback as onRouteClick.
                if (selectedMarker != null) {
                    LatLng startPoint = null;
                    BDLocation loc = LocationHelper.getLocation();

                    if (loc != null) {
                        startPoint = new LatLng(loc.getLatitude(), loc.getLongitude());
                    } else {
                        startPoint = mapManager.getBaiduMap().getMapStatus().target;
                    }

                    IntentUtils.startBaiduNavi(thisActivity(), startPoint, selectedMarker.getPosition());
                }
            }

            @Override
            public void onLocateCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recentres at zoom 14, 0.04 degrees south of the device position while the panel
                // is shown; isChecked is not read.
                LatLng center = LocationHelper.getLatLng();
                LatLng offsetCenter;

                if (bottomShown) {
                    offsetCenter = new LatLng(center.latitude - 0.04, center.longitude);
                } else {
                    offsetCenter = center;
                }

                MapHelper.setCenterAndZoom(mapManager.getBaiduMap(), offsetCenter, 14);

            }
        });

        edit_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String input) {
                // Each keystroke cancels the pending search and schedules a new one 500 ms later,
                // so only the text left after a pause is filtered. Clearing the field restores the
                // full list at once.
                mHandler.removeMessages(257);

                if (!TextUtils.isEmpty(input)) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(257, input), 500L);
                } else {
                    adapter.setData(collections);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the add (257) or edit (258) screens trigger a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 257 || requestCode == 258) {
                showLoading(getString(2131821169));
                mPresenter.loadCollections();
            }
        }
    }


    @Override
    public void showResult(Throwable throwable) {
        // Called after a delete; on success the list and markers are reloaded, and a failure is
        // not reported here.
        if (throwable == null) {
            showToast("删除成功");

            showLoading(getString(2131821169));
            mPresenter.loadCollections();
        }
    }

    @Override
    public void showCollections(Throwable throwable, List<CollectionResponse> data) {
        // On success the whole marker set is rebuilt from data and the panel is slid back in;
        // hideLoading runs whether or not the load failed.
        if (throwable == null) {
            collections = data;

            if (selectedMarker != null && selectedMarker.isInfoWindowEnabled()) {
                selectedMarker.hideInfoWindow();
            }

            selectedMarker = null;

            // Removing through the iterator clears each marker from the map view and from markers
            // together, leaving the table empty before new markers are added.
            Iterator<Marker> markerIterator = markers.values().iterator();
            while (markerIterator.hasNext()) {
                Marker marker = markerIterator.next();
                marker.remove();
                markerIterator.remove();
            }

            // Without mapManager no markers are added, but the list is still filled below.
            if (!ListUtils.isEmpty(data) && mapManager != null) {
                for (CollectionResponse item : data) {
                    View marker_view = LayoutInflater.from(this).inflate(2131493215, null);
                    marker_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(marker_view);

                    // Anchor (0.5, 1.0) pins the icon's bottom centre to the location.
                    MarkerOptions options = new MarkerOptions().position(item.getLatLng()).anchor(0.5f, 1.0f).icon(descriptor);
                    Marker marker = (Marker) mapManager.getBaiduMap().addOverlay(options);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", item);
                    // The item is stored on the marker so showMarkerInfo can read it back from the
                    // bundle.
                    marker.setExtraInfo(bundle);

                    // A later item with the same id replaces the earlier entry.
                    markers.put(item.getId(), marker);

                    // Only the first marker added opens its info window; e.g. with three items,
                    // only the first reaches showMarkerInfo.
                    if (markers.size() == 1) {
                        showMarkerInfo(marker);
                    }
                }
            }

            adapter.setData(data);
            adapter.notifyDataSetChanged();

            // Slides the panel back from the fixed offset to 0 if a map tap had hidden it.
            if (!bottomShown && !animating) {
                animating = true;
                ViewAnimUtils.animateProperty(ll_bottom, "translationY", getResources().getDimensionPixelSize(2131167636), 0, 500L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomShown = true;
                        animating = false;
                    }
                });
            }

            // A successful load always ends in view mode.
            setEditMode(false);
        }

        hideLoading();
    }

    @Override
    public CollectionPresenter createPresenter() {
        // Registers the activity with mHandler, which is how delayed messages such as 257 reach
        // callback.
        mHandler.register(thisActivity());
        return new CollectionPresenterImpl();
    }

    /**
     * The toggle reveals the panel if it is hidden and leaves edit mode. Add opens the add screen
     * with request code 257, whose successful result reloads the list.
     */
    @OnClick({R.id.btn_edit, R.id.btn_add, R.id.btn_done, R.id.btn_toggle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toggle:
                if (!bottomShown && !animating) {
                    animating = true;
                    ViewAnimUtils.animateProperty(ll_bottom, "translationY", getResources().getDimensionPixelSize(2131167636), 0, 500L, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomShown = true;
                            animating = false;
                        }
                    });
                }
                setEditMode(false);
                break;
            case R.id.btn_edit:
                setEditMode(true);
                break;
            case R.id.btn_done:
                setEditMode(false);
                break;
            case R.id.btn_add:
                IntentUtils.startActivityForResultClass(thisActivity(), PointCollectionAddActivity.class, 257);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocation(boolean success, LatLng position) {
        // A successful fix centres the map at zoom 14 with the same panel offset as the locate
        // control, then loads collections; a failed fix changes neither.
        if (success) {
            LatLng offsetCenter;
            if (bottomShown) {
                offsetCenter = new LatLng(position.latitude - 0.04, position.longitude);
            } else {
                offsetCenter = position;
            }

            MapHelper.setCenterAndZoom(mapManager.getBaiduMap(), offsetCenter, 14);

            showLoading(getString(2131821169));
            mPresenter.loadCollections();
        }
    }

    @Override
    public void destroyPresenter() {
        // Empties and releases the loaded list after the base class's teardown.
        super.destroyPresenter();

        if (collections != null) {
            collections.clear();
            collections = null;
        }
    }
}
