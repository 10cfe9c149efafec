/*
 * Header row for a card in the route result list; it shows a title, an optional subtitle and an
 * icon, and for the first card it restyles itself as the bottom panel is dragged. cellInited
 * stores the cell and fetches the bottom panel controller and the group adapter from the cell's
 * service manager, and it must run before binding. postBindView then fills the texts from
 * HeadData, resets padding and margin, and marks the view as the top card when its card starts at
 * adapter position 0. A top card registers as a bottom panel listener, so each
 * onScrollProgressChanged call runs changeByScrollProgress, which maps the progress value onto top
 * padding, title scale, title left margin and subtitle and icon visibility. postUnBindView
 * unregisters the listener and clears the top-card flag.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.head;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.model.PanelScrollModel;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelController;
import com.baidu.navisdk.module.routeresultbase.view.template.card.CardModelHolder;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.GroupBasicAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.Card;
import com.baidu.navisdk.ui.widget.recyclerview.structure.BaseCell;
import com.baidu.navisdk.ui.widget.recyclerview.structure.view.IRecyclerViewLifeCycle;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.Range;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.common.NaviLog;

public class CardHeadCell extends RelativeLayout implements IRecyclerViewLifeCycle, BottomPanelController.BottomPanelListener {

    private static final int INIT_TEXT_MARGIN_LEFT = ScreenUtil.getInstance().dip2px(19);
    private static final int INIT_TEXT_MARGIN_RIGHT = ScreenUtil.getInstance().dip2px(14);

    /**
     * Tip text put in the subtitle at low progress when the bound HeadData has no subtitle of its
     * own.
     */
    private static final String TIP_SEE_MORE_INFO = "\u62c9\u8d77\u67e5\u770b\u66f4\u591a\u8be6\u60c5\u4fe1\u606f";

    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    private BaseCell cell;
    private GroupBasicAdapter adapter;

    /**
     * Only set true in postBindView and only cleared in postUnBindView; while false, scroll
     * progress is ignored.
     */
    private boolean isTopCard;
    private BottomPanelController bottomPanel;
    /**
     * Controls whether the icon is made visible at progress below 5; above that the icon is always
     * hidden.
     */
    private boolean showIcon;

    public CardHeadCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardHeadCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the layout's widgets become children that findViewById can
        // reach.
        inflate(getContext(), R.layout.nsdk_layout_route_result_card_cell_title, this);
        icon = findViewById(R.id.iv);
        title = findViewById(R.id.tv);
        subTitle = findViewById(R.id.sub_tv);
        if (title != null) {
            title.getPaint().setFakeBoldText(true);
            // Pivot at the left edge, 13dp down, so scaling shrinks the title toward its left side
            // instead of its center.
            title.setPivotX(0);
            title.setPivotY(ScreenUtil.getInstance().dip2px(13));

        }
    }

    @Override
    public void onScrollProgressChanged(float progress) {
        // Both are set in cellInited, and the progress mapping reads the cell's data.
        if (cell == null || adapter == null) {
            return;
        }
        if (!isTopCard) {
            return;
        }
        changeByScrollProgress(progress);
    }

    /**
     * 根据滑动进度改变样式（字号、位置、icon等）
     */
    private void changeByScrollProgress(float progress) {
        // Current padding is kept so setPadding runs only when the top value changes, avoiding
        // needless layout passes.
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        boolean hasSubTitle = false;
        String sub = null;
        if (cell.originalData instanceof HeadData) {
            HeadData data = (HeadData) cell.originalData;
            hasSubTitle = !TextUtils.isEmpty(data.getSubTitle());
            sub = data.getSubTitle();
        }

        // Top padding in dp used while progress is at or below 1.
        float topMax = 6;
        float midProgress = PanelScrollModel.midProgress;


        RelativeLayout.LayoutParams largeParams = null;

        int padding = paddingTop;
        if (NaviLog.ROUTE_RESULT.d()) {
            NaviLog.ROUTE_RESULT.d("CardHeadCell", "changeByScrollProgress --> progress = " + progress + " midProgress = " + midProgress);
        }
        // Three bands: at or below 1 gives 6dp and scale 0.83, at or above midProgress gives 25dp
        // and scale 1, and between them both grow linearly. With midProgress 9 and progress 5:
        // padding = 6 + 4*19/8 = 15.5dp and scale = 4*0.17/8 + 0.83 = 0.915.
        if (progress > 1 && progress < midProgress) {
            padding = ScreenUtil.getInstance().dip2px(6 + (progress - 1) * 19 / (midProgress - 1));

            float scale =(progress - 1) * (1 - 0.83f) / (midProgress - 1) + 0.83f;
            changeTitleScale(scale);
            if (NaviLog.ROUTE_RESULT.d()) {
                NaviLog.ROUTE_RESULT.d("CardHeadCell", "changeByScrollProgress --> progress = " + progress + " textScale = " + scale);
            }
        } else if (progress <= 1) {
            padding = ScreenUtil.getInstance().dip2px(topMax);

            changeTitleScale(0.83f);
        } else {
            padding = ScreenUtil.getInstance().dip2px(25f);

            changeTitleScale(1);
        }
        if (padding != paddingTop) {
            setPadding(paddingLeft, padding, paddingRight, paddingBottom);
        }

        // Between 1 and 5 the tip and icon fade out linearly; at progress 3 the alpha is 1 - 2/4 =
        // 0.5.
        if (progress > 1 && progress < 5) {
            float alpha = 1 - (progress - 1) * 1 / 4;
            if (subTitle != null) {
                if (hasSubTitle) {
                    // Text and visibility are written only when the shown text differs, so
                    // repeated callbacks do not reset the view.
                    if (!TextUtils.equals(subTitle.getText(), sub)) {
                        subTitle.setText(sub);
                        subTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.equals(subTitle.getText(), TIP_SEE_MORE_INFO)) {
                        subTitle.setText(TIP_SEE_MORE_INFO);
                        subTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Only the tip text fades; a real subtitle keeps its current alpha.
            if (subTitle != null && !hasSubTitle) {
                subTitle.setAlpha(alpha);
            }
            if (icon != null && showIcon) {
                icon.setAlpha(alpha);
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            // At or below 1 everything is fully opaque, but alpha is reset only when the text had
            // to change.
            if (progress <= 1) {
                if (subTitle != null) {
                    if (hasSubTitle) {
                        if (!TextUtils.equals(subTitle.getText(), sub)) {
                            subTitle.setText(sub);
                            subTitle.setVisibility(View.VISIBLE);
                            subTitle.setAlpha(1);
                        }
                    } else {
                        if (!TextUtils.equals(subTitle.getText(), TIP_SEE_MORE_INFO)) {
                            subTitle.setText(TIP_SEE_MORE_INFO);
                            subTitle.setVisibility(View.VISIBLE);
                            subTitle.setAlpha(1);
                        }
                    }
                }
                if (icon != null && showIcon) {
                    icon.setAlpha(1);
                    icon.setVisibility(View.VISIBLE);
                }
            } else {
                // At progress 5 or above the icon is hidden and the real subtitle returns; an
                // empty one becomes INVISIBLE, so the row keeps its height.
                if (icon != null) {
                    icon.setVisibility(View.GONE);
                }
                if (subTitle != null && !TextUtils.equals(subTitle.getText(), sub)) {
                    subTitle.setText(sub);
                    if (TextUtils.isEmpty(sub)) {
                        subTitle.setVisibility(View.INVISIBLE);
                    } else {
                        subTitle.setVisibility(View.VISIBLE);
                        subTitle.setAlpha(1);
                    }
                }
            }
        }
        if (title != null) {
            largeParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        }

        float leftMarginDp;
        // Left margin stays 35dp up to progress 5, drops linearly to 27dp at midProgress and stays
        // there; with midProgress 9 and progress 7: 35 - 2*8/4 = 31dp.
        if (progress > 5 && progress < midProgress) {
            leftMarginDp = 35 - (progress - 5) * (35 - 27) / (midProgress - 5);
        } else if (progress <= 5) {
            leftMarginDp = 35;
        } else {
            leftMarginDp = 27;
        }

        if (title != null) {
            if (largeParams != null) {
                int leftMargin = ScreenUtil.getInstance().dip2px(leftMarginDp);
                // setLayoutParams requests layout, so it runs only when the pixel margin really
                // changes.
                if (leftMargin != largeParams.leftMargin) {
                    largeParams.leftMargin = leftMargin;
                    title.setLayoutParams(largeParams);
                }
            }
        }


        if (padding != paddingTop) {
            setPadding(paddingLeft, padding, paddingRight, paddingBottom);
        }
    }

    /**
     * 修改标题大小
     */
    private void changeTitleScale(float scale) {
        // Scales both axes by the same factor around the pivot set in initView.
        if (title == null) {
            return;
        }
        if (NaviLog.ROUTE_RESULT.d()) {
            NaviLog.ROUTE_RESULT.d("CardHeadCell", "changeTitleScale --> scale = " + scale);
        }
        title.setScaleX(scale);
        title.setScaleY(scale);
    }


    @Override
    public void cellInited(BaseCell cell) {
        // Services are looked up only when the cell has a service manager; otherwise adapter and
        // bottomPanel stay as they were.
        this.cell = cell;
        if (cell != null && cell.serviceManager != null) {
            bottomPanel = cell.serviceManager.getService(BottomPanelController.class);
            adapter = cell.serviceManager.getService(GroupBasicAdapter.class);
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Expects cellInited to have run and the views to exist: adapter, title, subTitle and icon
        // are used here without null checks.
        this.cell = cell;
        if (cell.originalData instanceof HeadData) {
            // Restores 25dp top and 8dp bottom padding and a 27dp title margin, the values of the
            // high-progress band, so a recycled view starts from one known layout.
            resetLayoutParams();
            HeadData data = (HeadData) cell.originalData;
            title.setText(Html.fromHtml(data.getTitle()));
            if (TextUtils.isEmpty(data.getSubTitle())) {
                subTitle.setText("");
                subTitle.setVisibility(View.INVISIBLE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(Html.fromHtml(data.getSubTitle()));
                subTitle.setAlpha(1);
            }
            // The icon starts hidden; only a later scroll callback below progress 5 can show it.
            icon.setVisibility(View.GONE);
            Card parent = this.cell.parent;
            Range range = adapter.getCardRange(parent);
            // A card whose range starts at 0 is the first in the list; isTopCard is never cleared
            // here, only on unbind.
            if (range != null && ((Integer) range.getLower()).intValue() == 0) {
                isTopCard = true;
            }
            if (parent.originalData instanceof CardModelHolder) {
                CardModel model = ((CardModelHolder) parent.originalData).getCardModel();
                if (model != null) {
                    model.getContent();
                    throw null;
                }
                showIcon = false;
            }
            // Only the top card listens to the bottom panel, so only it receives scroll progress.
            if (isTopCard) {
                if (bottomPanel != null) {
                    bottomPanel.addBottomPanelListener(this);
                }
                if (this.cell != null) {
                    this.cell.setOnClickListener(this,0);
                }
            }
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        // Removing the listener and clearing the flag stops a recycled view from still reacting to
        // panel scrolling while bound to another card.
        this.cell = cell;
        if (bottomPanel != null) {
            bottomPanel.removeBottomPanelListener(this);
        }
        isTopCard = false;
    }

    private void resetLayoutParams() {
        // With no layout params yet, padding and title margin are left unchanged too.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        setPadding(0, ScreenUtil.getInstance().dip2px(25f), 0, ScreenUtil.getInstance().dip2px(8));
        RelativeLayout.LayoutParams smallParams = null;
        if (title != null) {
            smallParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        }
        if (title != null && smallParams != null) {
            int leftMargin = ScreenUtil.getInstance().dip2px(27f);
            if (leftMargin != smallParams.leftMargin) {
                smallParams.leftMargin = leftMargin;
                title.setLayoutParams(smallParams);
            }
        }
    }

    /**
     * Status changes are ignored; only the progress value drives the styling.
     */
    @Override
    public void onScrollStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus) {

    }
}
