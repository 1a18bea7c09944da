/*
 * Checked exception whose getMsg adds a fixed prefix; getMessage stays null.
 */
package com.norrotec.www;

public class FreemarkerException extends Exception {
    private String errMsg = "";

    public FreemarkerException(String msg) {
        errMsg = msg;
    }

    public String getMsg() {//获取异常信息
        return "FileParamException:" + errMsg;
    }
}
