/*
 * Read-only address entry holding id, userName, phone, area, address and state, all as strings.
 * Because it is Serializable, a whole entry can be passed through an Intent extra or a Bundle.
 */
package com.quadevan.scaishop.entity;

import java.io.Serializable;

public class AddresslistEntity implements Serializable {
    private String id;
    private String userName;
    private String phone;
    private String area;
    private String address;
    private String state;

    public String getId() { return id; }
    public String getUserName() { return userName; }
    public String getPhone() { return phone; }
    public String getArea() { return area; }
    public String getAddress() { return address; }
    public String getState() { return state; }
}
