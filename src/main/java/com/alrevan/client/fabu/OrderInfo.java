/*
 * Pairs an order's own id with planid, the id of the training slot it books; the adapter matches
 * orders to slots by planid.
 */
package com.alrevan.client.fabu;

public class OrderInfo {
    Long id;
    Long planid;

    public Long getPlanid() {
        return planid;
    }

    public void setPlanid(Long planid) {
        this.planid = planid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
