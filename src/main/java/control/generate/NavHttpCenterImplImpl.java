/*
 * Implements NavHttpCenterImpl as one shared instance over a single BMRetrofit. get copies the
 * parameters, encodes them into the URL query and sends a GET. uploadFile copies the parameters
 * and files and sends them in a POST to the URL as given. Both set the caller's cookie store
 * through mRetrofit.build() before sending, and both pass only their own copies of the caller's
 * maps onward.
 */
package control.generate;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;

import control.NavHttpCenterImpl;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.CookieStore;

@Keep
public final class NavHttpCenterImplImpl implements NavHttpCenterImpl {
    /**
     * The single instance holds this, so every call made through getInstance uses the same
     * BMRetrofit.
     */
    private BMRetrofit mRetrofit = new BMRetrofit();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static final class SingletonHolder {

        static final NavHttpCenterImpl INSTANCE = new NavHttpCenterImplImpl();

    }

    public static NavHttpCenterImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NavHttpCenterImplImpl() {
    }

    @Override
    public void get(boolean isHttps, String url, HashMap<String, String> params, CookieStore cookieStore, NirvanaResponseHandlerInterface responseHandler) {
        // Copying turns a null params into an empty map.
        HashMap<String, String> param = new HashMap<>();
        if (params != null) {
            param.putAll(params);
        }
        mRetrofit.build().setCookieStore(cookieStore);
        // A null url throws NullPointerException here.
        StringBuilder stringBuilder = new StringBuilder(url);
        // Append the query separator only when the url does not already end its query with one
        if (!url.contains("?")) {
            stringBuilder.append("?");
        } else if (!TextUtils.isEmpty(Uri.parse(url).getQuery())) {
            stringBuilder.append("&");
        }
        // The copied parameters are encoded with the JAVA URL-encode type and appended after the
        // separator.
        String requestUrl = stringBuilder.append(URLEncodeUtils.getUrlQueryString(param, UrlEncode.UrlEncodeType.JAVA)).toString();
        // The parameters already sit in requestUrl, so the two middle arguments are null.
        mRetrofit.build().getRequest(isHttps, requestUrl, null, null, responseHandler);
    }

    @Override
    public void uploadFile(boolean isHttps, String url, HashMap<String, String> params, HashMap<String, File> files, CookieStore cookieStore, NirvanaResponseHandlerInterface responseHandler) {
        HashMap<String, String> param = new HashMap<>();
        if (params != null) {
            param.putAll(params);
        }
        // Files are copied the same way, so a null files becomes an empty map.
        HashMap<String, File> f = new HashMap<>();
        if (files != null) {
            f.putAll(files);
        }
        mRetrofit.build().setCookieStore(cookieStore);
        // Unlike get, the url is sent unchanged and the parameters and files travel as POST data.
        mRetrofit.build().postRequest(isHttps, url, null, param, f, null, responseHandler);
    }

}
