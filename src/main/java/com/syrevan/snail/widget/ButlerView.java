/*
 * Horizontally scrolling strip holding one CardView per Record constant, all built once in the
 * constructor. A single shared click listener reports the tapped card's Record together with the
 * VehicleDetail last passed to setVehicle. That vehicle is null until it is set.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syrevan.snail.bean.Record;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.util.AppInfoUtils;

/**
 * @Description Record 卡片的统一横向滚动视图
 */

public class ButlerView extends HorizontalScrollView {

    private VehicleDetail vehicle;
    private OnItemClickListener2 onItemClickListener;

    private LinearLayout cardContainer;

    /**
     * The instanceof check skips views that are not cards, and clicks are dropped while no
     * listener is set.
     */
    private final View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof CardView && onItemClickListener != null) {
                onItemClickListener.onItemClick(v, vehicle, ((CardView) v).getRecord());
            }
        }
    };

    public ButlerView(Context context) {
        this(context, null);
    }

    public ButlerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButlerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ButlerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // ScrollView 的内容都用一个动态 LinearLayout 装
        cardContainer = new LinearLayout(context);
        cardContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.setLayoutParams(params);
        // A HorizontalScrollView may hold only one direct child, so every card goes into this one
        // container.
        addView(cardContainer, 0);

        // 每个 Record 一张卡片, 按 ordinal 顺序排列
        for (Record card : Record.values()) {
            CardView childView = new CardView(getContext());
            childView.setRecord(card);
            childView.setOnClickListener(cardClickListener);
            // Cards are added in values() order, so each ordinal equals the current child count
            // and the index is always valid.
            cardContainer.addView(childView, card.ordinal());

            // 第一张卡片左侧留出间距, 每张卡片右侧留出间距
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            // For example, with three records the first card gets 13dp left and 7dp right, and the
            // other two get 0dp left and 7dp right.
            cardParams.setMargins(
                    card.ordinal() == 0 ? AppInfoUtils.dp2px(getContext(), 13) : 0, 0, AppInfoUtils.dp2px(getContext(), 7), 0);
        }
    }

    public VehicleDetail getVehicle() {
        return vehicle;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The vehicle is only stored, and the cards are not redrawn; it is just passed along with the
     * next click.
     */
    public void setVehicle(VehicleDetail vehicle) {
        this.vehicle = vehicle;
    }

    public interface OnItemClickListener2 {

        void onItemClick(View view, VehicleDetail vehicle, Record card);
    }
}
