/*
 * Lists business-school videos under a header row whose buttons start partner or operator
 * applications; the adapter's member type, from the intent's roleId, decides what that header
 * shows. Video rows open in the in-app browser, and a successful application result updates the
 * member type and is passed back to the caller unchanged.
 */
package com.syrevan.snail.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.MemberType;
import com.syrevan.snail.contract.VideoPresenter;
import com.syrevan.snail.contract.VideoView2;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.Video;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.web.WebBrowserActivity;

import java.util.List;

public class BusinessSchoolActivity extends BaseActivity<VideoPresenter> implements VideoView2 {
    @BindView(R.id.listView)
    RecyclerView listView;
    private VideoAdapter adapter;

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Rows of view type 1 are the application header; every other row is a video whose data index
     * is one less than its list position.
     */
    private void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (holder.getItemViewType() == 1) {
            UserBean user = AccountManager.getInstance().getCurrentUser();
            // Free users get a dialog and cannot start either application.
            if (user.getUserType().isFree()) {
                showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                        .setMessage("体验账户不可使用，请使用手机号码注册后登录！")
                        .setPositiveButton(2131821003, (dialog, which) -> dialog.dismiss())
                        .create());
                return;
            }

            // Dispatches on the clicked child's id; both applications use request code 4112, which
            // onActivityResult checks.
            switch (view.getId()) {
                case R.id.btnBuy:
                    IntentUtils.startActivityForResultClass(thisActivity(), PartnerApplyActivity.class, 4112);
                    break;
                case R.id.btnApplyForBack:
                    IntentUtils.startActivityForResultClass(thisActivity(), OperatorApplyActivity.class, 4112);
                    break;
            }
        } else {
            // The header takes list position 0, so position 3 reads video item 2; a null item
            // means no page is opened.
            Video video = this.adapter.getItem(position - 1);
            if (video != null) {
                Intent intent = new Intent(thisActivity(), WebBrowserActivity.class);
                intent.putExtra("url", video.getUrl());
                intent.putExtra("title", video.getTitle());
                IntentUtils.startActivitySafely(thisActivity(), intent);
            }
        }
    }

    @Override
    public void showVideos(List<Video> videoList) {
        adapter.setData(videoList);
        adapter.notifyDataSetChanged();
        // The loading indicator shown in init is hidden only here, once the video list arrives.
        hideLoading();
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenterImpl();
    }

    @Override
    protected int layoutId() {
        return 2131492898;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        tvTitle.setText(2131822761);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        adapter = new VideoAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        listView.setAdapter(adapter);

        // Missing extra falls back to the MEMBER id.
        int roleId = this.getIntent().getIntExtra("roleId", MemberType.MEMBER.getId());
        adapter.setMemberType(roleId);

        showLoading(getString(2131821169));

        mPresenter.fetchVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, so the member type changes only when the application
        // screen returns an intent.
        if (requestCode == 4112 && resultCode == RESULT_OK && data != null) {
            // Defaults to PARTNER when the result carries no roleId.
            int roleId = data.getIntExtra("roleId", MemberType.PARTNER.getId());
            adapter.setMemberType(roleId);
            // Forwards the same intent as this activity's result, so whoever opened this screen
            // also learns the new role.
            setResult(RESULT_OK, data);
        }
    }

    /**
     * Narrows the return type so calls here get BusinessSchoolActivity without a cast.
     */
    @Override
    protected BusinessSchoolActivity thisActivity() {
        return this;
    }
}
