/*
 * Implements HostnameVerifier by passing each check to the platform default that
 * HttpsURLConnection holds, so hostnames are matched against the certificate as usual.
 */
package com.syrevan.snail.net.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * 使用系统默认的主机名校验
     * @param hostname 主机名
     * @param session SSL会话
     * @return 是否允许主机名
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
