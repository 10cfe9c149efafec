/*
 * Pull-to-refresh header for SwipeToLoadLayout that only changes its title text. onMove picks one
 * of two prompts by comparing the drag y with triggerDistance. onRefresh then shows the refreshing
 * text, and the other callbacks do nothing.
 */
package com.syrevan.snail.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.syrevan.snail.R;

public class RefreshHeaderView extends SwipeRefreshHeaderLayout {

    private TextView titleText;
    private ProgressBar progressBar;

    /**
     * This field initializer runs after the superclass constructor returns, so getResources is
     * already usable here.
     */
    private final int triggerDistance = getResources().getDimensionPixelOffset(2131167398);

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(R.id.swipe_refresh_header_title);
        progressBar = findViewById(R.id.progressbar);
    }


    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // After completion, move events keep the last text.
        if (isComplete) {
            return;
        }
        // The test is >=, so a drag exactly equal to triggerDistance, such as 80 against 80,
        // already shows the release prompt.
        if (y >= triggerDistance) {
            titleText.setText(2131822615);
        } else {
            titleText.setText(2131822586);
        }
    }

    @Override
    public void onRefresh() {
        titleText.setText(2131822611);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }
}
