/*
 * Enum of signing scopes, each optionally carrying a prefix and suffix that buildSign wraps around
 * the sorted query before signing.
 */
package com.baidu.navisdk.util.http.center;

public enum SignatureScope {

    UT_TEST("pre", "suf"),
    UGC_REPORT,
    UGC_REPORTED_COUNT;

    private final String prefix;
    private final String suffix;

    /**
     * Scopes declared without arguments get a null prefix and suffix, which buildSign skips as
     * empty.
     */
    SignatureScope() {
        prefix = null;
        suffix = null;
    }

    SignatureScope(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getSuffix() {
        return suffix;
    }
}
