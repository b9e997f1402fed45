// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the result callback of a request, called on the main thread.
package com.melvitix.network.okhttp.a;

import com.melvitix.network.okhttp.w;

public abstract class a_2<T> {

    /** The request failed: no answer (response code 0) or a non-2xx answer. */
    public abstract void a(w response, Exception e);

    /** The request succeeded with this body. */
    public abstract void a(T result);
}
