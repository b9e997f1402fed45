// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the result callback of a request, called on the main thread (its package keeps the client's scrambled name a).
package com.melvitix.network.okhttp.a;

import com.melvitix.network.okhttp.Response;

public abstract class ResultCallback<T> {

    /** The request failed: no answer (response code 0) or a non-2xx answer. */
    public abstract void onError(Response response, Exception e);

    /** The request succeeded with this body. */
    public abstract void onResponse(T result);
}
