/*
 * Supplies a new ReactnativeHttpModule, bound to the given context, through the
 * getReactNativeModule hook of SHBaseReactPackage, creating a fresh module on each call.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import com.evrinex.talvario.shared.components.common.reactnative.base.SHBaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * 提供ReactnativeHttpModule的RN包
 */
public class ReactnativeHttpPackage extends SHBaseReactPackage {

    @Override
    protected NativeModule getReactNativeModule(ReactApplicationContext reactContext) {
        return new ReactnativeHttpModule(reactContext);
    }
}
