/*
 * Screen that the WeChat open SDK returns to after a payment. It hands its intent to the shared
 * API object, which calls back onReq or onResp here. For type 5 responses, onResp maps the error
 * code to a PayObservable Tag and publishes it with the code as its message. Other response types
 * publish nothing. Both callbacks finish the activity without showing any message.
 */
package com.syrevan.snail.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;

// 微信支付
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public WXPayEntryActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Handling errors are printed only, and the activity is left open in that case.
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
            // Keeps getIntent in step with the latest delivery before it is handled.
            setIntent(intent);
            SnailApplication.getInstance().getWxApi().handleIntent(intent, thisActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
        thisActivity().finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        switch (type) {
            case 5: // 支付
                // Unsupported, denied and common errors all count as FAILED, and unlisted codes
                // become UNKNOWN. For example, a user cancel publishes CANCEL with
                // String.valueOf(ERR_USER_CANCEL) as the message.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    case BaseResp.ErrCode.ERR_COMM:
                        // Publishing happens directly on this callback's thread, unlike the auth
                        // code, which WXEntryActivity posts to a handler.
                        PayObservable.getInstance().publish(new PayObservable.PayResult(PayObservable.Tag.FAILED, String.valueOf(resp.errCode)));
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        PayObservable.getInstance().publish(new PayObservable.PayResult(PayObservable.Tag.SUCCESS, String.valueOf(resp.errCode)));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        PayObservable.getInstance().publish(new PayObservable.PayResult(PayObservable.Tag.CANCEL, String.valueOf(resp.errCode)));
                        break;
                    default:
                        PayObservable.getInstance().publish(new PayObservable.PayResult(PayObservable.Tag.UNKNOWN, String.valueOf(resp.errCode)));
                        break;
                }
                break;
        }
        thisActivity().finish();
    }
}
