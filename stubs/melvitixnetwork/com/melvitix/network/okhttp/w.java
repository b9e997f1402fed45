// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the answer of a failed request, status code and body (code 0 when no answer came).
package com.melvitix.network.okhttp;

public class w {

    private final int code;
    private final String body;

    public w(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
