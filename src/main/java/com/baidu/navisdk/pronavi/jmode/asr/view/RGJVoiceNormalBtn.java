/*
 * Shows the voice button icon as a remote image whose URLs and loop count come from cloud config,
 * and falls back to built-in wake-up or unwake-up drawables. updateWakeup and setDarkMode store
 * state and call refreshView. refreshView shows a static drawable when animation is off; otherwise
 * it calls loadIcon with a loop count that drops to zero once 15 seconds have passed since the
 * first animated refresh. Animation can only be turned off, never back on: disableAnimation, or a
 * configured count below 1, sets a flag that nothing clears.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.imageloader.ImageLoader;
import com.baidu.navisdk.imageloader.config.ImageConfig;
import com.baidu.navisdk.imageloader.config.ImageDiskCacheStrategy;
import com.baidu.navisdk.imageloader.target.ImageLoaderGifTarget;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.pronavi.data.model.PanelDataModel;
import com.baidu.navisdk.pronavi.jmode.asr.contract.VoiceView;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;

/**
 * 语音按钮：图标地址与动画次数取自云控配置
 */
public final class RGJVoiceNormalBtn extends RelativeLayout implements VoiceView {

    /**
     * Passed to refreshView as darkBg; the true initializer is overwritten in initView with
     * UiUtils.isDayStyle().
     */
    private boolean darkMode = true;

    /**
     * Elapsed-realtime milliseconds of the first animated refresh, -1 until then and never reset,
     * so the 15-second window is counted once for the life of the view.
     */
    private long animStartTime = -1;
    private boolean animationDisabled;

    /**
     * Last wake-up flag from updateWakeup, reused when setDarkMode triggers a redraw.
     */
    private boolean wakeup = true;

    private ImageView iconView;

    public RGJVoiceNormalBtn(Context mContext) {
        super(mContext);
        initView();
    }

