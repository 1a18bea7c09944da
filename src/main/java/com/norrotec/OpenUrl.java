/*
 * Reads the text at a URL line by line and returns it with each line ended by CRLF, or "error open
 * url" followed by the URL if anything fails.
 */
package com.norrotec;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class OpenUrl {
    public static void main(String[] args) {
        OpenUrl openurl = new OpenUrl();
        System.out.println(openurl.getContent("http://localhost:8080"));
        // A string that isn't a valid URL takes the error path, so this prints the error message.
        System.out.println(openurl.getContent("结束"));
    }

    public String getContent(String httpUrl) {
        try {
            URL url = new URL(httpUrl);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(url.openStream()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line + "\r\n");
            }
            in.close();
            return sb.toString();
        } catch (Exception ex) {
            return "error open url" + httpUrl;
        }
    }
}
