// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the request a stream download failed on.
package com.melvitix.network.okhttp;

public class Request {
}
