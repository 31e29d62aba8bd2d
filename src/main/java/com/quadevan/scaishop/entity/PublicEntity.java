/*
 * Generic reply carrying only a result state and a message.
 */
package com.quadevan.scaishop.entity;

public class PublicEntity {
    private String resultState;
    private String msg;

    public String getResultState() { return resultState; }
    public String getMsg() { return msg; }
}
