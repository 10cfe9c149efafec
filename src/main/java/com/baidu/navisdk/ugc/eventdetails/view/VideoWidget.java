/*
 * Shows a video cover with a play button, both inflated into this FrameLayout. setVideoInfo either
 * shows the widget, keeps the video URL and loads the cover, or calls reset to hide it. A tap on
 * the play button hands the stored URL and the from value to the registered listener. When
 * NaviSwitches reports that video playback is unsupported, the play button is hidden and gets no
 * click handler.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.navisdk.NaviSwitches;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.imageloader.ImageLoader;
import com.baidu.navisdk.util.jar.JarUtils;

public class VideoWidget extends FrameLayout implements View.OnClickListener {
    /**
     * Defaults to 1 and is passed back on each play click. setFrom also resizes the play button
     * when it is set to 1.
     */
    private int from = 1;
    private ImageView coverImage;
    private ImageView playButton;
    private PlayClickListener clickListener;
    private String videoUrl;

    public interface PlayClickListener {
        void onPlayClick(String url, int from);
    }

    public VideoWidget(Context context) {
        super(context);
        initViews(context);
    }

    public VideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with this as the parent, so the children attach here and findViewById can find
        // them.
        JarUtils.inflate(context, R.layout.nsdk_layout_ugc_detail_video_info, this);
        coverImage = (ImageView) findViewById(R.id.iv_ugc_detail_video_cover);
        playButton = (ImageView) findViewById(R.id.iv_ugc_detail_video_play_btn);
        if (NaviSwitches.isVideoPlaySupported()) {
            playButton.setOnClickListener(this);
        } else {
            playButton.setVisibility(GONE);
        }
    }

    private void loadCover(String coverUrl) {
        // The default background drawable is shown if the cover fails to load.
        ImageLoader.with(getContext()).load(coverUrl).error(R.drawable.nsdk_rc_img_default_bg).into(coverImage);
    }

    public void reset() {
        // A disabled button delivers no clicks, so a hidden widget cannot start playback.
        playButton.setEnabled(false);
        setVisibility(GONE);
        coverImage.setImageDrawable(null);
    }

    /**
     * An empty cover URL hides the widget and leaves the stored videoUrl as it was. A present
     * cover shows the widget even if videoUrl is null or empty.
     */
    public void setVideoInfo(String coverUrl, String videoUrl, int type) {
        if (TextUtils.isEmpty(coverUrl)) {
            reset();
        } else {
            setVisibility(VISIBLE);
            this.videoUrl = videoUrl;
            loadCover(coverUrl);
            playButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (clickListener != null) {
            clickListener.onPlayClick(videoUrl, from);
        }
    }

    public void setClickPlayVideoListener(PlayClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only the value 1 resizes the play button to a 30dp square. Any other value keeps the current
     * size, and setting another value later does not undo an earlier resize.
     */
    public void setFrom(int from) {
        this.from = from;
        if (from == 1) {
            Resources resources = JarUtils.getResources();
            int wh = resources.getDimensionPixelSize(R.dimen.navi_dimens_30dp);
            LayoutParams layoutParams = (LayoutParams) playButton.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(wh, wh);
            } else {
                layoutParams.height = wh;
                layoutParams.width = wh;
            }
            playButton.setLayoutParams(layoutParams);
        }
    }

}
