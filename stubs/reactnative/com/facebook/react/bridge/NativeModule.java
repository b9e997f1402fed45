// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): a module JavaScript can call, known by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
