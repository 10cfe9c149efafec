/*
 * A ConstraintLayout that shows a badge image picked from a tag string. Construction inflates a
 * small layout and finds its image view. setImage then maps the tag to one of four badge
 * drawables, or clears the image for any other value.
 */
package com.baidu.navisdk.module.newguide.settings.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.util.jar.JarUtils;

public class BNVoiceTagView extends ConstraintLayout {
    private ImageView tagImageView;

    public BNVoiceTagView(Context context) {
        this(context, null);
    }

    public BNVoiceTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once whichever
     * constructor is used.
     */
    public BNVoiceTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        JarUtils.inflate(getContext(), R.layout.nsdk_layout_rg_setting_navi_voice_adapter_tag, this);
        // Stays null if the inflated layout has no view with this id, and setImage then does
        // nothing.
        tagImageView = findViewById(R.id.imageview);
    }

    public void setImage(String tag) {
        if (tagImageView != null) {
            // Null, empty or unmatched tags leave this null, so setImage clears a badge left over
            // from an earlier item instead of keeping it.
            Drawable drawable = null;
            if (!TextUtils.isEmpty(tag)) {
                if ("官方".equals(tag)) {
                    drawable = getResources().getDrawable(R.drawable.nsdk_voice_item_vip_tag_gf);
                } else if ("入驻".equals(tag)) {
                    drawable = getResources().getDrawable(R.drawable.nsdk_voice_item_vip_tag_rz);
                } else if ("推广".equals(tag)) {
                    drawable = getResources().getDrawable(R.drawable.nsdk_voice_item_vip_tag_tg);
                } else if ("数字人".equals(tag)) {
                    drawable = getResources().getDrawable(R.drawable.nsdk_voice_item_vip_tag_szr);
                }
            }
            tagImageView.setImageDrawable(drawable);
        }
    }
}
