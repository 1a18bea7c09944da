/*
 * FTP access through the commons-net FTPClient held in the ftp field: the method named Ftp
 * connects, logs in, switches to passive mode, prints the welcome reply and a name listing, and
 * changes the working directory, and fileNames then lists a remote path over that same connection.
 * Because Ftp returns void it is an ordinary method, not a constructor, so it has to be called
 * explicitly before fileNames.
 */
package com.norrotec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Uses the commons-net FTP client.
 */
public class Ftp {

    FTPClient ftp=new FTPClient();
	public static void main(String[] args) throws Exception {
		FTPClient client = new FTPClient();
		try {
			client.setConnectTimeout(100);
			client.connect("203.0.113.45", 21);
			System.out.print("链接成功");
         } catch (Exception ex) {
			System.out.print("链接失败");
         }
	}

	public void Ftp() throws IOException{
		ftp.setConnectTimeout(10*1000); //commons-net 也用它等待欢迎信息: 10毫秒等不到
        ftp.connect(System.getProperty("ftp.host","203.0.113.43"),Integer.getInteger("ftp.port",520)); //服务器地址: 系统属性 ftp.host / ftp.port
        ftp.login("ftpuser", "PASSWORD");
        // Passive mode makes the client open the data connections that listNames needs.
        ftp.enterLocalPassiveMode();
        String Welcome =ftp.getReplyString(); //使用欢迎信息
        String output =java.util.Arrays.toString(ftp.listNames());//文件列表
        ftp.changeWorkingDirectory("ftpuser"); //改变远程目录
        System.out.print(ftp.isConnected()+Welcome+"\n"
          + output+"\n");
	}

	/**
	 * FTP 文件列表
	 * @param s
	 * @return
	 * @throws java.lang.Exception
	 */
    public ArrayList fileNames(String s) throws Exception {
        int start = 0;
        ftp.setFileType(FTPClient.ASCII_FILE_TYPE);
        // Names are joined with newlines plus one trailing newline, then split back on byte 10;
        // the trailing newline is what makes the last name get added, e.g. ["a","b"] becomes
        // "a\nb\n" and then ["a","b"], and an empty listing gives an empty list.
        String names = String.join("\n", ftp.listNames(s)); // 空目录时为空串
        ByteArrayInputStream telnetinputstream = new ByteArrayInputStream((names.isEmpty() ? "" : names + "\n").getBytes());
        byte[] buffer = new byte[telnetinputstream.available()]; // 整个列表, 一次读完
        int count = telnetinputstream.read(buffer, 0, buffer.length);
        telnetinputstream.close();
        ArrayList arraylist = new ArrayList();
        // 按换行符拆分出每个文件名
        for (int i = 0; i < count; i++) {
            if (buffer[i] == 10) {
                arraylist.add(new String(buffer, start, i - start));
                start = i + 1;
            }
        }
        return arraylist;
    }
}
