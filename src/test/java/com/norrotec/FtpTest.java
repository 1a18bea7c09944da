/*
 * Starts an embedded Apache FtpServer on a free loopback port, with one user whose home is a
 * temporary folder. It points Ftp at that server through the ftp.host and ftp.port system
 * properties. The test then calls ftp.Ftp() to connect before listing names. The finally block
 * clears the properties and stops the server even when an assertion fails.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpTest {
	@Rule public TemporaryFolder home = new TemporaryFolder();

	@Test(timeout = 20000)
	public void logsInChangesDirectoryAndListsNames() throws Exception {
		home.newFile("top.txt");
		home.newFolder("ftpuser");
		home.newFile("ftpuser/a.txt");
		home.newFile("ftpuser/b.jpg");
		home.newFolder("none");
		home.newFolder("many");
		// 150 long names make the /many listing far larger than the others.
		for (int i = 0; i < 150; i++) home.newFile("many/a-rather-long-file-name-" + i + ".txt");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back when ftp.port is set.
		listener.setPort(0);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		// Passive data connections also stay on loopback.
		data.setPassiveAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("ftpuser");
		user.setPassword("PASSWORD");
		// The home folder holds top.txt beside ftpuser.
		user.setHomeDirectory(home.getRoot().getPath());
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			System.setProperty("ftp.host", "127.0.0.1");
			System.setProperty("ftp.port", String.valueOf(factory.getListener("default").getPort()));
			Ftp ftp = new Ftp();
			ftp.Ftp();
			assertTrue(ftp.ftp.isConnected());
			// Only ftpuser's files come back, not top.txt, so after ftp.Ftp() the working
			// directory is /ftpuser. A null path lists that current directory.
			assertEquals(new HashSet<Object>(Arrays.asList("a.txt", "b.jpg")), new HashSet<Object>(ftp.fileNames(null)));
			assertEquals(150, new HashSet<Object>(ftp.fileNames("/many")).size());
			// An empty directory gives an empty list rather than null.
			assertTrue(ftp.fileNames("/none").isEmpty());
			ftp.ftp.disconnect();
		} finally {
			System.clearProperty("ftp.host");
			System.clearProperty("ftp.port");
			server.stop();
		}
	}
}
