/*
 * Builds the event detail panel for the EventDetailView interface. createView inflates the layout
 * and caches each child view in a field. updateData then fills those views from an
 * EventDetailModel and hides the ones whose data is empty. createView has to run first: the other
 * methods act only through the cached fields and mostly skip views that are null. The realistic
 * image's URL is stored as a view tag by updateData and read back by the click handler, which
 * lazily creates the previewer that onDestroy later releases.
 */
package com.baidu.navisdk.ugc.eventdetails.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.ContextHolder;
import com.baidu.navisdk.imageloader.ImageLoader;
import com.baidu.navisdk.ugc.eventdetails.interfaces.EventDetailView;
import com.baidu.navisdk.ugc.eventdetails.model.EventDetailModel;
import com.baidu.navisdk.ugc.pictures.previews.PicturePreviewer;
import com.baidu.navisdk.ugc.utils.EventImageLoader;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.ui.util.ViewUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.jar.JarUtils;

public class EventDetailPanel implements EventDetailView {

    private View rootView;
    private ImageView typeIcon, realisticImage;
    private ViewGroup usefulLayout;
    private TextView typeText, timeStampText, reportOpenText, tryToAvoidText,
            pgcNameText, uselessText, usefulText, addressText, congestionTimeText;
    private ImageView pgcIcon, uselessIcon, usefulIcon;
    private View typeLine, uselessView, usefulView, avoidCongestionView, realisticContainer,
            buttonContainer, pgcSourceLayout, closeIcon, contentLayout;
    private BNRCEventDetailLabelsView labelsView;

    /**
     * Created on the first tap of the realistic image and reused for later taps.
     */
    private PicturePreviewer previewer;

