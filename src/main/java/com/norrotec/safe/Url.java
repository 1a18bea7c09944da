/*
 * Turns possibly-null input strings into values with fixed fallbacks. getInt yields 0 when the
 * input is null or when Conn.toInt throws anything, and the two string getters yield an empty
 * string for null and otherwise pass the text through Char helpers.
 */
package com.norrotec.safe;

import com.norrotec.Char;
import com.norrotec.Conn;

public class Url {

    public static int getInt(String str) {
        int re = 0;
        if (str != null) {
            try {
                re = Conn.toInt(str);
            } catch (Throwable ignored) {
            }
        }
        return re;
    }

    public static String getString(String str) {
        String re = "";
        if (str != null) {
            re = Char.sql(str);
        }
        return re;
    }

    public static String getTitle(String str) {
        String re = "";
        if (str != null) {
            re = Char.sql(str);
            re = Char.getTitle(re);
        }
        return re;
    }
}
