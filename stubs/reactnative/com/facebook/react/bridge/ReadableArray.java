// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): an array read by native modules.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
