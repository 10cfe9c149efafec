/*
 * Bottom dialog offering a WeChat share action and a download action to a caller-supplied
 * listener. Static helpers send a web link with a thumbnail through the WeChat SDK. shareUrl
 * decides whether to ask for confirmation first and then calls shareToWx. shareToWx checks the app
 * and its version, builds the webpage message and sends it with the scene given by flag.
 */
package com.syrevan.snail.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.syrevan.snail.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.util.BitmapUtils;
import com.syrevan.snail.util.ToastUtils;

/**
 * 分享
 */
public class ShareDialog extends AlertDialog {

    private OnShareClickListener mListener;

    public ShareDialog(Context context) {
        this(context, 2131886082);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns early with a toast when the app cannot be used, or when a Timeline share is
     * requested from an app whose supported API level is below the required minimum.
     */
    private static void shareToWx(BaseActivity<?> activity, String title, String description,
                                  String url, Bitmap bitmap, boolean recycle, int flag) {
        IWXAPI api = SnailApplication.getInstance().getWxApi();
        if (!api.isWXAppInstalled() || Build.VERSION.SDK_INT > 36) {
            ToastUtils.showToastText("您还没有安装微信", Toast.LENGTH_SHORT);
            return;
        }
        // 朋友圈分享需要的最低微信版本
        if (flag == SendMessageToWX.Req.WXSceneTimeline
                && api.getWXAppSupportAPI() < 553779201) {
            ToastUtils.showToastText("当前微信版本过低，不支持分享朋友圈", Toast.LENGTH_SHORT);
            return;
        }
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        // Without a caller bitmap, the launcher icon is decoded here; that bitmap belongs to this
        // method, so it is always recycled.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            recycle = true;
        }
        // The PNG bytes are taken before recycling, because a recycled bitmap can no longer be
        // read.
        msg.thumbData = BitmapUtils.toPngBytes(bitmap);
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;
        api.sendReq(req);
    }

    /**
     * 微信分享链接
     */
    public static void shareUrl(BaseActivity<?> activity, String title, String description,
                                String url, Bitmap bitmap, boolean recycle, int flag) {
        // On SDK levels up to 34, a confirmation dialog comes first and sharing starts only from
        // its positive button; on newer levels sharing starts at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.showDialog(
                    new androidx.appcompat.app.AlertDialog.Builder(activity, 2131886397)
                            .setTitle("微信分享")
                            .setMessage("是否确认微信并授权，授权并开启微信应用权限")
                            .setNegativeButton(2131821341, (dialog, which) -> dialog.dismiss())
                            .setPositiveButton(2131822582, (dialog, which) -> {
                                dialog.dismiss();
                                shareToWx(activity, title, description, url, bitmap, recycle, flag);
                            })
                            .create());
        } else {
            shareToWx(activity, title, description, url, bitmap, recycle, flag);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493111);
        // The listener is set only in show, so both handlers skip the call while it is null.
        findViewById(com.syrevan.snail.R.id.tv_wechat).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickWechat(ShareDialog.this);
            }
        });
        findViewById(com.syrevan.snail.R.id.tv_download).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickDownload(ShareDialog.this);
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    /**
     * @param title 标题
     */
    public void show(String title, OnShareClickListener listener) {
        // The listener is stored before the dialog is shown, so the first tap already reaches it.
        mListener = listener;
        super.showBottom();
        // The title view comes from the content set in onCreate; if that content is not in place
        // yet, findViewById returns null.
        TextView tv_title = findViewById(com.syrevan.snail.R.id.tv_title);
        tv_title.setText(title);
    }

    public interface OnShareClickListener {
        void onClickWechat(ShareDialog shareDialog); //点击微信分享

        void onClickDownload(ShareDialog shareDialog); //点击下载
    }

}
