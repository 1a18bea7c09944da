/*
 * Tests swSocket against a local ServerSocket. In framed mode, every string is 'S' plus a 12-digit
 * GBK byte count plus its bytes, and a packet is 'D' plus a 12-digit count of its body plus the
 * body. Framed replies reach onGetMsg, and raw bytes reach onGetData. Whole packets must be
 * rebuilt even when a header is split across writes. In raw mode, getUrl sends an HTTP/1.0 GET and
 * connects again after the peer closes. With the callback constructor, the socket connects without
 * open() and reconnects after the server closes.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrotec.socket.PakList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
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
			// read may return fewer bytes than asked for, so the loop keeps reading until all 54
			// have arrived.
			for (int n = 0; n < in.length; ) n += is.read(in, n, in.length - n);
			assertEquals("D000000000041S000000000009cmd_loginS000000000006管理员", new String(in, "GBK"));
			// two replies, the second split across writes, as a stream may deliver them
			peer.getOutputStream().write("D000000000015S000000000002okD0000000000".getBytes("GBK"));
			peer.getOutputStream().flush();
			Thread.sleep(300);
			// The second packet's body is (13+4) + (13+4) = 34 bytes. Its 12-digit length is split
			// across the two writes, and the sleep makes it likely to arrive in separate reads.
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

	@Test(timeout = 30000)
	public void rawModeFetchesUrlsAndConnectsAgain() throws Exception {
		final BlockingQueue<String> got = new ArrayBlockingQueue<String>(8);
		SocketIntf call = new SocketIntf() {
			public void onNewUser(swSocket user) {}
			public void onGetMsg(PakList msg) {}
			public void onGetData(ByteArrayOutputStream data) { got.add(data.toString()); }
		};
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			// The five-second timeout makes a missing connection fail accept instead of blocking.
			server.setSoTimeout(5000);
			int port = server.getLocalPort();
			// a request right after connecting, and another once the reply has closed the socket
			swSocket web = new swSocket("127.0.0.1", port, call);
			for (String page : new String[] {"a", "b"}) {
				assertTrue(web.getUrl(page));
				try (Socket peer = server.accept()) {
					assertEquals("GET /" + page + " HTTP/1.0", new BufferedReader(new InputStreamReader(peer.getInputStream())).readLine());
					// The callback gets only the body after the blank line, matching the two-byte
					// Content-Length.
					peer.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\n" + page + page).getBytes());
				}
				assertEquals(page + page, got.poll(5, TimeUnit.SECONDS));
				// Waits up to 50 × 20 ms = 1 s for swSocket to notice the close.
				for (int i = 0; i < 50 && web.getIsOpen(); i++) Thread.sleep(20);
				assertFalse(web.getIsOpen());
			}
			// the server closes: its data is handed over once, then the socket connects again
			swSocket raw = new swSocket("127.0.0.1", port, call);
			try (Socket peer = server.accept()) {
				peer.getOutputStream().write("hi".getBytes());
			}
			assertEquals("hi", got.poll(5, TimeUnit.SECONDS));
			Socket again = server.accept();
			// After reconnecting, nothing more arrives, so "hi" was handed over only once.
			assertNull(got.poll(300, TimeUnit.MILLISECONDS));
			raw.close();
			again.close();
			// never opened
			swSocket idle = new swSocket("127.0.0.1", port);
			assertFalse(idle.getIsOpen());
			idle.close();
			// getUrl on a socket that was never opened still returns true.
			assertTrue(idle.getUrl("c"));
			idle.close();
		}
	}
}
