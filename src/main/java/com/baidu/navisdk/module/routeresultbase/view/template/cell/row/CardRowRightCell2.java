/*
 * Builds a second style of row cell: it inflates its own layout into this RelativeLayout and
 * caches the style-2 right-area container, a main and a secondary left image, titles, a sub-text
 * container and the row button. setResourceColor picks green when the bottom panel service reports
 * status 1, and blue for any other status or when the service is absent.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelService;
import com.baidu.navisdk.ui.widget.recyclerview.structure.BaseCell;

public class CardRowRightCell2 extends RelativeLayout {

    private View rightAreaStyle2Container;
    private ImageView leftImage;
    private ImageView leftImageSub;
    private TextView subTitle;
    private TextView contentTitle;
    private LinearLayout contentSubTextItems;
    private RowButton rowButton;

    public CardRowRightCell2(Context context) {
        this(context, null);
    }

    public CardRowRightCell2(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors chain here, so init runs once whichever
        // constructor is used.
        this(context, attrs, -1);
    }

    public CardRowRightCell2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflated layout is attached to this cell, so the following findViewById calls find
        // its children without the return value being kept.
        inflate(getContext(),
                R.layout.nsdk_layout_route_result_card_cell_row_right2, this);
        rightAreaStyle2Container = findViewById(R.id.right_area_style2_container);
        leftImage = (ImageView) findViewById(R.id.left_image);
        leftImageSub = (ImageView) findViewById(R.id.left_image_sub);
        contentTitle = (TextView) findViewById(R.id.content_title);
        contentSubTextItems = (LinearLayout) findViewById(R.id.content_sub_text_items);
        rowButton = (RowButton) findViewById(R.id.row_button);
        subTitle = (TextView) findViewById(R.id.sub_title);
    }

    public void setResourceColor(BaseCell cell) {
        // Requires a non-null cell with a non-null serviceManager; a null service is handled by
        // the outer else branch.
        BottomPanelService bottomPanelService = cell.serviceManager.getService(BottomPanelService.class);
        int textColor;
        if (bottomPanelService != null) {
            // For example, status 1 selects green, and status 0 selects blue.
            if (bottomPanelService.getStatus() == 1) {
                textColor = getContext().getResources().getColor(R.color.nsdk_route_result_idss_green);
            } else {
                textColor = getContext().getResources().getColor(R.color.nsdk_route_result_idss_blue);
            }
        } else {
            textColor = getContext().getResources().getColor(R.color.nsdk_route_result_idss_blue);
        }
    }
}
