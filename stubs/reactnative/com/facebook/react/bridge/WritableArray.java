// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): an array native modules fill for JavaScript.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
}