    @Override
    public View createView(Context context) {
        // Returns null when inflation fails. Every field then stays null, and the later null
        // checks turn most calls into no-ops.
        rootView = JarUtils.inflate(context, R.layout.nsdk_layout_traffic_light_detail_fixed, null);
        if (rootView == null) {
            return null;
        }
        typeIcon = (ImageView) rootView.findViewById(R.id.ic_event_type);
        typeText = (TextView) rootView.findViewById(R.id.tv_event_type);
        typeLine = rootView.findViewById(R.id.details_event_type_line);
        timeStampText = (TextView) rootView.findViewById(R.id.tv_event_time_stamp);
        avoidCongestionView = rootView.findViewById(R.id.view_avoid_congestion);
        addressText = (TextView) rootView.findViewById(R.id.tv_event_address_and_distance);
        congestionTimeText = (TextView) rootView.findViewById(R.id.tv_ugc_details_congestion_time);
        realisticImage = (ImageView) rootView.findViewById(R.id.ugc_event_details_realistic_img);
        realisticImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewer == null) {
                    previewer = new PicturePreviewer(null);
                }
                // updateData sets the tag, so a tap before any update, or after an update with no
                // URL, finds no String and does nothing.
                Object object = v.getTag(R.id.view_tag_first);
                if (object != null && object instanceof String) {
                    // Uses the context held by ContextHolder rather than the tapped view's own
                    // context.
                    previewer.showPreview(ContextHolder.getInstance().getContext(), (String) object, 4);
                }
            }
        });
        realisticContainer = rootView.findViewById(R.id.ugc_event_details_realistic_img_container);
        contentLayout = rootView.findViewById(R.id.ugc_event_details_content_layout);
        labelsView = (BNRCEventDetailLabelsView) rootView.findViewById(R.id.ugc_detail_labels_view);
        pgcSourceLayout = rootView.findViewById(R.id.layout_pgc_source);
        pgcNameText = (TextView) rootView.findViewById(R.id.tv_event_reporter_pgc_name);
        pgcIcon = (ImageView) rootView.findViewById(R.id.iv_event_reporter_pgc_icon);
        usefulLayout = (ViewGroup) rootView.findViewById(R.id.nsdk_layout_ugc_useful_new);
        usefulView = rootView.findViewById(R.id.view_useful);
        usefulText = (TextView) rootView.findViewById(R.id.tv_useful);
        usefulIcon = (ImageView) rootView.findViewById(R.id.iv_useful);
        uselessView = rootView.findViewById(R.id.view_useless);
        uselessText = (TextView) rootView.findViewById(R.id.tv_useless);
        uselessIcon = (ImageView) rootView.findViewById(R.id.iv_useless);
        buttonContainer = rootView.findViewById(R.id.btn_container_new);
        reportOpenText = (TextView) rootView.findViewById(R.id.report_open);
        tryToAvoidText = (TextView) rootView.findViewById(R.id.try_to_avoid);
        closeIcon = rootView.findViewById(R.id.ugc_detail_close_icon);
        return rootView;
    }

    @Override
    public void setTryToAvoidListener(View.OnClickListener listener) {
        if (tryToAvoidText != null) {
            if (listener == null) {
                if (buttonContainer != null) {
                    buttonContainer.setVisibility(View.GONE);
                }
            } else {
                tryToAvoidText.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void updateData(EventDetailModel data, Context context) {
        if (data == null) {
            return;
        }
        // Records whether an icon was set from a resource or a URL load was started. Only in that
        // case is the icon size adjusted below.
        boolean resResult = false;
        // A positive local resource id takes priority over the URL.
        if (data.iconResId > 0 && typeIcon != null) {
            typeIcon.setImageResource(data.iconResId);
            resResult = true;
        }
        // Fall back to loading the icon from its URL when no local resource is set
        if (!resResult && typeIcon != null) {
            if (!TextUtils.isEmpty(data.iconUrl)) {
                try {
                    typeIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        // With a context the generic ImageLoader is used. Without one,
                        // EventImageLoader loads the icon by event type.
                        ImageLoader.with(context).load(data.iconUrl).into(typeIcon);
                    } else {
                        LogModule logModule = LogModule.UGC;
                        if (logModule.isLoggable()) {
                            logModule.log("BNTrafficLightPanel", "updateData context == null");
                        }
                        EventImageLoader.loadIcon(data.eventType, typeIcon, data.iconUrl);
                    }
                    resResult = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    typeIcon.setVisibility(View.GONE);
                }
            } else {
                typeIcon.setVisibility(View.GONE);
            }
        }
        if (resResult && typeIcon != null) {
            ViewGroup.LayoutParams params = typeIcon.getLayoutParams();
            // URL-loaded icons get a fixed 18dp square unless eventType is 4101; resource icons
            // and type 4101 wrap their content. For example, iconResId 0 with eventType 5 gives
            // 18dp, while iconResId 0 with eventType 4101 gives WRAP_CONTENT.
            int wh = (data.eventType != 4101 && data.iconResId <= 0) ?
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_18dp) : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params == null) {
                params = new ViewGroup.LayoutParams(wh, wh);
            } else {
                params.width = wh;
                params.height = wh;
            }
            typeIcon.setLayoutParams(params);
        }

        if (typeText != null) {
            if (TextUtils.isEmpty(data.typeName)) {
                typeText.setVisibility(View.GONE);
            } else {
                typeText.setText(data.typeName);
            }
        }

        if (timeStampText != null) {
            if (TextUtils.isEmpty(data.timeStamp)) {
                timeStampText.setVisibility(View.GONE);
                // The separator line is hidden together with the time stamp.
                typeLine.setVisibility(View.GONE);
            } else {
                timeStampText.setText(data.timeStamp);
            }
        }

        if (realisticImage != null && realisticContainer != null) {
            // The tag is set even when the URL is empty, so the click handler never keeps a URL
            // from an earlier update.
            realisticImage.setTag(R.id.view_tag_first, data.realisticImageUrl);
            if (!TextUtils.isEmpty(data.realisticImageUrl)) {
                // Falls back to the application context when no context is passed, like the icon
                // branch above which handles a null context.
                ImageLoader.with(context != null ? context : ContextHolder.getInstance().getContext())
                        .load(data.realisticImageUrl).into(realisticImage);
                realisticContainer.setVisibility(View.VISIBLE);
                realisticImage.setVisibility(View.VISIBLE);
            } else {
                realisticContainer.setVisibility(View.GONE);
            }
        }

        // In this panel the avoid-congestion view and the congestion time are always hidden.
        if (avoidCongestionView != null) {
            avoidCongestionView.setVisibility(View.GONE);
        }


        // When shown, the useful and useless views are made INVISIBLE, which keeps their layout
        // space. Only the try-to-avoid button is visible, and report-open is hidden.
        if (!data.showActionButtons) {
            if (usefulLayout != null) {
                usefulLayout.setVisibility(View.GONE);
            }
        } else {
            if (usefulLayout != null) {
                usefulLayout.setVisibility(View.VISIBLE);
            }
            if (usefulView != null) {
                usefulView.setVisibility(View.INVISIBLE);
            }
            if (uselessView != null) {
                uselessView.setVisibility(View.INVISIBLE);
            }
            if (buttonContainer != null) {
                buttonContainer.setVisibility(View.VISIBLE);
            }
            if (reportOpenText != null) {
                reportOpenText.setVisibility(View.GONE);
            }
            if (tryToAvoidText != null) {
                tryToAvoidText.setVisibility(View.VISIBLE);
            }
        }

        String address = null;
        if (!TextUtils.isEmpty(data.address) && !TextUtils.isEmpty(data.distance)) {
            // Joins the parts with a middle dot, for example "Main Rd" and "300m" become "Main Rd
            // · 300m". If only one is present it is used alone, and if neither is, address stays
            // null and the text is hidden.
            address = data.address + " \u00b7 " + data.distance;
        } else if (!TextUtils.isEmpty(data.address)) {
            address = data.address;
        } else if (!TextUtils.isEmpty(data.distance)) {
            address = data.distance;
        }

        if (addressText != null) {
            if (TextUtils.isEmpty(address)) {
                addressText.setVisibility(View.GONE);
            } else {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(address);
            }
        }

        if (congestionTimeText != null) {
            congestionTimeText.setVisibility(View.GONE);
        }
        if (labelsView != null) {
            // The content layout follows setLabels' result, so it is shown exactly when the labels
            // array is non-empty.
            boolean result = labelsView.setLabels(data.labels);
            if (contentLayout != null) {
                contentLayout.setVisibility(result ? View.VISIBLE : View.GONE);
            }
        }

        // The PGC source row is hidden when pgcInfo is missing or its name is empty. The icon is
        // hidden when getIconResId is not positive.
        if (data.pgcInfo != null) {
            if (pgcNameText != null) {
                if (TextUtils.isEmpty(data.pgcInfo.name)) {
                    if (pgcSourceLayout != null) {
                        pgcSourceLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (pgcSourceLayout != null) {
                        pgcSourceLayout.setVisibility(View.VISIBLE);
                    }
                    // The name is rendered as HTML, so markup in it is interpreted rather than
                    // shown as text.
                    pgcNameText.setText(Html.fromHtml(data.pgcInfo.name));
                }
            }
            if (pgcIcon != null) {
                int res = data.pgcInfo.getIconResId();
                if (res > 0) {
                    pgcIcon.setImageDrawable(UiUtils.getDrawable(res));
                } else {
                    pgcIcon.setVisibility(View.GONE);
                }
            }
        } else if (pgcSourceLayout != null){
            pgcSourceLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setCloseListener(View.OnClickListener listener) {
        // A null listener is passed through and clears the close icon's click handler.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(listener);
        }
    }

    @Override
    public void onDestroy() {
        // The previewer exists only if the realistic image was tapped at least once.
        if (previewer != null) {
            previewer.release();
        }
        ViewUtils.releaseImage(typeIcon);
        ViewUtils.releaseImage(pgcIcon);
    }
}
