/*
 * sign gets the text already wrapped as getScope says and returns its signature.
 */
package com.baidu.navisdk.util.http.center;

/** Signs a request's parameter text; the scope gives the text put around it before signing. */
public interface RequestSigner {
    SignatureScope getScope();

    String sign(String text);
}
