/*
 * A fence editor screen that keeps one FenceInfo as the single edited state. init builds it either
 * as a FenceUpdate copied from the passed response or as a FenceAdd with defaults, and every
 * control writes into it. The name field, the radius bar and map panning update fenceInfo and the
 * drawn circle together, so what is submitted matches what is shown. Submit and delete go through
 * the presenter, and onSubmitResult closes the screen on success.
 */
package com.syrevan.snail.fence;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceInfo;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.MapControlView;
import com.syrevan.snail.widget.SimpleTextWatcher;

/**
 * 手机报警围栏
 * <p>
 * The user's fence for the phone alarm, opened by CloseAlarmActivity: with the "info" extra it
 * edits or deletes that fence, without it a new one is added for the current user. The map
 * centre is the fence centre and the bar sets the radius. Success closes with RESULT_OK.
 */
public class AlarmFenceActivity extends BaseMapActivity<AlarmFencePresenter> implements AlarmFenceView {

    /**
     * The radius bar runs from MIN_RADIUS to MIN_RADIUS + bar max, in metres.
     */
    private static final int MIN_RADIUS = 100;

    private EditText editName;
    private SeekBar seekRadius;
    private TextView tvRadius;

    /**
     * Its runtime type decides both the submit path and whether delete is offered.
     */
    private FenceInfo fenceInfo;
    /**
     * The overlay that mirrors fenceInfo's centre and radius; it is created in init before any
     * listener that moves it.
     */
    private Circle circle;

    @Override
    protected int layoutId() {
        return R.layout.activity_alarm_fence;
    }

    @Override
    public AlarmFencePresenter createPresenter() {
        return new AlarmFencePresenterImpl();
    }

    @Override
    protected AlarmFenceActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is bound to the activity first, since the submit and delete handlers call
        // into it.
        mPresenter.create(thisActivity());
        tvTitle.setText("报警围栏");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        editName = findViewById(R.id.edit_name);
        seekRadius = findViewById(R.id.seek_radius);
        tvRadius = findViewById(R.id.tv_radius);
        Button btnDelete = findViewById(R.id.btn_delete);

        UserBean user = AccountManager.getInstance().getCurrentUser();
        FenceResponse fenceResponse = getIntent().getParcelableExtra("info");
        if (fenceResponse != null) {
            // An edit keeps the stored fields through setData and records the current user as
            // modifier.
            fenceInfo = new FenceUpdate();
            ((FenceUpdate) fenceInfo).setData(fenceResponse);
            ((FenceUpdate) fenceInfo).setId(fenceResponse.getId());
            ((FenceUpdate) fenceInfo).setModifier(user.getUserId());
            // Delete is shown only in this branch, so onDeleteClick always sees a FenceUpdate.
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            fenceInfo = new FenceAdd();
            fenceInfo.setUserId(String.valueOf(user.getUserId()));
            fenceInfo.setType(3);
            fenceInfo.setoType(1);
            // A new fence starts with a 500 m radius around the last known location; onLocation
            // later moves it to the first fix.
            fenceInfo.setRadius(500);
            fenceInfo.setLatLng(LocationHelper.getLatLng());
            ((FenceAdd) fenceInfo).setCreater(user.getUserId());
            btnDelete.setVisibility(View.GONE);
        }

        // The text is set before the watcher is attached, so filling the field does not trigger an
        // update of its own.
        editName.setText(fenceInfo.getName());
        editName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String text) {
                fenceInfo.setName(text);
            }
        });

        initMapView(new MapControlView.MapControlListener() {
            @Override
            public void onLocateCheckedChanged(CompoundButton compoundButton, boolean state) {
                MapHelper.moveTo(mapManager.getMap(), LocationHelper.getLatLng());
            }

            @Override
            public void onMapLoaded() {
            }
        });
        // The fill is the stroke colour with alpha 0x33, drawn under a stroke of width 8.
        circle = (Circle) mapView.getMap().addOverlay(new CircleOptions()
                .center(fenceInfo.getLatLng()).radius(fenceInfo.getRadius())
                .zIndex(ZIndex.CIRCLE.getZIndex())
                .fillColor(0x33FFD74E).stroke(new Stroke(8, 0xFFFFD74E)));
        MapHelper.setCenterAndZoom(mapView.getMap(), fenceInfo.getLatLng(), 15);
        // The fence centre follows the map centre while panning.
        mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Every change during a pan or zoom moves the fence centre and circle, not only
                // the final position.
                setCenter(mapStatus.target);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });

        // The stored radius becomes bar progress: 500 m gives 400, and anything below 100 m is
        // clamped to 0.
        seekRadius.setProgress(Math.max(0, fenceInfo.getRadius() - MIN_RADIUS));
        tvRadius.setText(String.format("半径%s米", fenceInfo.getRadius()));
        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the radius, so setting progress from code leaves
                // fenceInfo untouched.
                if (fromUser) {
                    // Progress 0 gives 100 m, and progress 250 gives 350 m.
                    int radius = progress + MIN_RADIUS;
                    fenceInfo.setRadius(radius);
                    circle.setRadius(radius);
                    tvRadius.setText(String.format("半径%s米", radius));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
        btnDelete.setOnClickListener(this::onDeleteClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void setCenter(LatLng center) {
        // A null target is ignored, and the last centre is kept.
        if (center != null) {
            fenceInfo.setLatLng(center);
            circle.setCenter(center);
        }
    }

    /**
     * Submission requires a name; the type of fenceInfo chooses update or add.
     */
    private void onSubmitClick(View view) {
        if (StringUtils.isBlank(fenceInfo.getName())) {
            showToast("请输入围栏名称");
            return;
        }
        // The loading shown here is hidden by onSubmitResult, whichever way the request ends.
        showLoading("正在提交...");
        if (fenceInfo instanceof FenceUpdate) {
            mPresenter.updateFence((FenceUpdate) fenceInfo);
        } else {
            mPresenter.addFence((FenceAdd) fenceInfo);
        }
    }

    private void onDeleteClick(View view) {
        showDialog(new AlertDialog.Builder(thisActivity(), R.style.MyDialogStyle)
                .setMessage("确认删除该围栏？")
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
                    dialog.dismiss();
                    showLoading("正在提交...");
                    // The id comes from the update object copied in init.
                    mPresenter.deleteFence(((FenceUpdate) fenceInfo).getId());
                })
                .create());
    }

    @Override
    public void onSubmitResult(Throwable error) {
        hideLoading();
        // On failure the screen stays open with the edits kept in fenceInfo, so the user can
        // submit again.
        if (error != null) {
            showToast("提交失败");
        } else {
            showToast("提交成功");
            // RESULT_OK tells the caller that the fence changed.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only a new fence moves to the first fix; an edited one keeps its stored centre.
     */
    @Override
    protected void onLocation(boolean isFirstLocate, LatLng latLng) {
        // Later fixes never move the fence, so a position the user has panned to is not
        // overridden.
        if (isFirstLocate && fenceInfo instanceof FenceAdd && mapView != null) {
            setCenter(latLng);
            MapHelper.setCenterAndZoom(mapView.getMap(), latLng, 15);
        }
    }
}
