/*
 * Map screen that adds or edits a saved place. The intent's "info" extra picks the mode: a
 * CollectionResponse means editing through CollectionPointUpdate, a suggestion means adding a
 * point prefilled there, and no extra means adding at the device's location. Each finished map
 * pan, and each location fix, updates the coordinates on collectionInfo and queues a reverse
 * geocode through the handler after 300 ms. That geocode appends a place description to the name.
 * The category click opens a dialog whose confirm step checks type and name and then calls the
 * presenter's add or update; a success returns RESULT_OK.
 */
package com.syrevan.snail.collection;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.bean.CollectionInfo;
import com.syrevan.snail.bean.CollectionPointInfo;
import com.syrevan.snail.bean.CollectionPointUpdate;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.contract.CollectionPresenter;
import com.syrevan.snail.contract.CollectionView;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.MapControlView;

import java.util.List;

/**
 * 在地图上选择常用位置并保存（添加或修改）
 */
public class PointCollectionEditActivity extends BaseMapActivity<CollectionPresenter> implements CollectionView, ICallback<Message>, OnGetGeoCoderResultListener {

    /**
     * Stays null until it is set from the intent or from the first location fix. onLocation reads
     * null as "no target was given".
     */
    private LatLng selectedLatLng = null;//选择的地点
    /**
     * Created in createPresenter and destroyed in destroyPresenter.
     */
    private GeoCoder geoCoder;//逆地理编码
    /**
     * Created on the first category click and reused after that.
     */
    private CollectSettingDialog settingDialog;
    /**
     * Holds a CollectionPointUpdate when editing and a CollectionPointInfo when adding. The
     * instanceof checks in onSaveConfirmed rely on this.
     */
    private CollectionInfo collectionInfo;//常用位置数据

