package com.melvitix.framework.util;

/**
 * Settings of the payment framework, set by the host (EvveNiaMyPackage.init) before any request:
 * the base address the request names are appended to, and the key requests are encrypted with.
 */
public class FrameworkConfig {
    public static String baseUrl = "";
    public static String encryptKey = "";
}
