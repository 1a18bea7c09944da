/*
 * Builds iBATIS SqlMapClient objects from XML config files on the classpath under
 * com/norrotec/ibatis; each call reads the file and builds a fresh client, replacing the one held
 * in the matching field.
 */
package com.norrotec.ibatis;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;

public class Sqlconfig{
	private SqlMapClient sqlMap;
	private SqlMapClient sqlMap1;
	public SqlMapClient  getSqlMapInstance() throws IOException{
		// The no-argument form always reads sqlconfig.xml.
		Reader reader = Resources.getResourceAsReader("com/norrotec/ibatis/sqlconfig.xml");
		sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
		return sqlMap;
	}
	public SqlMapClient  getSqlMapInstance(String sqlconf) throws IOException{
		// The argument names a config file beside this package, so "bbssql" reads
		// com/norrotec/ibatis/bbssql.xml.
		Reader reader1 = Resources.getResourceAsReader("com/norrotec/ibatis/"+sqlconf+".xml");
		sqlMap1 = SqlMapClientBuilder.buildSqlMapClient(reader1);
		return sqlMap1;
	}
}
