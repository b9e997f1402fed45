// Stand-in for com.growingio.android.sdk.collection.Configuration (GrowingIO analytics SDK, not
// served): holds the settings the app passes when it starts the SDK.
package com.growingio.android.sdk.collection;

public class Configuration {

    public boolean useId;
    public boolean trackAllFragments;
    public boolean testMode;
    public boolean debugMode;
    public String channel;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
