/*
 * Lets the user place and size one alarm fence on a Baidu map, then submit it as a new fence or as
 * an edit of the fence passed in the intent. The map center is the fence center, and a marker at a
 * saved screen point marks the edge. Panning moves the center and dragging the marker moves the
 * edge; both end in updateRadius, which writes the radius to fenceInfo and to the circle. A
 * handler runs two deferred jobs: the delayed first drawing of the fence and a debounced
 * place-suggestion search.
 */
package com.syrevan.snail.fence;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseMapActivity;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.bean.FenceAdd;
import com.syrevan.snail.bean.FenceInfo;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.FenceUpdate;
import com.syrevan.snail.collection.SearchSuggestionAdapter;
import com.syrevan.snail.contract.FencePresenter;
import com.syrevan.snail.contract.FenceView;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.map.MapHelper;
import com.syrevan.snail.map.ZIndex;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.MapControlView;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.List;

/**
 * 电子围栏设置
 */

public class ElectronicFenceEditActivity extends BaseMapActivity<FencePresenter>
    implements FenceView, ICallback<Message>, OnGetSuggestionResultListener {

  /**
   * Handler message codes: MSG_INIT_FENCE draws the fence, and MSG_SEARCH carries a search keyword
   * in obj.
   */
  private static final int MSG_INIT_FENCE = 0x100;
  private static final int MSG_SEARCH = 0x101;

  @BindView(R.id.edit_search)
  EditText edit_search;
  @BindView(R.id.list_view)
  RecyclerView list_view;

  @BindView(R.id.edit_name)
  EditText edit_name;
  @BindView(R.id.cbx_in)
  CheckBox cbx_in;
  @BindView(R.id.cbx_out)
  CheckBox cbx_out;

  /**
   * Holds a FenceUpdate when an existing fence came in the intent, otherwise a FenceAdd; its
   * runtime class decides which request onClick sends.
   */
  private FenceInfo fenceInfo;

  private SearchSuggestionAdapter suggestionAdapter;
  private boolean dragging = false;

  private Marker marker;
  private Circle circle;
  /**
   * Screen position of the marker; it is the hit target for drags and stays fixed while the map
   * pans.
   */
  private Point touchPoint;
  private UserBean user;

  private SuggestionSearch suggestionSearch;

  @Override
  protected void init(Bundle savedInstanceState) {
    mPresenter.create(thisActivity());
    tvTitle.setText("电子围栏位置");

    toolbar.setNavigationOnClickListener(v -> onBackClick(v));

    suggestionAdapter = new SearchSuggestionAdapter();
    suggestionAdapter.setOnItemClickListener((adapter, holder, view) ->
        onSuggestionClick(adapter, holder, view));
    list_view.setAdapter(suggestionAdapter);

    // suggestionSearch is created in createPresenter, so this line relies on that having run
    // first.
    suggestionSearch.setOnGetSuggestionResultListener(thisActivity());

    user = AccountManager.getInstance().getCurrentUser();
    showLoading(getString(R.string.fence_loading));

    int carId = getIntent().getIntExtra("carId", 0);
    FenceResponse fenceResponse = getIntent().getParcelableExtra("info");


    // An incoming FenceResponse means edit mode: its data, its id and the current user as modifier
    // are copied into a FenceUpdate.
    if (fenceResponse != null) {
      fenceInfo = new FenceUpdate();
      fenceInfo.setCarId(carId);
      ((FenceUpdate) fenceInfo).setData(fenceResponse);
      ((FenceUpdate) fenceInfo).setId(fenceResponse.getId());
      ((FenceUpdate) fenceInfo).setModifier(user.getUserId());
    } else {
      fenceInfo = new FenceAdd();
      fenceInfo.setCarId(carId);
      // Type 3 is the both-boxes value in the checkbox mapping, so a new fence starts with the in
      // and out alarms both checked.
      fenceInfo.setType(3);
      fenceInfo.setoType(1);
      ((FenceAdd) fenceInfo).setCreater(user.getUserId());
    }

    initMapView(new MapControlView.MapControlListener() {
      @Override
      public void onLocateCheckedChanged(CompoundButton compoundButton, boolean state) {
        MapHelper.moveTo(mapManager.getMap(), LocationHelper.getLatLng());
      }

      @Override
      public void onMapLoaded() {
      }
    });
    mapView.showZoomControls(false);
    mapView.getMap().setOnMapTouchListener(this::onMapTouch);

    mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
      @Override
      public void onMapStatusChangeStart(MapStatus mapStatus) {

      }

      @Override
      public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

      }

      // Reacting to every status change, not only the final one, keeps the circle and marker in
      // step while the map moves.
      @Override
      public void onMapStatusChange(MapStatus mapStatus) {
        LatLng center = mapStatus.target;
        onMapCenterChanged(center);
      }

      @Override
      public void onMapStatusChangeFinish(MapStatus mapStatus) {

      }
    });


    edit_search.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(String text) {
        // Dropping any queued search first debounces typing: a keyword is searched only after 500
        // ms with no further change, so typing "abc" quickly sends a single request for "abc".
        mHandler.removeMessages(MSG_SEARCH);
        if (!StringUtils.isBlank(text)) {
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SEARCH, text), 500);
        } else {
          suggestionAdapter.setData(null);
          suggestionAdapter.notifyDataSetChanged();
          list_view.setVisibility(View.GONE);
        }
      }
    });

    edit_name.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(String text) {
        fenceInfo.setName(text);
      }
    });
    cbx_in.setOnCheckedChangeListener(this::onInCheckedChanged);
    cbx_out.setOnCheckedChangeListener(this::onOutCheckedChanged);
    // The fence is drawn 2000 ms after init, through the handler, rather than right away.
    mapView.postDelayed(this::postInitFence, 2 * 1000);

  }

  @Override
  public FencePresenter createPresenter() {
    // Registers this activity as the handler callback and creates the suggestion search; init uses
    // both, so this has to run first.
    mHandler.register(thisActivity());
    suggestionSearch = SuggestionSearch.newInstance();
    return new ElectronicFencePresenterImpl();
  }


  @Override
  protected int layoutId() {
    return R.layout.activity_electronic_fence_edit;
  }

  @OnClick(R.id.confirm_fence)
  public void onClick() {
    // A blank name stops the submit with a toast; when there is no presenter, nothing is sent.
    if (StringUtils.isBlank(fenceInfo.getName())) {
      showToast("请输入围栏名称");
      return;
    }
    if (mPresenter != null) {
      if (fenceInfo instanceof FenceUpdate) {
        mPresenter.updateFence(((FenceUpdate) fenceInfo));
      } else if (fenceInfo instanceof FenceAdd) {
        mPresenter.addFence(((FenceAdd) fenceInfo));
      }
    }
  }

  @Override
  protected ElectronicFenceEditActivity thisActivity() {
    return this;
  }

  /**
   * Handles the submit result. A null error means success, which sets RESULT_OK and closes the
   * screen; any error keeps the screen open for another try.
   */
  @Override
  public void showError(Throwable e) {
    hideLoading();
    if (e != null) {
      showToast("提交失败");
    } else {
      showToast("提交成功");
      setResult(RESULT_OK);
      finish();
    }
  }


  @Override
  public void showFences(List<FenceResponse> fences) {
  }

  @Override
  public void destroyPresenter() {
    super.destroyPresenter();
    if (suggestionSearch != null) {
      suggestionSearch.destroy();
      suggestionSearch = null;
    }
  }

  /**
   * Type encodes the boxes as in = 1, out = 2, both = 3 and neither = 0. Checking in while out is
   * already on gives 3, and unchecking in afterwards gives 2.
   */
  private void onInCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fenceInfo.setType(isChecked ? (cbx_out.isChecked() ? 3 :
        1) : (cbx_out.isChecked() ? 2 :
        0));
  }

  /**
   * Same mapping from the other box: checking out alone gives 2, or 3 when in is on; unchecking
   * out leaves 1 or 0.
   */
  private void onOutCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fenceInfo.setType(isChecked ? (cbx_in.isChecked() ? 3 :
        2) : (cbx_in.isChecked() ? 1 :
        0));
  }

  private void postInitFence() {
    mHandler.sendEmptyMessage(MSG_INIT_FENCE);
  }

  /**
   * The radius is the ground distance in metres between center and edge marker, cut to an int;
   * nothing happens before showFence has created the circle.
   */
  private void updateRadius(LatLng center, LatLng marker) {
    if (mapView == null || circle == null) {
      return;
    }
    int radius = (int) DistanceUtil.getDistance(center, marker);
    fenceInfo.setRadius(radius);
    circle.setRadius(radius);
    circle.setCenter(center);
  }

  /**
   * Shows the name and checkboxes, then creates the circle and the drag marker once each. For a
   * new fence, the initial radius is the ground distance from the center to a point offset
   * diagonally by icon_fence_anchor_size pixels.
   */
  private void showFence(FenceInfo fence) {
    edit_name.setText(fence.getName());
    int type = fence.getType();
    cbx_in.setChecked(type == 3 ||
        type == 1);
    cbx_out.setChecked(type == 3 ||
        type == 2);
    if (mapView != null) {
      LatLng center = fence.getLatLng();

      // The untouched edge is found in screen space: the center's pixel is shifted right and down
      // by the anchor size, then mapped back to a LatLng.
      Point centerPoint = mapView.getMap().getProjection().toScreenLocation(center);
      int pointOffset = getResources().getDimensionPixelSize(R.dimen.icon_fence_anchor_size);
      centerPoint.offset(pointOffset, pointOffset);
      LatLng marker = mapView.getMap().getProjection().fromScreenLocation(centerPoint);
      int radius = (int) DistanceUtil.getDistance(center, marker);
      // For an edited fence the marker slides along the same diagonal so it lands on the stored
      // radius. For example, an offset distance of 100 m and a stored radius of 250 m give a scale
      // of 2.5, which puts the marker about 2.5 times as far out. A zero on either side skips the
      // scaling.
      if (fence instanceof FenceUpdate && fence.getRadius() > 0 && radius > 0) {
        double scale = fence.getRadius() / (double) radius;
        marker = new LatLng(center.latitude + (marker.latitude - center.latitude) * scale,
            center.longitude + (marker.longitude - center.longitude) * scale);
        radius = (int) fence.getRadius();
      }
      // An edited fence keeps its stored radius; a new fence takes the offset radius.
      fenceInfo.setRadius(radius);

      //添加圆形
      if (circle == null) {
        // The circle and the marker are each created only once, so a later showFence updates the
        // name, boxes and radius but leaves the existing overlays in place.
        CircleOptions circleOverlay = new CircleOptions().center(center).radius(radius)
            .zIndex(ZIndex.CIRCLE.getZIndex())
            .fillColor(0x33FFD74E).stroke(new Stroke(8, 0xFFFFD74E));
        circle = (Circle) mapView.getMap().addOverlay(circleOverlay);
      }

      if (this.marker == null) {
        //添加操作图标
        View markerView = LayoutInflater.from(this).inflate(R.layout.view_location_fence, null);
        markerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        BitmapDescriptor markerBD =
            BitmapDescriptorFactory.fromView(markerView);
        // The map does not drag the marker; onMapTouch moves it by hand so the radius can be
        // updated on each move.
        MarkerOptions markerOptions = new MarkerOptions().position(marker)
            .anchor(0.5f, 0.5f)
            .draggable(false)
            .zIndex(ZIndex.MARKER.getZIndex())
            .icon(markerBD);
        this.marker = (Marker) mapView.getMap().addOverlay(markerOptions);
        // Saving the marker's pixel position gives onMapTouch its hit target and gives
        // onMapCenterChanged the fixed edge point.
        this.touchPoint = mapView.getMap().getProjection().toScreenLocation(marker);
      }

    }
    hideLoading();
  }


  /**
   * The map center becomes the fence center, while the marker keeps its screen point and its
   * LatLng is re-read from that pixel. Zooming therefore changes the radius, because the same
   * pixel offset spans a different ground distance.
   */
  private void onMapCenterChanged(LatLng center) {
    if (mapView == null || marker == null) {
      return;
    }
    fenceInfo.setLatLng(center);
    LatLng markerLatLng = mapView.getMap().getProjection().fromScreenLocation(touchPoint);
    marker.setPosition(markerLatLng);
    updateRadius(center, markerLatLng);
  }

  @Override
  public void onLocation(boolean result, LatLng location) {
    if (result) {
      // Only a new fence takes the located position; an edited fence keeps its stored center.
      // Either way, the map centres on the fence center at zoom 16.
      if (fenceInfo instanceof FenceAdd) {
        fenceInfo.setLatLng(location);
      }
      MapHelper.setCenterAndZoom(mapView.getMap(), fenceInfo.getLatLng(), 16);
    }
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  private void onSuggestionClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
    SuggestionResult.SuggestionInfo info = suggestionAdapter.getItem(holder.getAdapterPosition
        ());
    if (mapView != null && info != null) {
      MapHelper.moveTo(mapView.getMap(), info.getPt());
    }
    list_view.setVisibility(View.GONE);
  }

  private void onMapTouch(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A press counts as grabbing the marker when it lands within 30 pixels of touchPoint on
        // both axes, for example 20 px right and 25 px up. Map gestures are then turned off so the
        // drag doesn't also pan the map.
        if (touchPoint != null && (Math.abs(touchPoint.x - event.getX()) < 30 &&
            Math.abs(touchPoint.y - event.getY()) < 30)) {
          mapView.getMap().getUiSettings().setAllGesturesEnabled(false);
          dragging = true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (dragging && marker != null) {
          // touchPoint follows the finger, so the new edge point stays fixed on screen during
          // later pans.
          touchPoint = new Point((int) event.getX(), (int) event.getY());
          LatLng markerLatLng =
              mapView.getMap().getProjection().fromScreenLocation(touchPoint);
          marker.setPosition(markerLatLng);
          // The center is read from fenceInfo, so only the radius changes during a drag.
          updateRadius(fenceInfo.getLatLng(), markerLatLng);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Any finger lift re-enables map gestures but leaves rotate and overlook off.
        dragging = false;
        UiSettings mapSettings = mapView.getMap().getUiSettings();
        mapSettings.setAllGesturesEnabled(true);
        mapSettings.setRotateGesturesEnabled(false);
        mapSettings.setOverlookingGesturesEnabled(false);
        break;
      default:
        break;
    }
  }

  @Override
  public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    if (suggestionResult != null) {
      List<SuggestionResult.SuggestionInfo> suggestions = suggestionResult
          .getAllSuggestions();
      suggestionAdapter.setData(suggestions);
      suggestionAdapter.notifyDataSetChanged();
      list_view.setVisibility(View.VISIBLE);
      list_view.bringToFront();
    }
  }

  @Override
  public void callback(Message msg) {
    switch (msg.what) {
      case MSG_INIT_FENCE:
        showFence(fenceInfo);
        break;
      case MSG_SEARCH:
        String keyword = ((String) msg.obj);
        // Suggestions are limited to one city: the current location's city when it is known,
        // otherwise a fixed default.
        String cityName = "南京";
        BDLocation location = LocationHelper.getLocation();
        if (location != null && !StringUtils.isBlank(location.getCity())) {
          cityName = location.getCity();
        }
        suggestionSearch
            .requestSuggestion((new SuggestionSearchOption()).city(cityName)
                .keyword(keyword));

        break;
      default:
        break;
    }
  }
}