    @Override
    protected PointCollectionEditActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_collection_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // The loading indicator stays up until the map-loaded callback hides it.
        showLoading(getString(R.string.loading_writing));
        geoCoder.setOnGetGeoCodeResultListener(thisActivity());
        initMapView(new MapControlView.MapControlListener() {
            @Override
            public void onMapLoaded() {
                hideLoading();
                // The listener is attached only after the map has loaded, so pans before then are
                // not tracked.
                mapManager.getBaiduMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        // Only the end of a pan is handled. The new map centre becomes the point's
                        // coordinates, and a reverse geocode is queued 300 ms later; a newer pan
                        // cancels the one still pending.
                        LatLng latLng = mapStatus.target;
                        if (collectionInfo != null) {
                            collectionInfo.setLng(latLng.longitude);
                            collectionInfo.setLat(latLng.latitude);
                            mHandler.removeMessages(257);
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(257, latLng), 300);
                        }
                    }
                });
            }

            @Override
            public void onLocateCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //跳转到当前位置
                MapHelper.moveTo(mapManager.getBaiduMap(), LocationHelper.getLatLng());
            }
        });
        UserBean currentUser = AccountManager.getInstance().getCurrentUser();
        Parcelable parcelable = getIntent().getParcelableExtra("info");
        // Edit mode keeps the server id and user id in an update object and copies the existing
        // fields from the response.
        if (parcelable instanceof CollectionResponse) {
            tvTitle.setText(String.format("%s常用位置修改", currentUser.getUserType().isCompany() ? "企业" : "个人"));
            CollectionResponse pointResponse = (CollectionResponse) parcelable;
            selectedLatLng = pointResponse.getLatLng();
            //编辑位置
            collectionInfo = new CollectionPointUpdate(pointResponse.getId(), currentUser.getUserId());
            collectionInfo.setData(parcelable);
        } else {
            tvTitle.setText(String.format("%s常用位置添加", currentUser.getUserType().isCompany() ? "企业" : "个人"));
            //添加位置
            if (parcelable instanceof SuggestionResult.SuggestionInfo) {
                SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) parcelable;
                selectedLatLng = info.getPt();
                collectionInfo = new CollectionPointInfo(currentUser.getUserId());
                collectionInfo.setName(info.getKey() + "_" + info.getKey());
                collectionInfo.setLng(selectedLatLng.longitude);
                collectionInfo.setLat(selectedLatLng.latitude);
                // Both add paths set oType to 2.
                collectionInfo.setoType(2);
            } else {
                collectionInfo = new CollectionPointInfo(currentUser.getUserId());
                collectionInfo.setoType(2);
            }
        }
    }

    @OnClick(R.id.tv_category)
    public void onClick() {
        if (settingDialog == null) {
            settingDialog = new CollectSettingDialog(thisActivity()).setListener((dialog, position, title) -> {
                onSaveConfirmed(dialog, position, title);
            });
        }
        // The dialog opens showing the point's current type and name.
        settingDialog.showWithData(collectionInfo.getType(), collectionInfo.getName());
    }

    private void onSaveConfirmed(DialogInterface dialog, int position, String title) {
        String msg;
        // A position of 0 or less means no type was chosen. For example, position 0 shows the type
        // prompt, position 2 with a blank title shows the name prompt, and position 2 with a title
        // saves.
        if (position <= 0) {
            msg = "请选择位置类型";
        } else if (StringUtils.isBlank(title)) {
            msg = "请输入位置名称";
        } else {
            // Valid input closes the dialog before the request is sent. Invalid input falls
            // through to a toast and leaves the dialog open.
            dialog.dismiss();
            collectionInfo.setType(position);
            // The stored name is the typed title, an underscore, then the current address.
            collectionInfo.setName(title + "_" + collectionInfo.getAddress());
            if (collectionInfo instanceof CollectionPointUpdate) {
                mPresenter.updateCollectionPoint((CollectionPointUpdate) collectionInfo);
            } else if (collectionInfo instanceof CollectionPointInfo) {
                mPresenter.addCollectionPoint((CollectionPointInfo) collectionInfo);
            }
            return;
        }
        showToast(msg);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void showCollections(Throwable throwable, List<CollectionResponse> list) {

    }

    @Override
    public void showResult(Throwable throwable) {
        // A null throwable means the add or update succeeded, so the screen returns RESULT_OK,
        // which the add screen then passes on.
        if (throwable == null) {
            setResult(Activity.RESULT_OK);
            thisActivity().finish();
        } else {
            // On failure the dialog is already closed, so the user has to reopen it to try again.
            showToast(throwable.getMessage());
        }
    }

    @Override
    public void destroyPresenter() {
        super.destroyPresenter();
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    @Override
    public CollectionPresenter createPresenter() {
        mHandler.register(thisActivity());
        geoCoder = GeoCoder.newInstance();
        return new CollectionPresenterImpl();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed result is ignored and the name stays unchanged.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            String description = reverseGeoCodeResult.getSematicDescription();
            // Appends on every result. For example, a name "A_B" with description "C" becomes
            // "A_B_C", and a later geocode appends again.
            collectionInfo.setName(collectionInfo.getName() + "_" + description);
            //刷新位置信息
            if (settingDialog != null && settingDialog.isShowing()) {
                // An open dialog is refreshed with the geocoded address as its text.
                settingDialog.showWithData(collectionInfo.getType(), reverseGeoCodeResult.getAddress());
            }
        }
    }

    @Override
    public void onLocation(boolean isSuccessful, LatLng latLng) {
        if (isSuccessful) {
            // A location fix becomes the point only when no target came from the intent.
            if (selectedLatLng == null) {
                selectedLatLng = latLng;//只有没有目标位置时，才认为定位的位置是需要的目标位置
                collectionInfo.setLng(latLng.longitude);
                collectionInfo.setLat(selectedLatLng.latitude);
            }
            // Centres the map at zoom 18 on the target, whether it was given or located, then
            // queues a geocode the same way a pan does.
            MapHelper.setCenterAndZoom(mapView.getMap(), selectedLatLng, 18);
            mHandler.removeMessages(257);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(257, selectedLatLng), 300);
        }
    }

    @Override
    public void callback(Message message) {
        if (message.what == 257) {
            LatLng latLng = (LatLng) message.obj;
            //逆地理编码，获取地区位置等信息
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(500));
        }
    }
}
