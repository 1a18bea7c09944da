/*
 * Runs insert, update, delete, single-row and paged queries against one SqlMapClient built from a
 * named config. Each takes its statement id from swei.getSqlname() and passes the same Swei as
 * parameter. get and getList also keep their last result in the sw and li fields, so concurrent
 * use of one instance overwrites them.
 */
package com.norrotec.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.norrotec.Decode;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class SweiConfig {

	private Sqlconfig Sqlconfig=new Sqlconfig();
	private Swei sw;
	private List li;
    
	private SqlMapClient sqlmap;

	/**
	 * Each instance builds its own client from the named config file under com/norrotec/ibatis.
	 */
	public SweiConfig(String sqlconf)throws IOException{
		sqlmap=Sqlconfig.getSqlMapInstance(sqlconf);
	}
	public static void main(String[] args) throws SQLException,IOException {
		SweiConfig sql=new SweiConfig("bbssql");
		Swei sw=new Swei();
		sw.setSqlname("bbs_user");
 	   sw.setName(Decode.deCode("示例用户","gbk","latin1"));	
	   Swei ss=sql.get(sw);
	   System.out.print(ss.getId());
	}

	/**
	 * del, edit and insert return true whenever the SqlMapClient call returns; failures surface
	 * only as SQLException.
	 */
	public boolean del(Swei swei) throws SQLException{
  	    sqlmap.delete(swei.getSqlname(),swei);
  	    return true;
    }
	
	public boolean edit(Swei swei) throws SQLException {   		
  	    sqlmap.update(swei.getSqlname(),swei);
  	    return true;
     }
	
	public Swei get(Swei swei) throws SQLException {
		sw=(Swei) sqlmap.queryForObject(swei.getSqlname(),swei);
		return sw;
 	}	

	public List getList(Swei swei) throws SQLException{  		
       //未指定分页时默认取第一页，每页50条
       if(swei.getSqlstart()==0){swei.setSqlstart(1);swei.setSqlnum(50);}
  	     // Page 1 at 50 rows skips 0 rows and asks for 50.
  	     li=sqlmap.queryForList(swei.getSqlname(),swei,(swei.getSqlstart()-1)*swei.getSqlnum(), swei.getSqlnum());	
  	       return li;
 	}
	
	public boolean insert(Swei swei) throws SQLException{
 	   sqlmap.insert(swei.getSqlname(),swei);
  	   return true;
   	}
	
     
}
