/*
 * A list-and-map screen for one vehicle's fences, driven by a reload cycle. loadFences asks the
 * presenter for the list; showFences redraws every circle, refills the adapter and reselects a
 * fence; selectFence then syncs the alarm boxes and the title. Changes happen either here, as
 * in/out type updates and deletes whose outcomes arrive in showError, or in the editor activity,
 * whose RESULT_OK comes back through onActivityResult. Each successful change reloads the list and
 * sets this screen's own RESULT_OK. The syncing and submitting flags are the shared state that
 * keeps these paths apart.
 */
package com.syrevan.snail.fence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.contract.FencePresenter;
import com.syrevan.snail.contract.FenceView;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.MapControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏列表
 * <p>
 * The fences of one vehicle (extra "carId") as circles on the map and rows in a list. A row
 * selects its fence for the in/out alarm boxes, or opens ElectronicFenceEditActivity to edit it,
 * or deletes it; the add button opens the editor for a new fence. Every change reloads the list
 * and sets RESULT_OK.
 */
public class ElectronicFenceActivity extends BaseMapActivity<FencePresenter> implements FenceView {

  /**
   * The two request codes only need to differ, as onActivityResult treats both the same way.
   */
  private static final int REQUEST_ADD = 4097;
  private static final int REQUEST_EDIT = 4098;

  @BindView(R.id.expand)
  ImageView imgExpand;
  @BindView(R.id.btn_add_bg)
  ImageView btn_add_bg;
  @BindView(R.id.btn_add)
  ImageView btnAdd;
  @BindView(R.id.layout_detail)
  LinearLayout layoutDetail;
  @BindView(R.id.cbx_in)
  CheckBox cbxIn;
  @BindView(R.id.cbx_out)
  CheckBox cbxOut;

  private TextView tvFenceName;

  /**
   * Read once from the intent, defaulting to 0, and passed both to the list query and to the
   * editor.
   */
  private int carId;
  private FenceAdapter adapter;
  /**
   * The fence that the boxes and title describe; null when the list is empty.
   */
  private FenceResponse selected;
  /**
   * The circles drawn for the last list, kept so the next reload can remove them.
   */
  private final List<Circle> circles = new ArrayList<>();
  /**
   * True while the boxes are set from code, so their listeners submit nothing.
   */
  private boolean syncing = false;
  /**
   * True from an update or delete until its result, so showError can tell it from a failed load.
   */
  private boolean submitting = false;

  @Override
  protected int layoutId() {
    return R.layout.activity_electronic_fence;
  }

  @Override
  public FencePresenter createPresenter() {
    return new ElectronicFencePresenterImpl();
  }

  @Override
  protected ElectronicFenceActivity thisActivity() {
    return this;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    mPresenter.create(thisActivity());
    tvTitle.setText("电子围栏");
    toolbar.setNavigationOnClickListener(this::onBackClick);

    carId = getIntent().getIntExtra("carId", 0);

    tvFenceName = findViewById(R.id.tv_fence_name);
    adapter = new FenceAdapter();
    adapter.setOnItemClickListener(this::onFenceItemClick);
    RecyclerView fenceList = findViewById(R.id.fence_list);
    fenceList.setAdapter(adapter);
    // The arrow's selected state starts in step with whatever visibility the layout declares.
    imgExpand.setSelected(layoutDetail.getVisibility() == View.VISIBLE);

    // Both boxes share one handler that reads both states, so a tap on either sends the combined
    // type.
    cbxIn.setOnCheckedChangeListener(this::onAlarmCheckedChanged);
    cbxOut.setOnCheckedChangeListener(this::onAlarmCheckedChanged);

    initMapView(new MapControlView.MapControlListener() {
      @Override
      public void onLocateCheckedChanged(CompoundButton compoundButton, boolean state) {
        MapHelper.moveTo(mapManager.getMap(), LocationHelper.getLatLng());
      }

      @Override
      public void onMapLoaded() {
      }
    });

    // The list is first fetched after initMapView, so showFences can draw circles on the map.
    loadFences();
  }

