/*
 * Footer for SwipeToLoadLayout that reacts to the SwipeLoadMoreFooterLayout callbacks. onMove
 * compares the negated drag y with a trigger offset to switch the prompt text and rotate the
 * arrow. onLoadMore replaces the arrow with a progress bar, onComplete shows the done icon, and
 * onReset brings the arrow back. arrowFlipped is shared by these callbacks, so each rotation
 * starts only once for each crossing of the offset.
 */
package com.syrevan.snail.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.syrevan.snail.R;

public class LoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView footerText;
    private ProgressBar progressBar;
    private ImageView arrowIcon;
    private ImageView doneIcon;

    /**
     * Set to true when the up rotation starts, and cleared by the down rotation, onComplete or
     * onReset, so move events do not restart the same animation.
     */
    private boolean arrowFlipped = false;
    /**
     * Pixel distance that -y must reach before the release prompt is shown.
     */
    private final int triggerOffset;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        triggerOffset = getResources().getDimensionPixelOffset(2131165387);

        rotateUpAnim = AnimationUtils.loadAnimation(context, 2130772079);
        rotateDownAnim = AnimationUtils.loadAnimation(context, 2130772078);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footerText = (TextView) findViewById(R.id.swipe_load_more_footer_text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        arrowIcon = (ImageView) findViewById(R.id.swipe_load_more_footer_arrow_icon);
        doneIcon = (ImageView) findViewById(R.id.swipe_load_more_footer_done_icon);
    }

    @Override
    public void onPrepare() {
        arrowIcon.setVisibility(VISIBLE);

        progressBar.setVisibility(GONE);
        doneIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // After completion, move events leave the text and the arrow as they are.
        if (!isComplete) {
            // y is negative while pulling up. For example, with triggerOffset 100, y = -120 gives
            // 120 >= 100, so the release text is shown. The text is set on every move, but the
            // arrow rotates only at a crossing.
            if (-y >= triggerOffset) {
                footerText.setText(2131822614);

                if (arrowFlipped) {
                    return;
                }
                arrowFlipped = true;
                // clearAnimation stops a rotation in the other direction that has not finished
                // before this one starts.
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotateUpAnim);
            } else {
                footerText.setText(2131822587);

                if (!arrowFlipped) {
                    return;
                }
                arrowFlipped = false;

                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotateDownAnim);
            }
        }
    }

    @Override
    public void onLoadMore() {
        footerText.setText(2131821169);

        progressBar.setVisibility(VISIBLE);
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        // Clearing the flag lets the next drag start from the unrotated arrow state.
        arrowFlipped = false;
        doneIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        arrowFlipped = false;
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(VISIBLE);
        doneIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}
