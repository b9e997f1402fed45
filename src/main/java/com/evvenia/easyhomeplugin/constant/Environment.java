/*
 * Integer codes for the test environment (UAT = 1) and production (ONLINE = 0), plus an empty
 * marker annotation kept only in source.
 */
package com.evvenia.easyhomeplugin.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Environment {
    /**
     * 测试环境
     */
    public static final int UAT = 1;
    /**
     * 生产环境
     */
    public static final int ONLINE = 0;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Environments {
    }
}
