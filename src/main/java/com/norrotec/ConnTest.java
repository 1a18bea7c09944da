/*
 * Wraps one MySQL connection, one Statement and one current ResultSet behind helpers that build
 * SQL from strings. setConn must supply credentials before conn opens the connection and creates
 * the statement. Every other method uses that statement and throws NullPointerException if conn
 * has not succeeded. setRs fills the shared cursor, next or n moves it, and get/getInt read the
 * current row. Most helpers catch SQLException and report failure through a false, 0 or
 * placeholder return.
 */
package com.norrotec;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnTest {
	private Statement stmt;
	private Connection con;
	/**
	 * rs is the single shared cursor; each query method replaces it, and under JDBC a new query on
	 * the same Statement also closes the previous result set.
	 */
	private ResultSet rs,rs1;
	String dbUser="";
	String dbPwd="";
	int rowIndex;
	public ConnTest() {
		super();
	}
	public static String nonull(String str) {
		return str == null ? "" : str;
	}

	public static int toInt(String str) {
		return Integer.parseInt(str);
	}
	
	/**
	 * Closes only the current result set, leaving statement and connection open; closeconn closes
	 * the other two and closeall all three, each step caught separately so one failure does not
	 * stop the rest.
	 */
	public void close() {
		try {
			rs.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void closeall() {
		try {
			rs.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			con.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void closeconn() {
		try {
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			con.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike closeconn this propagates SQLException; if stmt.close fails, con.close is not
	 * reached.
	 */
	public void closeedit() throws SQLException {
		stmt.close();
		con.close();
	}
	
	// 进入数据库
	public boolean conn(String dbName) throws ClassNotFoundException,
			SQLException {
		boolean conned = false;
		// A null name returns false without loading the driver; any other failure surfaces as an
		// exception, so true is the only other return.
		if (dbName == null) {
			return false;
		} else {
			Class.forName("com.mysql.jdbc.Driver");
			// Always targets localhost port 3306 with GB2312 character encoding, appending dbName
			// as the database path.
			con = DriverManager.getConnection(
					"jdbc:mysql://localhost:3306/" + dbName
							+ "?useUnicode=true&characterEncoding=GB2312",
					dbUser, dbPwd);
			stmt = con.createStatement();
			conned = true;
		}
		return conned;
	}

	// 统计记录个数
	public int count(String tablename){
		int result = 0;
		try{
		// Overwrites the shared rs, so counting while iterating an earlier setRs result loses that
		// cursor. A failed query returns 0, the same as an empty table.
		rs = stmt.executeQuery("select count(*) from "+tablename);
		rs.next();
		result = rs.getInt(1);
		}catch(SQLException e){
			return result;
		}
		try {
			rs.close();
		} catch (SQLException e) {
			result = 0;
		}
		return result;
	}

	public int count(String tablename, String where) {
		int result = 0;
		try {
			rs = stmt.executeQuery("select count(*) from " + tablename
					+ " where " + where);
			rs.next();
			result = rs.getInt(1);
		} catch (SQLException e) {
			return result;
		}
		try {
			rs.close();

		} catch (SQLException e) {
			result = 0;
		}
		return result;
	}

	public boolean del(String tableName, String condition) {
		boolean deled = false;
		try {
			stmt.executeUpdate("delete from " + tableName + " where "
					+ condition);
			deled = true;
		} catch (SQLException e) {
		}
		return deled;
	}
   //修改表
	public boolean edit(String table,String colum,String index){
		boolean conned = false;
		try {
			// colum is the whole SET clause such as name='x' and index the whole WHERE clause,
			// both pasted verbatim; true means no SQLException, not that any row changed.
			stmt.executeUpdate("update "+table+" set "+colum+" where "+index);
			conned = true;
		} catch (SQLException e) {
		}
	    return conned;
	}
	//处理Rs
	public String get(int column){
	// Placeholder returned when the read fails, e.g. before the first next() or for an unknown
	// column; a SQL NULL still comes back as null.
	String value = "没有数据";
	try {
	value = rs.getString(column);
	   } catch (SQLException e) {
	   }
		return value;
	}
	public String get(String column){
		String value = "没有数据";
		try {
			value = rs.getString(column);
		} catch (SQLException e) {
		}
		return value;
	}
	public int getInt(String column){
		int value = 0;
		try {
			value = rs.getInt(column);
		} catch (SQLException e) {
		}
		return value;
	}
	public boolean insert(String table,String value)throws SQLException{
			// value is the comma-separated list placed inside VALUES(...); errors propagate, so
			// true is the only return.
			stmt.executeUpdate("insert into "+table+" values("+value+")");
			return true;
	}
	/**
	 * Advances the cursor and discards whether a row exists; next() reports that.
	 */
	public void n(){
		try {
			rs.next();
		} catch (SQLException e) {
		}
	}
	public boolean next(){
		boolean bool = false;
		try {
			bool = rs.next();
		} catch (SQLException e) {
			bool = false;
			e.printStackTrace();
		}
		return bool;
	}
	public void setConn(String first,String second){
		dbUser = first;
		dbPwd = second;
	}
	/**
	 * These overloads build SELECT first FROM second, optionally with WHERE third and ORDER BY
	 * four. Each returns true on success and leaves the new cursor before its first row.
	 */
	public boolean setRs(String sql){
		boolean rsed = false;
		try {
			rs = stmt.executeQuery(sql);
			rsed = true;
		} catch (SQLException e) {
		}
		return rsed;
	}
	public boolean setRs(String first, String second){
		    boolean rsed = false;
			try {
				rs = stmt.executeQuery("select "+first+" from "+second);
				rsed = true;
			} catch (SQLException e) {
			}
			return rsed;
	}
	public boolean setRs(String first, String second, String third){
	    boolean rsed = false;
		try {
			rs = stmt.executeQuery("select "+first+" from "+second+" where "+third);
			rsed = true;
		} catch (SQLException e) {
		}
		return rsed;
}
	public boolean setRs(String first, String second, String third,String four){
	    boolean rsed = false;
		try {
			rs = stmt.executeQuery("select "+first+" from "+second+" where "+third+" order by "+four);
			rsed = true;
		} catch (SQLException e) {
		}
		return rsed;
}
	public void update(String stmtStr)throws SQLException{
		
		stmt.executeUpdate(stmtStr);
	}
}
