// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the answer of NetworkClient.sendRequest as a byte stream, read on the network thread; errors come
// on the main thread.
package com.melvitix.network.okhttp.callback;

import com.melvitix.network.okhttp.Request;

import java.io.InputStream;

public interface StreamCallback {

    void onResponse(InputStream response);

    void onError(Request request, Exception e);
}
