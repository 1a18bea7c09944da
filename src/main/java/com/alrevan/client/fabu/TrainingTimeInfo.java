/*
 * Holds one bookable training slot: its date, time and item as display strings, a numeric duration
 * shown through toString, and the id that orders reference as their planid. The adapter binds
 * these fields to a child row and uses id to decide whether the slot is booked.
 */
package com.alrevan.client.fabu;

public class TrainingTimeInfo {
    private String date;
    private String xiangmu;
    private String time;
    private Long id;
    private Long shichang;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getXiangmu() {
        return xiangmu;
    }

    public void setXiangmu(String xiangmu) {
        this.xiangmu = xiangmu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getShichang() {
        return shichang;
    }

    public void setShichang(Long shichang) {
        this.shichang = shichang;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
