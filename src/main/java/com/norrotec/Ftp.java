package com.norrotec;

import java.io.IOException;
import java.util.ArrayList;

import sun.net.TelnetInputStream;
import sun.net.ftp.FtpClient;

/**
 * Uses the JDK-internal sun.net.ftp client, so the code depends on JDK versions that still ship
 * it.
 */
public class Ftp {

    FtpClient ftp=new FtpClient();
	public static void main(String[] args) throws Exception {
		FtpClient client = new FtpClient();
		try {
			// The timeout is in milliseconds, so 100 ms fails on any slow network.
			client.setConnectTimeout(100);
			client.openServer("203.0.113.45", 21);
			System.out.print("链接成功");
         } catch (Exception ex) {
			System.out.print("链接失败");
         }
	}

	/**
	 * Has a return type, so this is an ordinary method named like the class, not a constructor,
	 * and must be called explicitly.
	 */
	public void Ftp() throws IOException{
		ftp.setConnectTimeout(10);
        ftp.openServer("203.0.113.43",520);
        ftp.login("ftpuser", "PASSWORD");
        String Welcome =ftp.welcomeMsg; //使用欢迎信息
        String output =ftp.list().toString();//文件列表
        ftp.cd("ftpuser"); //改变远程目录
        System.out.print(ftp.serverIsOpen()+Welcome+"\n"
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
        ftp.ascii();
        TelnetInputStream telnetinputstream = ftp.nameList(s);
        ftp.list();
        byte[] buffer = new byte[2048];
        // Only one read of at most 2048 bytes, so a longer listing is cut off.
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
