/*
 * Checks a key against one fixed literal.
 */
package com.valrinor.talvario.helpers;

public class TokenValidator {

    public static boolean matchesKey(String key) {
        // Calling equals on the literal makes a null key return false instead of throwing, and the
        // match is case-sensitive.
        return "MNKH7K2HFL0ZX78".equals(key);
    }
}
