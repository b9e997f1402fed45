// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): one measured HTTP exchange, as the in-tree
// slowstart files read it.
package com.networkbench.agent.impl.network.http;

/**
 * No code in this stub sets the private fields, so each getter returns 0 or null, where the
 * agent's class gives measured values.
 */
public class HttpTransaction {

    public long threadId;
    public String threadName;
    private String name;
    private String host;
    private String url;
    private long startTime;
    private long endTime;
    private int statusCode;
    private int errorCode;
    private long bytesSent;
    private long bytesReceived;
    private int dnsTime;
    private int connectTime;
    private int firstPacketTime;
    private int sslTime;
    private String transactionData;

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public int getDnsTime() {
        return dnsTime;
    }

    public int getConnectTime() {
        return connectTime;
    }

    public int getFirstPacketTime() {
        return firstPacketTime;
    }

    public int getSslTime() {
        return sslTime;
    }

    public String getTransactionData() {
        return transactionData;
    }
}
