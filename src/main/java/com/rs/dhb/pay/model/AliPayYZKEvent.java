package com.rs.dhb.pay.model;

/** Posted on the EventBus when a web payment page reports its result; carries the transaction id. */
public class AliPayYZKEvent {
    /**
     * Null until set.
     */
    private String transId;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
