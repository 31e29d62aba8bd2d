/*
 * User record holding account, token and id, all as strings.
 */
package com.quadevan.scaishop.entity;

public class UserEntity {
    private String account;
    private String token;
    private String id;

    public String getAccount() { return account; }
    public String getToken() { return token; }
    public String getId() { return id; }
}
