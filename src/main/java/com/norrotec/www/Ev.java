/*
 * Holds the site settings in static fields, so one loaded configuration is shared by the whole
 * application. BaseAction reads Ev.rewritepage and RsDBO reads Ev.dbname directly. setPrf is an
 * instance method, yet it writes every static field, so a call on any Ev instance replaces the
 * settings for all readers. Only prf is kept per instance.
 */
package com.norrotec.www;

import com.norrotec.Char;

import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

public class Ev {

    public static String skin = "/";

    public static String modelpath = "";
    public static String rewritepage = "page_login_tip";

    /**
     * Null until setPrf or main runs. Until then getStr throws NullPointerException and getBool
     * returns false.
     */
    public static HashMap<String, Object> lst;
    public static int[] wauto;
    public static int[][] auto;
    public static int[] hauto;
    public Properties prf;
    public static String path = "/";
    public static String url = "/";
    public static String uppath = "/UserFile/";
    public static String luri = "/";
    public static String mvc = "mvc";
    public static String language = "zh_cn";
    /**
     * Read by prt, which also reports SwList query errors. Only the exact value "debug" produces
     * output.
     */
    public static String logLevel = "";
    public static boolean isEn = false;
    public static boolean verMode = false;
    public static String dbname = "";

    /**
     * True for a stored Boolean true or a property value "true" (any case), as Char.toBoolean reads it.
     */
    public static boolean getBool(String key) {
        boolean rtn = false;
        try {
            rtn = lst.containsKey(key) ? Char.toBoolean(String.valueOf(lst.get(key))) : false;
        } catch (Exception e) {
        }
        return rtn;
    }

    public static String getStr(String key) {
        // Casts the stored value to String; getBool instead reads any value through
        // String.valueOf.
        return lst.containsKey(key) ? Char.nonull((String) lst.get(key)) : "";
    }

    public static void main(String[] args) {
        lst = new HashMap<String, Object>();
        if (!lst.containsKey("hello")) {

        }
        lst.put("hello", "ok");
    }

    public static void prt(Object obj) {
        if (logLevel != null && logLevel.equals("debug"))
            System.out.println(obj);
    }

    public void Ev() {
    }

    public Properties getPrf() {
        return prf;
    }

    public void setPrf(Properties prf) {


        // lst is replaced before the static fields are assigned in order. A missing language key
        // throws at toLowerCase and leaves every later field at its previous value.
        lst = new HashMap<String, Object>();
        this.prf = prf;
        language = prf.getProperty("language").toLowerCase();
        path = prf.getProperty("path");
        url = prf.getProperty("url");
        luri = prf.getProperty("luri");
        skin = prf.getProperty("skin");
        uppath = prf.getProperty("uppath");
        modelpath = prf.getProperty("modelpath");
        // A missing rewritepage key stores null here, and BaseAction.setReWrite then falls back to
        // the page_login_tip view.
        rewritepage = prf.getProperty("rewritepage");
        mvc = prf.getProperty("mvc");
        logLevel = Char.nonull(prf.getProperty("logLevel"));
        verMode = Char.toBoolean(prf.getProperty("verMode"));
        isEn = Char.toBoolean(prf.getProperty("isEn"));
        dbname = Char.nonull(prf.getProperty("dbname"));
        String autoStr = "";
        String wautoStr = "";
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
        // An empty string skips parsing and keeps the previous array; otherwise there is one int
        // per "|"-separated entry.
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
                // Entries are comma pairs, e.g. "1,2|3,4" gives {{1,2},{3,4}}. If Char.split
                // yields fewer than two parts, asublst[1] throws and lst stays empty.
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

        // Copies every property, parsed ones included, into lst for getStr and getBool.
        for (String key : (Set<String>) (Set) prf.keySet()) {
            if (!lst.containsKey(key)) {
                lst.put(key, prf.get(key));
            }
        }

    }
}
