/*
 * Screen for starting a new saved place. It has two tabs (keyword search and picking on the map),
 * a search box whose text is debounced through the shared handler into a map suggestion search,
 * and a list of suggestions. Choosing a suggestion, or the second tab, opens the edit screen with
 * request code 257. When that screen returns RESULT_OK, this one also returns RESULT_OK and
 * finishes. The suggestion search that init wires up is created in createPresenter, so that call
 * must come first, and destroyPresenter releases it.
 */
package com.syrevan.snail.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.bean.CollectionResponse;
import com.syrevan.snail.contract.CollectionPresenter;
import com.syrevan.snail.contract.CollectionView;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.util.List;

/**
 * 添加常用地点
 */
public class PointCollectionAddActivity extends BaseActivity<CollectionPresenter> implements CollectionView, ICallback<Message>, OnGetSuggestionResultListener {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * Set in createPresenter and destroyed in destroyPresenter, after which it is null.
     */
    private SuggestionSearch suggestionSearch;//在线建议搜索
    private SearchSuggestionAdapter adapter;//建议项适配器
    @Override
    protected PointCollectionAddActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_point;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // Clears any tabs from the layout before adding the two custom ones, so every tab has the
        // custom view that the listener reads.
        tab_layout.removeAllTabs();
        // The listener is attached before the tabs are added, so the final select() of tab 0
        // styles it. A selected tab gets blue, bold 17sp text and a visible underline; an
        // unselected tab gets gray, regular 15sp text and a hidden underline.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTab = customView.findViewById(android.R.id.text1);
                customView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                TextPaint paint = tvTab.getPaint();
                paint.setColor(ContextCompat.getColor(thisActivity(), R.color.textColorBlue));
                paint.setTextSize(AppInfoUtils.sp2px(thisActivity(), 17));
                paint.setFakeBoldText(true);
                // Tab 1 opens the edit screen with no "info" extra. That screen treats this as
                // adding a point at the device's current location.
                if (tab.getPosition() == 1) {
                    IntentUtils.startActivityForResultClass(thisActivity(), PointCollectionEditActivity.class, 257);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTab = customView.findViewById(android.R.id.text1);
                customView.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                TextPaint paint = tvTab.getPaint();
                paint.setColor(ContextCompat.getColor(thisActivity(), R.color.textColorGray));
                paint.setTextSize(AppInfoUtils.sp2px(thisActivity(), 15));
                paint.setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both tabs are added unselected, so no selection callback fires until tab 0 is selected
        // at the end of init.
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.widget_tabs_title_layout).setText("地点搜索"), false);
        tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.widget_tabs_title_layout).setText("地图选点"), false);
        adapter = new SearchSuggestionAdapter();
        listView.setAdapter(adapter);
        suggestionSearch.setOnGetSuggestionResultListener(thisActivity());
        editSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s) {
                // Each text change cancels the pending search, so only text left unchanged for 500
                // ms is searched. For example, typing "abc" quickly leaves one queued message
                // carrying "abc".
                mHandler.removeMessages(257);
                if (!StringUtils.isBlank(s)) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(257, s), 500);
                } else {
                    // Blank input clears the list instead of searching.
                    adapter.setData(null);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
        // Selecting tab 0 last runs onTabSelected, which styles it as active. It opens nothing,
        // because only position 1 launches the edit screen.
        tab_layout.getTabAt(0).select();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void destroyPresenter() {
        super.destroyPresenter();
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
            suggestionSearch = null;
        }
    }

    @Override
    public CollectionPresenter createPresenter() {
        // Registers this activity as the handler's callback, so the delayed 257 messages reach
        // callback().
        mHandler.register(thisActivity());
        suggestionSearch = SuggestionSearch.newInstance();
        return new CollectionPresenterImpl();
    }

    @Override
    public void callback(Message message) {
        // Here 257 is the debounced search message. The same number also serves as the activity
        // request code, but handler messages and activity results are separate channels.
        if (message.what == 257) {
            String keyword = (String) message.obj;
            BDLocation location = LocationHelper.getLocation();
            // Uses the city of the last known location, and falls back to a fixed city when there
            // is no location or its city is blank.
            String city = (location != null && !StringUtils.isBlank(location.getCity())) ? location.getCity() : "南京";
            suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyword));
        }
    }

    private void onItemClick(BaseAdapter baseAdapter,
                             BaseViewHolder baseViewHolder,
                             View view) {
        int position = baseViewHolder.getAdapterPosition();
        // The chosen suggestion is passed as the "info" extra, which the edit screen treats as a
        // new point prefilled at that suggestion.
        SuggestionResult.SuggestionInfo item = adapter.getItem(position);
        Intent intent = new Intent(thisActivity(), PointCollectionEditActivity.class);
        intent.putExtra("info", item);
        IntentUtils.startActivityForResultSafely(thisActivity(), intent, 257);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the edit screen's success on to this screen's caller. A cancel leaves this screen
        // open.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            thisActivity().finish();
        }
    }

    /**
     * Empty, because this screen makes no presenter requests beyond create.
     */
    @Override
    public void showCollections(Throwable throwable, List<CollectionResponse> list) {

    }

    @Override
    public void showResult(Throwable throwable) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result leaves the list unchanged; a non-null result replaces the whole list.
        if (suggestionResult != null) {
            List<SuggestionResult.SuggestionInfo> allSuggestions = suggestionResult.getAllSuggestions();
            adapter.setData(allSuggestions);
            adapter.notifyDataSetChanged();
        }
    }
}
