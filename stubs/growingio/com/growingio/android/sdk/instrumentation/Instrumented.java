// Stand-in for com.growingio.android.sdk.instrumentation (GrowingIO analytics SDK, not served): the
// marker the SDK's build plugin left on instrumented methods and classes; it carries nothing.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
