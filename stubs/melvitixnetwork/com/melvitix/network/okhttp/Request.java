// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the request a stream download failed on, by its URL.
package com.melvitix.network.okhttp;

public class Request {

    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
