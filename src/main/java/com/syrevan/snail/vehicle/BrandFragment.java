package com.syrevan.snail.vehicle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.greendao.BrandEntityDao;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.scroller.SideBar;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * One page of brands for a single vehicle type. Car and motorcycle show a cached or loaded brand
 * list. Van and other take a typed brand name. Electric bicycle needs no selection. Every path
 * returns its result to the hosting activity through setResult.
 */
public class BrandFragment extends BaseFragment<BrandPresenter2> implements BrandView {

    @BindView
    RecyclerView list_view;

    @BindView
    SideBar sideBar;

    @BindView
    TextView tvDialog;

    @BindView
    View viewEmpty;

    @BindView
    TextView tv_tips_1;

    @BindView
    TextView tv_tips_2;

    @BindView
    EditText edit_name;

    private BrandAdapter adapter;

    private int vehicleType = VehicleType.CAR.getId();

    private LinearLayoutManager layoutManager;

    /**
     * Side-bar handler. It puts the first brand for the touched letter at the top of the list; -1
     * means no brand starts with that letter.
     */
    private void scrollToLetter(String letter) {
        final int position = adapter.positionOfLetter(letter.charAt(0));
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Uses the holder's adapter position. The item may be null if the row is no longer in the
     * data, in which case the click is ignored.
     */
    private void onItemClick(final BaseAdapter adapter, final BaseViewHolder viewHolder, View view) {
        final int pos = viewHolder.getAdapterPosition();
        final BrandEntity brand = this.adapter.getItem(pos);
        if (brand != null) {
            new BrandSettingDialog(getActivity())
                    .setOnConfirmListener((dialog, fuel, model) -> BrandFragment.this.saveBrandSelection(brand, dialog, fuel, model))
                    .showWithDefaults("", "");

        }
    }

    /**
     * Fuel is required, so the dialog stays open on a blank fuel and the user can correct it. The
     * model may be empty.
     */
    private void saveBrandSelection(BrandEntity brand, DialogInterface dialog, String fuel, String model) {
        if (StringUtils.isBlank(fuel)) {
            showToast("请选择燃油型号");
            return;
        }
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("brand", brand);        // 品牌
        intent.putExtra("type", vehicleType);   // 车型
        intent.putExtra("model", model);        // 型号
        intent.putExtra("fuel", fuel);          // 燃油
        getActivity().setResult(Activity.RESULT_OK, intent);
        // Finishing is delayed 300 ms after the dialog is dismissed. The result is already set, so
        // the delay only affects timing.
        mHandler.postDelayed(this::finishWithBrand, 300);
    }

    private void finishWithBrand() {
        getActivity().finish();
    }

    /**
     * Submit button. Its meaning depends on the type: car and motorcycle reload brands from the
     * server, van and other ask for fuel and model for a typed brand, and bicycle returns at once.
     */
    @OnClick
    public void onClick(View view) {
        switch (VehicleType.valueOf(vehicleType)) {
            case CAR:
            case MOTORCYCLE:
                showLoading(getString(2131821169));
                mPresenter.loadBrands(vehicleType);
                break;
            case VAN:
            case OTHER: {
                // The text is trimmed, so input made only of spaces counts as blank and shows the
                // prompt.
                String model = edit_name.getText().toString().trim();
                if (!StringUtils.isBlank(model)) {
                    new BrandSettingDialog(view.getContext())
                            .setOnConfirmListener((dialog, fuel, name) -> saveCustomModel(model, dialog, fuel, name))
                            .showWithDefaults("", "");
                } else {
                    showToast("请输入品牌");
                }
            }
            break;
            // Bicycles return empty model and fuel strings and no "brand" extra. Receivers must
            // handle the missing brand.
            case ELECTRIC_BICYCLE: {
                Intent intent = new Intent();
                intent.putExtra("type", vehicleType);   // 车型
                intent.putExtra("model", "");           // 型号
                intent.putExtra("fuel", "");            // 燃油
                getActivity().setResult(Activity.RESULT_OK, intent);
                mHandler.postDelayed(this::finishWithoutModel, 300);
            }
            break;
        }
    }

    private void finishWithoutModel() {
        getActivity().finish();
    }

    /**
     * The stored model is the typed brand followed directly by the dialog's model text, with no
     * separator. For example, "Foo" and "X1" become "FooX1".
     */
    private void saveCustomModel(String model, DialogInterface dialog, String fuel, String name) {
        if (StringUtils.isBlank(fuel)) {
            showToast("请选择燃油型号");
            return;
        }
        dialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("type", vehicleType);               // 车型
        intent.putExtra("model", model + name); // 型号
        intent.putExtra("fuel", fuel);                      // 燃油
        getActivity().setResult(Activity.RESULT_OK, intent);
        mHandler.postDelayed(this::finishWithCustomModel, 300);
    }

    private void finishWithCustomModel() {
        getActivity().finish();
    }

    @Override
    protected int layoutId() {
        return 2131493128;
    }

    @Override
    public BrandPresenter2 createPresenter() {
        return new BrandPresenter();
    }

    /**
     * The presenter is created first so that loadBrands can be called below. The type argument is
     * read before the adapter is created, because BrandAdapter is built for that type.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisFragment());

        sideBar.setTextView(tvDialog);

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(layoutManager);

        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);

        vehicleType = getArguments().getInt("type", VehicleType.CAR.getId());
        adapter = new BrandAdapter(vehicleType);
        adapter.setOnItemClickListener(this::onItemClick);
        list_view.setAdapter(adapter);

        switch (VehicleType.valueOf(vehicleType)) {
            case CAR:
            case MOTORCYCLE:
                // Cached brands of this type are sorted by their letter column. This ordering is
                // what the side-bar letter jump relies on.
                List<BrandEntity> items = GreenDaoManager.getInstance()
                        .getSession()
                        .getBrandEntityDao()
                        .queryBuilder()
                        .where(BrandEntityDao.Properties.Type.eq(vehicleType))
                        .orderAsc(BrandEntityDao.Properties.Letters)
                        .list();
                // An empty cache triggers a network load. showBrands hides the loading indicator
                // on every outcome.
                if (ListUtils.isEmpty(items)) {
                    showLoading(getString(2131821169));
                    mPresenter.loadBrands(vehicleType);
                } else {
                    showBrands(null, items);
                }
                // Returns early so that the edit_name reset at the end applies only to van and
                // other.
                return;
            // Bicycle pages hide the name field and only show the hints.
            case ELECTRIC_BICYCLE:
                viewEmpty.setVisibility(View.VISIBLE);
                tv_tips_1.setVisibility(View.VISIBLE);
                tv_tips_2.setVisibility(View.VISIBLE);
                edit_name.setText("");
                edit_name.setVisibility(View.GONE);
                tv_tips_1.setText(getString(2131822848, VehicleType.ELECTRIC_BICYCLE.name(getContext())));
                tv_tips_2.setText(2131821135);
                return;
            case VAN:
                viewEmpty.setVisibility(View.VISIBLE);
                tv_tips_1.setVisibility(View.VISIBLE);
                tv_tips_2.setVisibility(View.VISIBLE);
                edit_name.setVisibility(View.VISIBLE);
                tv_tips_1.setText(getString(2131822849, VehicleType.VAN.name(getContext())));
                tv_tips_2.setText(2131821136);
                break;
            default:
                viewEmpty.setVisibility(View.VISIBLE);
                tv_tips_1.setVisibility(View.GONE);
                tv_tips_2.setVisibility(View.GONE);
                edit_name.setVisibility(View.VISIBLE);
                break;
        }
        edit_name.setText("");
    }

    @Override
    protected BrandFragment thisFragment() {
        return this;
    }

    /**
     * On success with data, the cached brands of this type are replaced rather than merged, so no
     * stale or duplicate rows remain. Other types are left untouched. An empty result shows the
     * empty view. An error leaves the current view unchanged.
     */
    @Override
    public void showBrands(Throwable err, List<BrandEntity> brands) {
        if (err == null) {

            if (!ListUtils.isEmpty(brands)) {
                AbstractDao brandDao = GreenDaoManager.getInstance()
                        .getSession()
                        .getBrandEntityDao();

                // Replace the cached brands of this vehicle type
                brandDao.queryBuilder()
                        .where(BrandEntityDao.Properties.Type.eq(vehicleType))
                        .buildDelete().executeDeleteWithoutDetachingEntities();


                brandDao.insertInTx(brands);
                adapter.setData(brands);
                adapter.notifyDataSetChanged();
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewEmpty.setVisibility(View.VISIBLE);
                tv_tips_1.setVisibility(View.VISIBLE);
                tv_tips_1.setText(2131820886);
                tv_tips_2.setVisibility(View.GONE);
                edit_name.setText("");
                edit_name.setVisibility(View.GONE);
            }
        }
        // Runs on every path, including errors, so the loading indicator shown before loadBrands
        // is always cleared.
        hideLoading();
    }
}
