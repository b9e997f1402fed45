// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): a callback handed to a native module by JavaScript.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
