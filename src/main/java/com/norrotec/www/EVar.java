/*
 * Holds site settings as instance fields loaded from a Properties object. setPrf copies the named
 * keys into typed fields, parses the pipe-separated wauto, hauto and auto entries into int arrays,
 * then copies every property into lst for getStr and getBool. Fields keep their defaults until
 * setPrf runs. lst stays null before setPrf or setLst, so getStr throws a NullPointerException at
 * that point while getBool returns false.
 */
package com.norrotec.www;

import com.norrotec.Char;

import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

public class EVar {
    private String language = "zh_cn";
    private Properties prf;
    private int[] hauto;
    private int[][] auto;
    private int[] wauto;
    private String path = "/";
    private String url = "/";
    private String luri = "/";
    private String skin = "/";
    private String uppath = "/UserFile/";
    private String modelpath = "";
    private String rewritepage = "page_login_tip";
    private String mvc = "mvc";
    private boolean isEn = false;
    private String logLevel = "";
    private boolean verMode = false;
    private String dbname = "";
    /**
     * Lookup map behind getStr and getBool, rebuilt by each setPrf call from every property key,
     * raw values included.
     */
    private HashMap<String, Object> lst;

    public void Ev() {
    }

    public int[][] getAuto() {
        return auto;
    }

    /**
     * True for a stored Boolean true or a property value "true" (any case), as Char.toBoolean reads it.
     */
    public boolean getBool(String key) {
        boolean rtn = false;
        // The catch turns a null lst, or any failure inside Char.toBoolean, into false.
        try {
            rtn = lst.containsKey(key) ? Char.toBoolean(String.valueOf(lst.get(key))) : false;
        } catch (Exception e) {
        }
        return rtn;
    }

    public String getDbname() {
        return dbname;
    }

    public int[] getHauto() {
        return hauto;
    }

