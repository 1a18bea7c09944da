/*
 * Wraps one JDBC connection, one Statement and a current ResultSet, reached through an ODBC data
 * source name. Callers first call conn, then run queries with setRs or count and read rows with
 * next and the get methods, while del, edit, insert and update change data. Every query runs on
 * the same Statement and stores its result in the shared rs field, so each new query replaces the
 * rows being read. Most methods swallow SQLException and return false, zero or fallback text
 * instead.
 */
package com.norrotec.conn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Access {
	String dbUrl;
	String dbUser;
	String dbPwd;
	String dbCharset;

	private Connection con;

	private Statement stmt;

	private ResultSet rs;
	private ResultSet rs1;

	/**
	 * Opens its own connection, reads the title of the first matching row and then closes it. If
	 * no row matches, get has no current row and returns its fallback text.
	 */
	public static String getNews(int newsid) {
		Access ac = new Access();
		ac.conn("acc");
		ac.setRs("select * from news where id=" + newsid);
		ac.next();
		String title = ac.get("title");
		ac.closeconn(); // 关闭语句(连同结果集)和连接
		return title;

	}

	/**
	 * Turns every news row into ss[i][0] and ss[i][1] string assignments and writes them to a
	 * fixed file path, deleting any existing file there first.
	 */
	public static void main(String[] arge) throws SQLException,
			ClassNotFoundException, IOException {
		Access ac = new Access();
		ac.conn("acc");
		ac.setRs("select * from news");
		int i = 0;
		String ss = "";
		while (ac.next()) {
			// Quotes are escaped with a backslash, so a content value of He said "hi" is written
			// as He said \"hi\".
			ss += "ss[" + i
					+ "][0]=\""
					+ ac.get("newsid").replaceAll("\"", "\\\\\"")
							.replaceAll("'", "\\\\'") + "\";\n" + "ss[" + i
					+ "][1]=\""
					+ ac.get("content").replaceAll("\"", "\\\\\"")
							.replaceAll("'", "\\\\'") + "\";\n";

			i++;

		}

		File myFilePath = new File("D:/shuju.jsp");
		if (myFilePath.exists()) {
			myFilePath.delete();
		}

		// 按照给定的文件路径重新创建文件

		FileWriter fw = new FileWriter("D:/shuju.jsp");

		PrintWriter outs = new PrintWriter(fw);
		outs.println(ss);
		outs.close();
		fw.close();

		System.out.print("生成成功");

	}

	public static String nonull(String s) {
		return s == null ? "" : s;
	}

	public static int toInt(String s) {
		// Null gives 0, but text that is not a number throws NumberFormatException.
		return s == null ? 0 : Integer.parseInt(s);

	}

	public void close() {
		try {
			rs.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each close sits in its own try, so a failure closing rs or stmt does not skip closing the
	 * connection.
	 */
	public void closeall() {
		try {
			rs.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		try {
			stmt.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		try {
			con.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	public void closeconn() {
		try {
			stmt.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		try {
			con.close();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// Returns true once the ODBC connection and statement have been created
	public boolean conn(String dsn) {
		boolean connected = false;
		// A null dsn returns false without trying to connect.
		if (dsn != null) {
			try {
				// Loads the JDBC-ODBC bridge driver, and returns false if that class is absent.
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			} catch (java.lang.ClassNotFoundException e) {
				return connected;
			}

			String url = "jdbc:odbc:" + dsn;
			try {
				con = DriverManager.getConnection(url, System.getProperty("access.user", "sa"), System.getProperty("access.password", "")); //账号: 系统属性 access.user / access.password
				stmt = con.createStatement();
				// Set only after both the connection and the statement exist. A failure in either
				// leaves it false.
				connected = true;

			} catch (java.sql.SQLException e) {
			}
		}
		return connected;
	}

	public void conn2(String dsn) {
	}

	public int count(String tableName) {
		int n = 0;

		try {
			// Writes into rs, so calling count while walking rows from setRs loses those rows.
			rs = stmt.executeQuery("select count(*) from " + tableName);
			rs.next();
			n = rs.getInt(1);
		} catch (java.sql.SQLException e) {
			return n;
		}

		try {
			rs.close();
		} catch (java.sql.SQLException e) {
			// If closing fails, the count already read is thrown away and 0 is returned.
			n = 0;
		}
		return n;
	}

	public int count(String sTable, String sWhere) {
		int n = 0;

		try {
			rs = stmt.executeQuery("select count(*) from " + sTable
					+ " where " + sWhere);
			rs.next();
			n = rs.getInt(1);
		} catch (java.sql.SQLException e) {
			return n;
		}

		try {
			rs.close();
		} catch (java.sql.SQLException e) {
			n = 0;
		}
		return n;
	}

	public boolean del(String sTable, String sWhere) {
		boolean b = false;
		try {
			stmt.executeUpdate("delete from " + sTable + " where " + sWhere);
			b = true;
		} catch (java.sql.SQLException e) {
		}
		return b;
	}

	public boolean edit(String sTable, String sSet, String sWhere) {
		boolean b = false;
		try {
			stmt.executeUpdate("update " + sTable + " set " + sSet + " where "
					+ sWhere);
			b = true;
		} catch (java.sql.SQLException e) {
		}
		return b;
	}

	public boolean first() {
		boolean b = false;
		try {
			b = rs.first();
		} catch (java.sql.SQLException e) {
		}
		return b;

	}

	public String get(int n) {
		// The fallback text comes back when there is no current row or no such column.
		String s = "没有数据";
		try {
			s = rs.getString(n);
		} catch (java.sql.SQLException e) {
		}
		return s;
	}

	public String get(String str) {
		String s = "没有数据";

		try {
			s = rs.getString(str);
		} catch (java.sql.SQLException e) {
		}
		return s;

	}

	public String getDate(String s) {
		String sreturn = "";
		try {
			// Catching Throwable also covers a SQL NULL date, where toString on null throws,
			// giving an empty string.
			sreturn = rs.getDate(s).toString();
		} catch (Throwable theException) {
		}

		return sreturn;
	}

	public int getInt(String s) {
		int ireturn = 0;
		try {
			ireturn = rs.getInt(s);
		} catch (java.sql.SQLException e) {
		}

		return ireturn;
	}

	public String getString(String strText) {
		String strString = "没有数据";
		try {
			strString = rs.getString(strText);
		} catch (java.sql.SQLException theException) {
		}

		return strString;
	}

	public String getTime(String s) {

		String sreturn = "";
		try {
			sreturn = rs.getTime(s).toString();
		} catch (Throwable theException) {
		}

		return sreturn;
	}

	public boolean insert(String table, String sValue) {
		boolean b = false;

		try {
			stmt.executeUpdate("insert into " + table + " values(" + sValue
					+ ")");
			b = true;
		} catch (java.sql.SQLException e) {
		}
		return b;

	}

	/**
	 * Advances the cursor like next() but does not report whether a row was reached.
	 */
	public void n() {
		try {
			rs.next();
		} catch (java.sql.SQLException e) {
		}

	}

	public boolean next() {
		boolean b = false;
		try {
			b = rs.next();
		} catch (Throwable e) {
		}
		return b;
	}

	public boolean previous() {
		boolean b = false;
		try {
			b = rs.previous();
		} catch (java.sql.SQLException e) {
		}
		return b;
	}

	public boolean setRs(String sql) {
		boolean b = false;
		try {
			rs = stmt.executeQuery(sql);
			b = true;
		} catch (java.sql.SQLException e) {
		}
		return b;

	}

	public boolean setRs(String s, String table) {
		boolean b = false;
		try {
			rs = stmt.executeQuery("select " + s + " from " + table);
			b = true;
		} catch (java.sql.SQLException e) {
		}
		return b;

	}

	public boolean setRs(String column, String table, String str) {
		boolean b = false;
		try {
			rs = stmt.executeQuery("select " + column + " from " + table
					+ " where " + str);
			b = true;
		} catch (Throwable theException) {
		}

		return b;

	}

	public boolean setRs(String column, String table, String str, String order) {
		boolean b = false;
		try {
			rs = stmt.executeQuery("select " + column + " from " + table
					+ " where " + str + " order by " + order);
			b = true;
		} catch (java.sql.SQLException e) {
		}
		return b;

	}

	/**
	 * This method does not catch errors: SQLException goes to the caller, unlike del, edit and
	 * insert.
	 */
	public void update(String s) throws java.sql.SQLException {
		stmt.executeUpdate(s);

	}

}
