/*
 * A TCP client that keeps one socket open and reads from it on a background thread, reconnecting
 * when the input stream is lost. open(), the callback constructor and chksck() create the socket
 * and start run(), which loops while mloop is set. In socket mode, each frame has a 13-character
 * header whose characters 2 to 13 hold the body length in decimal; the body is parsed into a
 * PakList and handed to onGetMsg. Otherwise the bytes of a whole connection go to onGetData, after
 * HTTP parsing when getUrl set page mode. The fields sck, rd and mloop are read and replaced by
 * both the calling thread and the reader thread.
 */
package com.norrotec;

import com.norrotec.socket.PakList;
import com.norrotec.www.Ev;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

//一个socket的实现类，功能：独立运行，内部保护自动重联
public class swSocket implements Runnable {
	/**
	 * Receives callbacks; run() synchronizes on it, so set it before any data arrives.
	 */
	SocketIntf call;
    Socket sck;
    InetAddress addr;
    /**
     * Keeps the reader loop running; close() clears it so run() exits at its next check.
     */
    boolean mloop=false;
    boolean isSckOpen=false;//socket是否打开的
    boolean ispag=false;//是否使用并加载网页模式
    boolean issocket=false;//是否摇使用socket模式
    /**
     * newSocket() resets this to empty; every other failure path appends a message.
     */
    String  latexcept;//最后的异常
    String s_host;
    int s_port;
    /**
     * Stream the reader thread reads from; null tells run() to reconnect on its next pass.
     */
    DataInputStream rd=null;
    
    // 使用socket模式
    public swSocket(String host, int port) {
        s_host=host;
        s_port=port;
        issocket=true;
    }

    /**
     * Connects at once and starts the reader even if connecting failed; mloop then stays false and
     * run() returns without reading. issocket stays false here, so data goes to onGetData unless
     * setHostPort is called.
     */
    public swSocket(String host, int port,SocketIntf v_call){
        s_host=host;
        s_port=port;
        isSckOpen=newSocket(host,port,v_call);
        if(isSckOpen){
            mloop=true;
        }
        Thread workThread=new Thread(this);
        workThread.start();
    }
    /**
     * Demo that connects to a local port and sends a three-field login packet, printing the first
     * field of each reply.
     */
    public static void main(String[] args) {
        Ev.logLevel = "debug";
        swSocket sck = new swSocket("127.0.0.1",82);
        sck.setCall(new SocketIntf(){

            @Override
            public void onNewUser(swSocket cAddSck) {
            }
            @Override
            public void onGetMsg(PakList pakList) {
                System.out.println("cmd=>"+pakList.get(0).str());
            }
            @Override
            public void onGetData(ByteArrayOutputStream data) {
            }
            
        });
        sck.open();
        PakList pck = new PakList();
        pck.addStr("cmd_login");
        pck.addStr("admin");
        pck.addStr("123456");
        sck.send(pck);
    }
    //重新载入socket
    public void chksck(){
    	// Reconnects only when no reader loop is running and the socket is missing, unconnected or
    	// closed, then starts a new reader thread.
    	if(!mloop && (sck==null || !sck.isConnected() || sck.isClosed())){ //读线程已停且socket未开
    		isSckOpen=newSocket(s_host, s_port,call);
            if(isSckOpen){
                mloop=true;
            }
            Thread workThread=new Thread(this);
            workThread.start();
    	}
    }
    /**
     * With a void return type this is an ordinary empty method, not a constructor.
     */
    void swSocket(){
    	
    }
    //关闭连接
    public void close(){
        mloop=false;
        try {
            if(sck!=null)sck.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public boolean getIsOpen() {
        return sck!=null && sck.isConnected() && !sck.isClosed();
    }

    // 请求一个http的url地址
    public boolean getUrl(String url) {
        // Uses the stored host as the Host header value.
        return this.getUrl(s_host,url);
    }

    // 请求一个http的url地址
    public boolean getUrl(String host, String url) {
        boolean rtmp=true;
        // Makes sure a socket exists; if it is still null, the write below throws and the method
        // returns false.
        chksck();
        // Page mode makes run() pass the response through getWebFile and then close the
        // connection.
        ispag=true;
        try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(sck.getOutputStream()));
            String texts="";
            // HTTP/1.0, so the server ends the connection after its reply, and that end is what
            // triggers delivery in run(). For example, url "a/b.html" gives "GET /a/b.html
            // HTTP/1.0".
            texts+="GET /" + url + " HTTP/1.0\r\n";
            texts+="HOST:" + host + "\r\n";
            texts+="Accept:*/*\r\n";
            texts+="\r\n";
            writer.write(texts);
            writer.flush();
        } catch (Exception e) {
            latexcept+=" 请求url错误 \n\r";
            rtmp=false;
        }
        return rtmp;
    }

