/*
 * Screen that the WeChat open SDK returns to after auth, share and other requests. Its launching
 * intent is handed to the app's shared API object, which calls back onReq or onResp on this
 * activity. onResp builds a toast from the response type and error code. For auth responses it
 * also passes the code to AuthObservable through mHandler. Both callbacks finish the activity, so
 * it lives only for one round trip.
 */
package com.syrevan.snail.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;

// 微信认证&分享
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public WXEntryActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Failures while handling the intent are only printed, and the activity then stays open.
        try {
            Intent intent = getIntent();
            SnailApplication.getInstance().getWxApi().handleIntent(intent, thisActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent makes getIntent return this newest delivery rather than the first one.
            setIntent(intent);
            SnailApplication.getInstance().getWxApi().handleIntent(intent, thisActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
        // Requests are not handled; the screen just closes.
        thisActivity().finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        String action;
        // Picks a label for the toast from the response type; any type not listed gets a generic
        // label.
        switch (type) {
            case 26:
                action = "打开";
                break;
            case 25:
                action = "打开网页";
                break;
            case 5: // 支付
                action = "微信支付";
                break;
            case 18:
                action = "订阅消息";
                break;
            case 19:
                action = "启动小程序";
                break;
            case 2: // 分享 type == 2
                action = "分享";
                break;
            case 1: // 认证 type == 1
                action = "身份验证";
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    // The code is captured now, but observers get it from a task posted to
                    // mHandler rather than inside this callback.
                    mHandler.post(() -> AuthObservable.getInstance().publishCode(code));
                } else {
                    // An auth-type response of another class still publishes an empty code, so
                    // listeners always hear back.
                    mHandler.post(() -> AuthObservable.getInstance().publishCode(""));
                }
                break;
            default:
                action = "操作";
                break;
        }
        String message;
        // The outcome word is appended to the action label; for example, a cancelled share shows
        // the share label followed by the cancel word. Unlisted codes use a generic word.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                message = "错误";
                break;
            case BaseResp.ErrCode.ERR_OK:
                message = "成功";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = "被拒绝";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                message = "不支持";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = "取消";
                break;
            default:
                message = "返回";
                break;
        }
        showToast(action + message);
        thisActivity().finish();
    }
}