  /**
   * Bound to btn_add and show_fence_detail by the generated binding.
   */
  @OnClick({R.id.btn_add, R.id.show_fence_detail})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_add:
        Intent intent = new Intent(thisActivity(), ElectronicFenceEditActivity.class);
        intent.putExtra("carId", carId);
        IntentUtils.startActivityForResultSafely(thisActivity(), intent, REQUEST_ADD);
        break;
      case R.id.show_fence_detail:
        // Each tap toggles the detail panel and sets the arrow to match.
        boolean expand = layoutDetail.getVisibility() != View.VISIBLE;
        layoutDetail.setVisibility(expand ? View.VISIBLE : View.GONE);
        imgExpand.setSelected(expand);
        break;
      default:
        break;
    }
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  /**
   * button1 edits, button2 deletes after a confirmation; a tap elsewhere on the row selects it.
   */
  private void onFenceItemClick(BaseAdapter a, BaseViewHolder holder, View view) {
    FenceResponse fence = adapter.getItem(holder.getAdapterPosition());
    if (fence == null) {
      return;
    }
    switch (view.getId()) {
      case android.R.id.button1:
        Intent intent = new Intent(thisActivity(), ElectronicFenceEditActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("info", fence);
        IntentUtils.startActivityForResultSafely(thisActivity(), intent, REQUEST_EDIT);
        break;
      case android.R.id.button2:
        showDialog(new AlertDialog.Builder(thisActivity(), R.style.MyDialogStyle)
            .setMessage("确认删除围栏“" + fence.getName() + "”？")
            .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
            .setPositiveButton(R.string.dialog_sure, (dialog, which) -> {
              dialog.dismiss();
              // submitting is raised before the request, so showError handles its result as a
              // submit.
              submitting = true;
              showLoading("正在提交...");
              mPresenter.deleteFence(fence.getId());
            })
            .create());
        break;
      default:
        // Selecting sends nothing to the server; it only refreshes the boxes, the title and the
        // map.
        selectFence(fence);
        break;
    }
  }

  /**
   * The type keeps the editor's encoding: 1 in only, 2 out only, 3 both, 0 neither.
   */
  private void onAlarmCheckedChanged(CompoundButton button, boolean isChecked) {
    if (syncing || selected == null) {
      return;
    }
    // The update copies the selected fence and changes only its type and modifier.
    FenceUpdate update = new FenceUpdate();
    update.setData(selected);
    update.setId(selected.getId());
    update.setModifier(AccountManager.getInstance().getCurrentUser().getUserId());
    // For example, in checked and out unchecked gives 1 + 0 = 1, and both checked give 3.
    update.setType((cbxIn.isChecked() ? 1 : 0) + (cbxOut.isChecked() ? 2 : 0));
    submitting = true;
    showLoading("正在提交...");
    mPresenter.updateFence(update);
  }

  private void selectFence(FenceResponse fence) {
    selected = fence;
    // The flag brackets the two setChecked calls, whose listeners would otherwise send an update
    // back to the server.
    syncing = true;
    cbxIn.setChecked(fence != null && (fence.getType() == 1 || fence.getType() == 3));
    cbxOut.setChecked(fence != null && (fence.getType() == 2 || fence.getType() == 3));
    syncing = false;
    // Without a fence, the boxes are disabled and read unchecked.
    cbxIn.setEnabled(fence != null);
    cbxOut.setEnabled(fence != null);
    tvFenceName.setText(fence != null ? fence.getName() : "暂无围栏");
    // The map moves only to a real fence; onLocation covers the case with no fence.
    if (fence != null && mapView != null) {
      MapHelper.setCenterAndZoom(mapView.getMap(), fence.getLatLng(), 15);
    }
  }

  private void loadFences() {
    showLoading(getString(R.string.fence_loading));
    mPresenter.getFenceList(carId);
  }

  @Override
  public void showFences(List<FenceResponse> data) {
    hideLoading();
    adapter.setData(data);
    adapter.notifyDataSetChanged();

    // Old circles are removed first, so repeated reloads never stack duplicate overlays.
    for (Circle circle : circles) {
      circle.remove();
    }
    circles.clear();
    // The reselected fence is the new object from this response, so the boxes show the server's
    // current type.
    FenceResponse next = null;
    if (data != null) {
      for (FenceResponse fence : data) {
        if (mapView != null) {
          circles.add((Circle) mapView.getMap().addOverlay(new CircleOptions()
              .center(fence.getLatLng()).radius(fence.getRadius())
              .zIndex(ZIndex.CIRCLE.getZIndex())
              .fillColor(0x33FFD74E).stroke(new Stroke(8, 0xFFFFD74E))));
        }
        // The selection stays on the same fence across reloads.
        if (selected != null && fence.getId() == selected.getId()) {
          next = fence;
        }
      }
    }
    // With no previous match the first fence is chosen; an empty or null list leaves next null and
    // clears the selection.
    if (next == null && !ListUtils.isEmpty(data)) {
      next = data.get(0);
    }
    selectFence(next);
  }

  /**
   * A failed load only shows the error. After an update or delete, null means success; either way
   * the list is reloaded, which also puts the boxes back after a failure.
   */
  @Override
  public void showError(Throwable e) {
    hideLoading();
    if (!submitting) {
      if (e != null) {
        BaseModel.toast(e);
      }
      return;
    }
    // The flag is cleared before the reload, so a failing reload is reported as a load error and
    // not as a second submit result.
    submitting = false;
    if (e != null) {
      showToast("提交失败");
    } else {
      showToast("提交成功");
      setResult(RESULT_OK);
    }
    loadFences();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed editor run changes nothing here.
    if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      loadFences();
    }
  }

  @Override
  protected void onLocation(boolean isFirstLocate, LatLng latLng) {
    // Without a fence to show, the map starts at the device.
    if (isFirstLocate && selected == null && mapView != null) {
      // Only the first fix counts, so later updates do not pull the view away.
      MapHelper.setCenterAndZoom(mapView.getMap(), latLng, 15);
    }
  }
}
