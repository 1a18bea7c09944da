/*
 * Fetches a URL with an HTTP GET and returns the body either decoded as text in a caller-chosen
 * charset or as raw bytes. Both paths read the whole body into memory through readStream and
 * return null for any status other than 200.
 */
package com.norrotec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：
 * 第一, 根据网址url获取该网址对应html文件, 并处理网页编码不一致导致乱码的问题;
 * 第二, 根据url获取网页上的图片;
 */
public class NetTool {
    /**
     * 获取网页源码
     *
     * @param path
     * @param charsetName
     * @return
     * @throws Exception
     */
    public static String getHtml(String path, String charsetName) throws Exception {
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // This limits only the connect phase to 6 seconds; no read timeout is set.
        connection.setConnectTimeout(6 * 1000);
        // The first getResponseCode sends the request; the second call returns the cached code
        // rather than sending again.
        System.out.println(connection.getResponseCode());
        if (connection.getResponseCode() == 200) {
            InputStream is = connection.getInputStream();
            byte[] data = readStream(is);
            // The charset is applied to the complete byte array, so multi-byte characters split
            // across 1024-byte read chunks still decode correctly.
            String html = new String(data, charsetName);// 设置网页编码
            return html;
        } else {
            return null;
        }
    }

    /**
     * 获取图片
     *
     */

    public static byte[] getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(6 * 1000);
        if (connection.getResponseCode() == 200) {
            InputStream is = connection.getInputStream();
            byte[] data = readStream(is);
            return data;
        } else {
            return null;
        }
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until end of stream, then closes it.
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }
}
