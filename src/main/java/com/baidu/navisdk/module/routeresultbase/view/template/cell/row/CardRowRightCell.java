/*
 * Builds a row cell by inflating its right-side row layout into this RelativeLayout and caching
 * the child views it needs: image, titles, sub-text container and row button. setResourceColor
 * chooses a text color from the bottom panel service. Status 1 gives green. Any other status, or a
 * missing service, gives blue.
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

public class CardRowRightCell extends RelativeLayout {

    private View rootView;

    private ImageView leftImage;
    private TextView subTitle;
    private View rightAreaContainer;
    private RowButton rowButton;
    private TextView contentTitle;
    private LinearLayout contentSubTextItems;

    public CardRowRightCell(Context context) {
        this(context, null);
    }

    public CardRowRightCell(Context context, AttributeSet attrs) {
        // Both shorter constructors chain down to this one, so init runs exactly once per
        // instance.
        this(context, attrs, -1);
    }

    public CardRowRightCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Because this cell is passed as the root, the layout is attached under it and inflate
        // returns the cell itself. rootView.findViewById and findViewById therefore search the
        // same tree.
        rootView = inflate(getContext(),
                R.layout.nsdk_layout_route_result_card_cell_row_right, this);
        rightAreaContainer = rootView.findViewById(R.id.right_area_container);
        leftImage = (ImageView) findViewById(R.id.left_image);
        contentTitle = (TextView) findViewById(R.id.content_title);
        contentSubTextItems = (LinearLayout) findViewById(R.id.content_sub_text_items);
        rowButton = (RowButton) findViewById(R.id.row_button);
        subTitle = (TextView) findViewById(R.id.sub_title);
    }

    public void setResourceColor(BaseCell cell) {
        // cell and its serviceManager must be non-null. getService may return null, and the else
        // branch handles that case.
        BottomPanelService bottomPanelService = cell.serviceManager.getService(BottomPanelService.class);
        int textColor;
        if (bottomPanelService != null) {
            // For example, status 1 picks green, while status 0 or 2 falls through to blue.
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
