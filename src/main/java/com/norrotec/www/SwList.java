/*
 * Runs one page of a Hibernate HQL query and keeps the paging state. The caller sets sql, size and
 * pg, then getList or getListByHql computes the offset, optionally counts rows, fetches the page
 * into lst and closes the session. The count runs ctsql as native SQL when set; otherwise it
 * prefixes "select count(*) " to sql, so sql must begin at its from clause. setNum derives pgs,
 * first and the pager HTML from Pag.getPag. Query errors only reach Ev.prt.
 */
package com.norrotec.www;

import com.norrotec.ibatis.Pag;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

public class SwList {
    String sql;
    String ctsql=null;
    List lst;
    long num;
    int first;
    int size=25;
    int pg = 1;
    int pgs = 1;
    String pghtml;
    /**
     * Last prefix given to setPghtml. setNum(Object) reuses it to rebuild pghtml.
     */
    String pghtml1="?";
    int urlys=2;
    List lstexd;
    SwList li;

    public Integer getCount(SwList li, Session session){
        Integer rtn=0;
        if(li.getCtsql()!=null){
            try {
                // list().get(0) is typed Object, so the setNum(Object) overload runs. It parses
                // the value's text as a long, e.g. a native count of 42 becomes 42L, and rebuilds
                // pghtml.
                li.setNum(session.createSQLQuery(li.getCtsql()).list().get(0));
            } catch (Exception e) {
                Ev.prt("sql语句查询数量出错:"+li.getCtsql()+"\n\r" + e.getMessage() + "\n\r" + e.getLocalizedMessage());
            }
        }else {
            try {
                // E.g. sql "from Item i" is counted as "select count(*) from Item i". On failure
                // num, pgs and pghtml keep their previous values.
                li.setNum(session.createQuery("select count(*) " + li.getSql()).list().get(0));
            } catch (Exception e) {
                Ev.prt("sql语句查询数量出错:"+li.getSql()+"\n\r" + e.getMessage() + "\n\r" + e.getLocalizedMessage());
            }
        }
        return rtn;
    }

    public String getCtsql() {
        return ctsql;
    }

    public int getFirst() {
        return first;
    }

    public SwList getLi() {
        return li;
    }

    public SwList getList(SwList li, Session session){
        return getListByHql(li,session,true);
    }
    public SwList getList(Session session){
        return getListByHql(this,session,true);
    }


    public SwList getListByHql(SwList li, Session session){
        return getListByHql(li,session,false);
    }
    /**
     * first, the offset the page query uses, is set here from pg and size, with or without the
     * count (whose setNum computes it again).
     */
    public SwList getListByHql(SwList li, Session session, boolean withCount){
        // E.g. size 25 and pg 3 give first 50, so the page holds rows 51 to 75.
        li.setFirst(li.getSize() * (li.getPg() - 1));
        if (withCount) {
            // Counting must come before the page query, because the finally below closes the
            // session.
            getCount(li,session);
        }
        try {
            li.setLst(session.createQuery(li.getSql()).setFirstResult(li.getFirst()).setMaxResults(li.getSize())
                    .list());
        } catch (Exception e) {
            Ev.prt("sql语句查询记录出错:" + li.getSql() + "\n\r" + e.getMessage() + "\n\r" + e.getLocalizedMessage());
        } finally {
            // The caller's session is closed here as well, so it cannot be reused after this call.
            session.close();
        }
        // A failed query leaves lst null only on a fresh SwList; this keeps callers from receiving
        // null.
        if (li.lst == null) {
            li.lst = new ArrayList();
        }
        return li;
    }
    public SwList getListByHql(Session session){
        return getListByHql(this,session);
    }

    public List getLst() {
        return lst;
    }

    public List getLstexd() {
        return lstexd;
    }

    public long getNum() {
        return num;
    }

    public int getPg() {
        return pg;
    }

    public String getPghtml() {
        return pghtml;
    }

    public int getPgs() {
        return pgs;
    }

    public int getSize() {
        return size;
    }

    public String getSql() {
        return sql;
    }

    public int getUrlys() {
        return urlys;
    }

    public void setCtsql(String ctsql) {
        this.ctsql = ctsql;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setLi(SwList li) {
        this.li = li;
    }

    public void setLst(List lst) {
        this.lst = lst;
    }

    public void setLstexd(List lstexd) {
        this.lstexd = lstexd;
    }

    public void setNum(long num) {
        this.num = num;
        if (size <= 0) {
            size = 25;
        }
        // pgs rounds up: num 51 with size 25 gives 3, and num 0 gives 0.
        pgs = (int) Math.ceil((double)this.num/size);
        first = size * (pg - 1);
    }

    //传入对象数量
    public void setNum(Object num) {
        this.num=Long.valueOf(String.valueOf(num));
        if (size <= 0) {
            size = 25;
        }
        if(pg<1)pg=0;
        double rtn=this.num/size;
        pgs = (int) Math.ceil((double)this.num/size);
        first = size * (pg - 1);
        setPghtml(pghtml1);
    }

    public void setPg(int pg) {

        // Zero, negative and 1 all become page 1.
        if(pg<=1){
            this.pg=1;
        }else {
            this.pg=pg;
        }
    }

    public void setPghtml(String str) {
        // num is narrowed to int here, so counts beyond Integer.MAX_VALUE wrap.
        pghtml=Pag.getPag(str, (int) getNum(),getSize(),getPg(),3,urlys);
        pghtml1=str;
    }

    public void setPgs(int pgs) {
        this.pgs = pgs;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setUrlys(int urlys) {
        this.urlys = urlys;
        // Setting urlys drops the default "?" prefix, so a later setNum(Object) rebuilds pghtml
        // with an empty prefix unless setPghtml supplied another.
        if(pghtml1.equals("?")){
            pghtml1="";
        }
    }
}
