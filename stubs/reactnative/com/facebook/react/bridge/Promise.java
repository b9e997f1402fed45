// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): the promise a native module settles for JavaScript.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
