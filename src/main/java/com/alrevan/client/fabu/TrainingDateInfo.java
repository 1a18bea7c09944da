/*
 * Groups the training slots of one date under its date string; the adapter draws it as a group row
 * and treats a null or empty listtime as having no slots.
 */
package com.alrevan.client.fabu;

import java.util.ArrayList;

public class TrainingDateInfo {
    private String Date;
    private ArrayList<TrainingTimeInfo> listtime;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public ArrayList<TrainingTimeInfo> getListtime() {
        return listtime;
    }

    public void setListtime(ArrayList<TrainingTimeInfo> listtime) {
        this.listtime = listtime;
    }
}
