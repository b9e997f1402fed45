// Stand-in for com.melvitix.network (the installment plugin's shaded HTTP client, not in the tree):
// the client's debug-log switch, set by EvveNiaMyPackage.init per environment.
package com.melvitix.network.okhttp;

public class NetworkLog {

    public static boolean enabled = false;

    private NetworkLog() {
    }
}
