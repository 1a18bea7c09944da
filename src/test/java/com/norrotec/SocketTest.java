package com.norrotec;

import static org.junit.Assert.assertEquals;

import com.norrotec.socket.PakList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketTest {

	@Test(timeout = 20000)
	public void sendsFramedCommandsAndHandsRepliesToTheCallback() throws Exception {
		final BlockingQueue<PakList> got = new ArrayBlockingQueue<PakList>(4);
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			swSocket sck = new swSocket("127.0.0.1", server.getLocalPort());
			sck.setCall(new SocketIntf() {
				public void onNewUser(swSocket user) {}
				public void onGetMsg(PakList msg) { got.add(msg); }
				public void onGetData(ByteArrayOutputStream data) {}
			});
			sck.open();
			Socket peer = server.accept();
			PakList pak = new PakList();
			pak.addStr("cmd_login");
			pak.addStr("管理员");
			sck.send(pak);
			// sizes count GBK bytes, the encoding the strings travel in
			byte[] in = new byte[54];
			InputStream is = peer.getInputStream();
			for (int n = 0; n < in.length; ) n += is.read(in, n, in.length - n);
			assertEquals("D000000000041S000000000009cmd_loginS000000000006管理员", new String(in, "GBK"));
			// two replies, the second split across writes, as a stream may deliver them
			peer.getOutputStream().write("D000000000015S000000000002okD0000000000".getBytes("GBK"));
			peer.getOutputStream().flush();
			Thread.sleep(300);
			peer.getOutputStream().write("34S000000000004userS000000000004鲍勃".getBytes("GBK"));
			PakList first = got.poll(5, TimeUnit.SECONDS), second = got.poll(5, TimeUnit.SECONDS);
			assertEquals("ok", first.get(0).str());
			assertEquals(2, second.Size());
			assertEquals("user", second.get(0).str());
			assertEquals("鲍勃", second.get(1).str());
			sck.close();
			peer.close();
		}
	}
}
