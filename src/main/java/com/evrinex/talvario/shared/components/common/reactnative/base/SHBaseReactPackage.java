package com.evrinex.talvario.shared.components.common.reactnative.base;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Base of the app's React Native packages that each provide one native module.
 */
public abstract class SHBaseReactPackage {

    /**
     * The package's native module, built for the given context.
     */
    protected abstract NativeModule getReactNativeModule(ReactApplicationContext reactContext);
}
