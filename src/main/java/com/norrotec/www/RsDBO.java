/*
 * Reads MySQL schema metadata through the Hibernate session that HibernateDaoSupport provides.
 * getFields lists one table's columns with full details, and getTables lists the tables of the
 * database named by Ev.dbname. Each method closes its session in finally and returns null if the
 * query fails.
 */
package com.norrotec.www;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RsDBO extends HibernateDaoSupport {
    //查询表名
    public class Tables implements Serializable {
        public String TABLE_NAME;

        public String getTABLE_NAME() {
            return TABLE_NAME;
        }

        public void setTABLE_NAME(String TABLE_NAME) {
            this.TABLE_NAME = TABLE_NAME;
        }
    }

    public List getFields(String t) {
        List lst = null;
        Session s = getSession();
        try {
            lst = s.createSQLQuery("show full fields from " + quoteIdentifier(t)).list();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            s.close();
        }
        return lst;
    }

    private static String quoteIdentifier(String name) {
        // Backticks are doubled so the name stays one quoted identifier: a`b becomes `a``b`.
        return "`" + name.replace("`", "``") + "`";
    }

    public List getTables() {
        List lst = null;
        Session s = getSession();
        try {
            // MySQL names the result column Tables_in_ plus the database name, so Ev.dbname must
            // match the connected database.
            lst = s.createSQLQuery("show tables").addScalar("Tables_in_" + Ev.dbname).list();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            s.close();
        }
        return lst;
    }
}
