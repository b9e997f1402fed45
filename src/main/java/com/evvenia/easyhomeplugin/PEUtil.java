/*
 * Builds KbdConfig settings for a secure keyboard. getPEEditAttrSet fills a fixed base that has a
 * six-digit regex. The login and transaction variants call it with their own keyboard type and
 * lengths, and the login variant then replaces the regex.
 */
package com.evvenia.easyhomeplugin;

import com.melvitix.powerenter.KbdConfig;

public class PEUtil {
    public PEUtil() {
    }

    public static KbdConfig getLoginPEEditAttrSet(String tag) {
        KbdConfig kbdConfig = getPEEditAttrSet(tag, (short)0, 6, 20);
        // Accepts 6 to 16 letters and digits with at least one digit, one lowercase and one
        // uppercase letter, so "abc123" fails and "Abc123" passes.
        kbdConfig.acceptRegex = "^(?=[A-Za-z0-9]*[0-9][A-Za-z0-9]*)(?=[A-Za-z0-9]*[a-z][A-Za-z0-9]*)(?=[A-Za-z0-9]*[A-Z][A-Za-z0-9]*)[A-Za-z0-9]{6,16}$";
        return kbdConfig;
    }

    public static KbdConfig getTrsPEEditAttrSet(String tag) {
        return getPEEditAttrSet(tag, (short)1, 6, 6);
    }

    public static KbdConfig getPEEditAttrSet(String tag, short softKbdType, int minLength, int maxLength) {
        KbdConfig kbdConfig = new KbdConfig();
        kbdConfig.kbdName = tag;
        kbdConfig.clearWhenOpenKbd = false;
        kbdConfig.softkbdType = softKbdType;
        kbdConfig.softkbdMode = 0;
        kbdConfig.kbdRandom = false;
        kbdConfig.vibrator = false;
        kbdConfig.whenMaxCloseKbd = true;
        kbdConfig.minLength = minLength;
        kbdConfig.maxLength = maxLength;
        kbdConfig.encryptType = 0;
        kbdConfig.inScrollView = false;
        kbdConfig.immersiveStyle = true;
        kbdConfig.acceptRegex = "^[0-9]{6}$";
        return kbdConfig;
    }
}
