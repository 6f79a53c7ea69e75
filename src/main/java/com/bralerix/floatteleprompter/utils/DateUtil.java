package com.bralerix.floatteleprompter.utils;

/**
 * Formats the suggested reading time.
 */
public class DateUtil {

    /**
     * "N秒" under a minute, "M分N秒" from a minute on: 83 gives "1分23秒".
     */
    public static String changeTime(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }
}
