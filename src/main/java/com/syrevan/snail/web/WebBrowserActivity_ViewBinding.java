/*
 * Looks up the required WebView in the source view and stores it in the activity's webView field.
 * On unbind it clears that field before the base binding clears its own.
 */
package com.syrevan.snail.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity_ViewBinding;

public class WebBrowserActivity_ViewBinding extends BaseActivity_ViewBinding {

    private WebBrowserActivity activity;

    public WebBrowserActivity_ViewBinding(WebBrowserActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebBrowserActivity target = activity;
        // A second unbind throws, because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.webView = null;
        super.unbind();
    }
}