    public ByteArrayOutputStream getWebFile(ByteArrayOutputStream obj){
        ByteArrayOutputStream fileOs=new ByteArrayOutputStream();

        try {
            ByteArrayInputStream iStream=new ByteArrayInputStream(obj.toByteArray());
            DataInputStream inS=new DataInputStream(iStream);
            boolean isBody=false;
            int autoSize=obj.size();
            String rttmp="";
            String texts=null;
            // DataInputStream.readLine turns each byte into one char, which is why body lines are
            // turned back into bytes as ISO-8859-1 and decoded as UTF-8 below.
            while((texts=inS.readLine())!=null){
                if(isBody==false){
                    String[] ltemp=Char.split(texts,"Content-Length");

                    // A Content-Length header found before the blank line stops parsing, so isBody
                    // stays false and the body is taken from the end of the raw buffer.
                    if(ltemp.length>1){
                        ltemp=Char.split(ltemp[ltemp.length-1], ":");
                        autoSize=Char.toInt(ltemp[ltemp.length-1].trim());
                        break;
                    }
                }else{
                    rttmp+=new String(texts.getBytes("8859_1"), "utf-8")+"\r\n";
                }
                if(texts.equals("")){
                    // The first empty line ends the headers; only lines after it are collected.
                    isBody=true;
                }
            }
            inS.close();
            iStream.close();
            // An unreadable or oversized length falls back to the whole buffer. Example: a
            // 500-byte buffer with Content-Length 120 yields bytes 380 to 499.
            if (autoSize < 0 || autoSize > obj.size()) {
                autoSize = obj.size();
            }
            if(isBody){
                // Without a Content-Length header, the collected lines are stored re-encoded as
                // GBK.
                fileOs.write(rttmp.getBytes("gbk"));
            }else{
                fileOs.write(obj.toByteArray(),obj.size()-autoSize,autoSize);
            }
            fileOs.flush();
            fileOs.close();
            obj.close();
        } catch (IOException ex) {
            // On failure, whatever fileOs already holds is returned, possibly nothing.
            System.out.println("main:" + ex.toString());
        }
        return fileOs;
    }

    /**
     * 只初始化作用
     */
    public boolean newSocket(String host, int port,SocketIntf v_call) {
        // 创建新的socket
        latexcept="";
        try {
            addr = InetAddress.getByName(host);
        } catch (Exception e) {
            latexcept+=("host无效 \n\r");
            // Returns false on a host lookup failure; the callback is assigned only after both
            // steps succeed.
            return false;
        }
        try {
            sck = new Socket(addr, port);
            rd = new DataInputStream(sck.getInputStream()); // 读线程用这个socket的输入流
        } catch (IOException e2) {
            latexcept+=("创建socket失败 \n\r");
            return false;
        }
        call=v_call;
        return true;
    }

    
    // 通知回调有新用户
    public void onNewUser(){
        if (call != null) {
            call.onNewUser(this);
        }
    }

    /**
     * 打开
     */
    public void open() {
        // 创建新的socket
        mloop=true;
        try {
            addr = InetAddress.getByName(s_host);
        } catch (Exception e) {
            latexcept+=("host无效 \n\r");
        }
        try {
            // Closes any earlier socket so only one connection stays open.
            if(sck!=null)sck.close();
            sck = new Socket(addr, s_port);
            rd = new DataInputStream(sck.getInputStream());
        } catch (IOException e2) {
            latexcept+=("创建socket失败 \n\r");
            rd=null;
        }
        new Thread(this).start();
    }
    //重新连接
    public void reconnect() {
        // Does not create rd; callers rebuild it from the new socket. Failures are swallowed, so
        // sck may still be the closed socket.
        try {
            if(sck!=null)sck.close();
        } catch (IOException e2) {
        }
        try {
            addr = InetAddress.getByName(s_host);
            sck = new Socket(addr, s_port);
        } catch (IOException e2) {

        }   
    }

