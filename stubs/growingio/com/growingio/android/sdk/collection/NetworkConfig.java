// Stand-in for com.growingio.android.sdk.collection.NetworkConfig (GrowingIO analytics SDK, not served):
// the analytics API address; here it is the stand-in server's (System property "talvario.server")
// under "/growingio", and empty when no server is set.
package com.growingio.android.sdk.collection;

public class NetworkConfig {

    private static NetworkConfig sInstance;

    public static synchronized NetworkConfig getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkConfig();
        }
        return sInstance;
    }

    public String apiEndPoint() {
        String server = System.getProperty("talvario.server");
        return server == null ? "" : server + "/growingio";
    }
}
