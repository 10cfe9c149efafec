// Stand-in for ExoMedia 4.x's com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile (not served):
// controls laid over a VideoView, here one play/pause button in the middle that follows the playback state.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class VideoControlsMobile extends FrameLayout {

    protected VideoView videoView;
    protected ImageButton playPauseButton;

    public VideoControlsMobile(Context context) {
        super(context);
        playPauseButton = new ImageButton(context);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setBackgroundColor(0);
        playPauseButton.setOnClickListener(v -> onPlayPauseClick());
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Called by VideoView.setControls. */
    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    /** Called by the VideoView whenever it starts or stops playing. */
    public void updatePlaybackState(boolean isPlaying) {
        playPauseButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    protected void onPlayPauseClick() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }
}