    public String getLanguage() {
        return language;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public HashMap<String, Object> getLst() {
        return lst;
    }

    public String getLuri() {
        return luri;
    }

    public String getModelpath() {
        return modelpath;
    }

    public String getMvc() {
        return mvc;
    }

    public String getPath() {
        return path;
    }

    public Properties getPrf() {
        return prf;
    }

    public String getRewritepage() {
        return rewritepage;
    }

    public String getSkin() {
        return skin;
    }

    public String getStr(String key) {
        // The value is cast to String, so a non-String value placed in lst through setLst throws
        // ClassCastException here, while getBool reads any value through String.valueOf.
        return lst.containsKey(key) ? Char.nonull((String) lst.get(key)) : "";
    }

    public String getUppath() {
        return uppath;
    }

    public String getUrl() {
        return url;
    }

    public int[] getWauto() {
        return wauto;
    }

    public boolean isEn() {
        return isEn;
    }

    public boolean isVerMode() {
        return verMode;
    }

    public void main(String[] args) {
        lst = new HashMap<String, Object>();
        if (!lst.containsKey("hello")) {

        }
        lst.put("hello", "ok");
    }

    public void prt(Object obj) {
        // Only the exact, case-sensitive value "debug" prints. The parsing traces in setPrf
        // therefore appear only when the loaded logLevel property says so.
        if (logLevel != null && logLevel.equals("debug"))
            System.out.println(obj);
    }

    public void setAuto(int[][] auto) {
        this.auto = auto;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public void setEn(boolean isEn) {
        this.isEn = isEn;
    }

    public void setHauto(int[] hauto) {
        this.hauto = hauto;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Replaces only the lookup map; the typed fields and arrays keep whatever setPrf or the
     * setters gave them.
     */
    public void setLst(HashMap<String, Object> lst) {
        this.lst = lst;
    }

    public void setLuri(String luri) {
        this.luri = luri;
    }

    public void setModelpath(String modelpath) {
        this.modelpath = modelpath;
    }

    public void setMvc(String mvc) {
        this.mvc = mvc;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrf(Properties prf) {
        // lst is replaced first, so entries from an earlier setLst or setPrf call are dropped even
        // if parsing below fails.
        lst = new HashMap<String, Object>();
        this.prf = prf;
        // The language key is required: getProperty returns null for a missing key and toLowerCase
        // then throws NullPointerException, leaving lst empty and every later field unchanged.
        language = prf.getProperty("language").toLowerCase();
        // These keys are copied without a default, so a missing key sets the field to null and
        // replaces its initial value.
        path = prf.getProperty("path");
        url = prf.getProperty("url");
        luri = prf.getProperty("luri");
        skin = prf.getProperty("skin");
        uppath = prf.getProperty("uppath");
        modelpath = prf.getProperty("modelpath");
        rewritepage = prf.getProperty("rewritepage");
        mvc = prf.getProperty("mvc");
        logLevel = Char.nonull(prf.getProperty("logLevel"));
        verMode = Char.toBoolean(prf.getProperty("verMode"));
        isEn = Char.toBoolean(prf.getProperty("isEn"));
        dbname = Char.nonull(prf.getProperty("dbname"));
        String autoStr = "";
        String wautoStr = "";
        // Each read has its own try, so one failing read leaves that string empty and the other
        // two still load.
        try {
            wautoStr = Char.nonull(prf.getProperty("wauto"));
        } catch (Exception e) {
        }
        String hautoStr = "";
        try {
            hautoStr = Char.nonull(prf.getProperty("hauto"));
        } catch (Exception e) {
        }
        try {
            autoStr = Char.nonull(prf.getProperty("auto"));
        } catch (Exception e) {
        }
        String[] alst;
        String[] asublst;
        // An empty string skips parsing and leaves the array untouched, null unless setWauto set
        // it before. Otherwise there is one int per "|"-separated entry.
        if (!wautoStr.equals("")) {
            alst = Char.split(wautoStr, "|");
            prt("wauto:>>>" + wautoStr);
            if (alst.length > 0) {
                wauto = new int[alst.length];
                for (int i = 0; i < alst.length; i++) {
                    wauto[i] = Char.toInt(alst[i]);
                    prt(i + ":" + wauto[i]);
                }
            }
        }
        if (!hautoStr.equals("")) {
            alst = Char.split(hautoStr, "|");
            prt("hauto:>>>" + hautoStr);
            if (alst.length > 0) {
                hauto = new int[alst.length];
                for (int i = 0; i < alst.length; i++) {
                    hauto[i] = Char.toInt(alst[i]);
                    prt(i + ":" + hauto[i]);
                }
            }
        }
        if (!autoStr.equals("")) {
            alst = Char.split(autoStr, "|");
            prt("auto:>>>" + autoStr);
            if (alst.length > 0) {
                // Each "|"-separated entry is read as a pair, e.g. "1,2|3,4" gives {{1,2},{3,4}}.
                // An entry that Char.split turns into fewer than two parts makes asublst[1] throw
                // ArrayIndexOutOfBoundsException, which nothing here catches.
                auto = new int[alst.length][2];
                for (int i = 0; i < alst.length; i++) {
                    asublst = Char.split(alst[i], ",");
                    int temp = Char.toInt(asublst[0]);
                    int temp2 = Char.toInt(asublst[1]);
                    auto[i][0] = temp;
                    auto[i][1] = temp2;
                    prt(i + "1:" + auto[i][0] + " 2" + auto[i][1]);
                }
            }
        }

        // Runs last, so an exception above leaves lst empty. The copied values include the raw
        // wauto, hauto and auto strings as well as keys already stored in fields.
        for (String key : (Set<String>) (Set) prf.keySet()) {
            if (!lst.containsKey(key)) {
                lst.put(key, prf.get(key));
            }
        }

    }


    public void setRewritepage(String rewritepage) {
        this.rewritepage = rewritepage;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setUppath(String uppath) {
        this.uppath = uppath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerMode(boolean verMode) {
        this.verMode = verMode;
    }

    public void setWauto(int[] wauto) {
        this.wauto = wauto;
    }


}
