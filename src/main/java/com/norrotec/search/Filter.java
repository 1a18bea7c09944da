/*
 * Static string scrubbers: fliter deletes a fixed set of punctuation and entities while marking
 * line breaks, script rewrites script tags into marker text, and to trims and then does a regex
 * replace.
 */
package com.norrotec.search;

public class Filter {
    public static String fliter(String str) {
        str = str.replaceAll("%28", "");
        str = str.replaceAll("\\?", "");
        // Runs before the <br> rewrite below, so "a<tr>b" ends as "a##br##b"; every <tr> and every
        // <br> becomes the same ##br## marker.
        str = str.replaceAll("<tr>", "<br>");
        str = str.replaceAll("\\(", "");
        str = str.replaceAll("\\)", "");
        str = str.replaceAll("\\[", "");
        str = str.replaceAll("\\]", "");
        str = str.replaceAll("\\{", "");
        str = str.replaceAll("\\}", "");
        str = str.replaceAll("<br>", "##br##");
        str = str.replaceAll("&nbsp;", "");
        str = str.replaceAll("=", "");
        str = str.replaceAll("\\.", "");
        str = str.replaceAll("\\+", "");
        str = str.replaceAll("\\;", "");
        str = str.replaceAll("\\\\", "");
        return str;
    }

    /**
     * Tags in any letter case are rewritten; mixed case such as "<Script" too.
     */
    public static String script(String str) {
        str = str.replaceAll("<SCRIPT", "##script");
        str = str.replaceAll("</SCRIPT>", "script##");
        str = str.replaceAll("(?i)<script", "##script");
        str = str.replaceAll("(?i)</script>", "script##");
        return str;
    }

    public static String to(String str, String from, String to) {
        str = str.trim();
        // from is a regular expression, so characters such as . or ( in it keep their regex
        // meaning rather than matching literally.
        str = str.replaceAll(from, to);
        return str;
    }
}