    public RGJVoiceNormalBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RGJVoiceNormalBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void refreshView(boolean wakeup, boolean animationDisabled, boolean darkBg) {
        if (LogModule.ASR.d()) {
            LogModule.ASR.e("refreshView " + wakeup + " " + animationDisabled + " " + darkBg);
        }
        // With animation off only built-in drawables are shown, and no URL is loaded.
        if (animationDisabled) {
            setIconResource(wakeup, darkBg);
        } else {
            // Example: with xd_anim_count unset the image loops 5 times; after expiry 0 is passed,
            // so loadIcon shows the same URL as a still bitmap.
            int animCount = isAnimationExpired() ? 0 : CloudConfigManager.getInstance().getInt("xd_anim_count", 5);
            loadIcon(wakeup, darkBg, animCount);
            // The clock starts only on the first animated refresh; later refreshes keep the
            // original time.
            if (animStartTime < 1) {
                animStartTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * An empty or missing URL falls back to the built-in drawable. Otherwise animCount above 0
     * plays the image as a GIF looped that many times, and 0 loads a still bitmap. The built-in
     * drawable for the same wake-up state serves as both placeholder and error image, and the
     * source is disk-cached.
     */
    private void loadIcon(boolean wakeup, boolean darkBg, int animCount) {
        if (wakeup) {
            String url = getWakeupUrl(darkBg);
            if (TextUtils.isEmpty(url)) {
                setIconResource(true, darkBg);
            } else {
                if (animCount > 0) {
                    ImageLoader.with(getContext())
                            .load(url)
                            .placeHolder(R.drawable.bnav_ic_j_xd_wakeup)
                            .diskCacheStrategy(ImageDiskCacheStrategy.SOURCE)
                            .error(R.drawable.bnav_ic_j_xd_wakeup)
                            .into(new ImageLoaderGifTarget(iconView, animCount));
                } else {
                    ImageLoader.with(getContext())
                            .load(url)
                            .asBitmap()
                            .placeHolder(R.drawable.bnav_ic_j_xd_wakeup)
                            .diskCacheStrategy(ImageDiskCacheStrategy.SOURCE)
                            .error(R.drawable.bnav_ic_j_xd_wakeup)
                            .into(iconView);
                }
            }
        } else {
            String url = getUnwakeupUrl(darkBg);
            if (TextUtils.isEmpty(url)) {
                setIconResource(false, darkBg);
            } else {
                if (animCount > 0) {
                    ImageLoader.with(getContext())
                            .load(url)
                            .diskCacheStrategy(ImageDiskCacheStrategy.SOURCE)
                            .placeHolder(R.drawable.bnav_ic_j_xd_unwakeup)
                            .error(R.drawable.bnav_ic_j_xd_unwakeup)
                            .into(new ImageLoaderGifTarget(iconView, animCount));
                } else {
                    ImageLoader.with(getContext())
                            .load(url)
                            .asBitmap()
                            .diskCacheStrategy(ImageDiskCacheStrategy.SOURCE)
                            .placeHolder(R.drawable.bnav_ic_j_xd_unwakeup)
                            .error(R.drawable.bnav_ic_j_xd_unwakeup)
                            .into(iconView);
                }
            }
        }
    }

    /**
     * Guards against a missing icon view, since findViewById in initView returns null when the
     * layout has no such id.
     */
    private void setIconResource(boolean wakeup, boolean darkBg) {
        if (wakeup) {
            if (iconView == null) {
                return;
            }
            iconView.setImageResource(R.drawable.bnav_ic_j_xd_wakeup);
        } else {
            if (iconView == null) {
                return;
            }
            iconView.setImageResource(R.drawable.bnav_ic_j_xd_unwakeup);
        }
    }

    private void initView() {
        // Inflates into this layout before the lookup, so findViewById can find the inflated
        // child.
        UiUtils.inflate(getContext(), R.layout.bnav_voice_btn_normal, this);
        iconView = findViewById(R.id.icon);
        darkMode = UiUtils.isDayStyle();
    }

    private String getWakeupUrl(boolean darkBg) {
        // The dark key is read only when darkBg is false. An empty or absent value falls back to
        // the general key, and null is returned if both are missing.
        String url = !darkBg ? CloudConfigManager.getInstance().getString("xd_wakeup_dark_url", null) : null;
        return TextUtils.isEmpty(url) ? CloudConfigManager.getInstance().getString("xd_wakeup_url", null) : url;
    }

    private String getUnwakeupUrl(boolean darkBg) {
        // Same lookup order as getWakeupUrl, using the unwake-up keys.
        String url = !darkBg ? CloudConfigManager.getInstance().getString("xd_unwakeup_dark_url", null) : null;
        return TextUtils.isEmpty(url) ? CloudConfigManager.getInstance().getString("xd_unwakeup_url", null) : url;
    }

    /**
     * 动画开始超过 15 秒后不再播放动画
     */
    private boolean isAnimationExpired() {
        // The first check excludes the initial -1, meaning animation never started. Example:
        // started at 100000 ms, now 116000 ms gives 16000 > 15000, so it has expired.
        return animStartTime > 1 && SystemClock.elapsedRealtime() - animStartTime > 15 * 1000;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 关闭动画，之后只显示静态图标
     * */
    @Override
    public void disableAnimation() {
        // Only sets the flag; the icon changes on the next updateWakeup or setDarkMode.
        animationDisabled = true;
        if (LogModule.ASR.d()) {
            LogModule.ASR.e("disableAnimation");
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        // Redraws only on an actual change, so repeated calls with the same value don't reload the
        // image.
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            refreshView(wakeup, animationDisabled, darkMode);
        }
    }

    @Override
    public void updateWakeup(boolean awaken, PanelDataModel.VoicePacket darkBg) {
        // The count is re-read on every update. The OR with the current flag means a count below 1
        // turns animation off for good.
        int animCount = CloudConfigManager.getInstance().getInt("xd_anim_count", 5);
        this.wakeup = awaken;
        this.animationDisabled = animationDisabled || animCount < 1;
        refreshView(awaken, animationDisabled, darkMode);
    }
}
