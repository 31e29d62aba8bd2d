/*
 * Holds the payment parameters of a committed order as an untyped object, exposed through a getter
 * and setter.
 */
package com.quadevan.scaishop.entity;

public class CommitOrderEntity {
    private Object payParams;

    public Object getPayParams() {
        return payParams;
    }

    public void setPayParams(Object payParams) {
        this.payParams = payParams;
    }
}
