/*
 * Shows one page of the guide: a fragment that reads an integer "position" from its arguments and
 * fills a background image, an icon, two text lines and a second icon with the resources and texts
 * for that page. The five views are assigned by Guide_ViewBinding, which looks them up by id in
 * the fragment's view.
 */
package com.syrevan.snail.guide;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.mvp.IPresenter;

public class Guide extends BaseFragment {
    /**
     * The five page views use the platform's android.R ids rather than app ids, and
     * Guide_ViewBinding looks them up by those same ids.
     */
    @BindView(android.R.id.background)
    ImageView background;
    @BindView(android.R.id.icon)
    ImageView icon;
    @BindView(android.R.id.text1)
    TextView text1;
    @BindView(android.R.id.text2)
    TextView text2;
    @BindView(android.R.id.icon1)
    ImageView icon1;

    @Override
    protected int layoutId() {
        return 2131493145;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // A missing "position" argument yields 0, the first page; getArguments() must be non-null,
        // which holds for every page GuideActivity creates, because each gets a Bundle.
        int position = getArguments().getInt("position", 0);

        // Any position other than 1..3 shows the first page
        switch (position) {
            case 0:
            default:
                background.setImageResource(2131231692);
                icon.setImageResource(2131231705);
                text1.setText("管车 · 用车 · 骑车");
                text2.setText("我们都要慢慢开");
                icon1.setImageResource(2131231709);
                break;
            case 1:
                background.setImageResource(2131231693);
                icon.setImageResource(2131231706);
                text1.setText("私车守护");
                text2.setText("定位车辆、保险、保养统统搞定");
                icon1.setImageResource(2131231710);
                break;
            case 2:
                background.setImageResource(2131231694);
                icon.setImageResource(2131231707);
                text1.setText("公车管理");
                text2.setText("位置管理、报销、报表全覆盖");
                icon1.setImageResource(2131231711);
                break;
            case 3:
                background.setImageResource(2131231695);
                icon.setImageResource(2131231708);
                text1.setText("重机骑士");
                text2.setText("共享位置出游更舒心");
                icon1.setImageResource(2131231712);
                break;
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is created: the page takes no data beyond its position argument.
        return null;
    }
}
