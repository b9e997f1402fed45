// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the answer of a failed request.
package com.melvitix.network.okhttp;

public class Response {
}
