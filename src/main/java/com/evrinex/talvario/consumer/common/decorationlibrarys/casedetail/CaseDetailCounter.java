/*
 * Wraps a single int count, exposed read-only through getCount.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

public class CaseDetailCounter {
    private int count;

    public int getCount() {
        return count;
    }
}
