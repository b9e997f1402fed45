/*
 * Formats a count of seconds as a minutes:seconds label, giving an empty string for zero or
 * negative input.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.utils;

import java.text.NumberFormat;

/**
 * 音频时长格式化工具
 */
public class AudioPlayUtils {
    private AudioPlayUtils() {

    }

    /**
     * 将秒数格式化为 m:ss，time <= 0 时返回空串
     *
     * @param time 秒数
     */
    public static String formatAudioDuration(int time) {
        String duration = "";
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumIntegerDigits(2);
        nf.setMinimumIntegerDigits(2);
        if (time <= 0) {
            duration = "";
        } else if (time < 60) {
            // Seconds are padded to two digits by the formatter, so 5 gives "0:05".
            duration = "0" + ":" + nf.format(time);
        } else if (time >= 60) {
            String sec = nf.format(time % 60);
            // Seconds are formatted before the minimum drops to one digit, so seconds stay padded
            // while minutes do not: 75 gives "1:15", not "01:15".
            nf.setMinimumIntegerDigits(1);
            String min = nf.format((int) (time / 60));
            duration = min + ":" + sec;
        }
        return duration;
    }
}