    @Override
    public void run() {
        int readLength = 0;
        Integer bodyLength = 0;
        // bodyLength and the buffer are shared by every pass of the loop; a read fills at most
        // 1024 bytes.
        byte[] buff = new byte[1024];
        try {
            
            PakList catch_Manager = null;
            while (mloop) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                if(rd==null){
                    reconnect();
                    try {
                        // If reconnecting failed, this throws and is ignored; rd stays null and
                        // the next pass tries again.
                        rd = new DataInputStream(sck.getInputStream());
                    } catch (Exception e) {
                    }
                    continue;
                }
                // A fresh buffer per connection pass; bytes not yet delivered when the connection
                // ends are dropped.
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bs);
                while (true) {
                    try {
                        readLength = rd.read(buff);
                    } catch (IOException e2) {
                        //重新打开
                        reconnect();
                        Ev.prt("Auto Reconnect");
                        // A still-closed socket means reconnecting failed; wait 500 ms before the
                        // outer loop reads again.
                        if (sck.isClosed()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {}
                        } else {
                            rd = new DataInputStream(sck.getInputStream());
                            Ev.prt("new socketwriter");
                        }
                        break;
                    }
                    if (readLength == -1) {
                        rd = null; // 对方已关闭, 下一轮重新连接
                        break;
                    }
                    try {
                        dos.write(buff, 0, readLength);
                        // Outside socket mode, bytes only accumulate until the stream ends.
                        if (!this.issocket) {
                            continue;
                        }
                        // 消息头共13个字符,第2到第13个字符为消息体长度
                        while (true) {
                            // The length is read only once at least 13 bytes are buffered.
                            // Example: header characters 2 to 13 "000000000025" give 25, and the
                            // frame is complete at 38 bytes.
                            if (bodyLength == 0 && bs.toByteArray().length > 12) {
                                String ls_cache = bs.toString().substring(1, 13);
                                bodyLength = parseBodyLength(ls_cache);
                                // An unreadable header discards the whole buffer so parsing
                                // restarts on new data.
                                if (bodyLength < 0) {
                                    System.out.println("识别错误" + ls_cache);
                                    bodyLength = 0;
                                    bs.reset();
                                    break;
                                }
                            }
                            // An incomplete frame waits for more reads.
                            if (bodyLength == 0 || bs.size() < bodyLength + 13) {
                                break;
                            }
                            Ev.prt("长度"+bs.size()+":"+(bodyLength + 13)+":"+ bs.toByteArray().length);
                            ByteArrayOutputStream pack_bos = new ByteArrayOutputStream();
                            DataOutputStream pack_dos = new DataOutputStream(pack_bos);
                            pack_dos.write(bs.toByteArray(), 13, bodyLength);
                            catch_Manager = new PakList();
                            if(catch_Manager.open(pack_bos)){
                                Ev.prt("pak分析完成");
                                // A failing callback is printed, so the reader keeps going.
                                synchronized (call) {
                                    try {
                                        call.onGetMsg(catch_Manager);
                                    } catch (Exception e) {
                                        e.printStackTrace();  
                                    } 
                                }
                            }else{
                                System.out.println("识别错误"+pack_bos.toString());
                            }
                            Ev.prt("call执行结束");
                            pack_dos.close();
                            pack_bos.close();
                            
                            ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
                            DataOutputStream dos2 = new DataOutputStream(bs2);
                            // Bytes after this frame move to a new buffer and the inner loop
                            // parses them at once. Example: 50 bytes buffered with a 38-byte frame
                            // leaves 12.
                            if (bs.toByteArray().length> bodyLength + 13) {
                                 dos2.write(bs.toByteArray(), bodyLength + 13, bs.toByteArray().length-bodyLength - 13);
                            }

                            dos.close();
                            bs.close();
                            Ev.prt("剩余字串"+bs2.toString());
                            dos2.close();
                            bs2.close();
                            bs = bs2;
                            dos = dos2;
                            // Reset so the next header is parsed from the leftover bytes.
                            bodyLength = 0;
                        }
                    
                    } catch (Exception e2) {
                        System.out.println("->" + e2.getMessage());
                    }
                }
                dos.flush();
                dos.close();
                bs.close();
                // After the connection ends outside socket mode, one delivery is made per
                // connection; in page mode, close() also stops the loop.
                if (!this.issocket) {
                    synchronized (call) {
                        if (ispag) {
                            call.onGetData(getWebFile(bs));                                
                            close();
                        }else{
                            call.onGetData(bs);
                        }

                    }
                } 
            }
            if (rd != null) rd.close();
        } catch (IOException e) {
            latexcept+=("创建读socket失败 \n\r");
            e.printStackTrace();
        }
    }

    // 解析消息体长度,无效时返回-1
    private static int parseBodyLength(String s) {
        try {
            int len = Integer.parseInt(s);
            // The upper bound keeps bodyLength + 13 from overflowing int; a value too large to
            // parse also returns -1.
            if (len < 0 || len > Integer.MAX_VALUE - 13) {
                return -1;
            }
            return len;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean send(PakList pak) {
        // Returns true whatever sendStr reports.
        sendStr(pak.getString());
        return true;
    }
    // 输出数据
    public boolean sendStr(String delta) {
        boolean rt = true;
        try {
            // A new GBK writer on each call; it is flushed but not closed, because closing it
            // would close the socket's output stream.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(sck
                    .getOutputStream(), "gbk"));
            writer.write(delta);
            writer.flush();
        } catch (Exception e) {
            latexcept+=("发送数据错误 \n\r");
            rt = false;
        }
        return rt;
    }


    public boolean setCall(SocketIntf p_call) {
        this.call=p_call;
        return true;
    }

    //设置host
    public void setHostPort(String ls_host, int li_port) {
        s_host=ls_host;
        s_port=li_port;
        // Also switches to frame parsing; the new address is used on the next connect.
        issocket=true;
    }

}
