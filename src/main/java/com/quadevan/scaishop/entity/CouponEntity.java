package com.quadevan.scaishop.entity;

import java.io.Serializable;

/**
 * Read-only coupon holding a name, fullReductionMoney as a String, reduceReductionMoney as a
 * double, and start and end times as strings. Because it is Serializable, it can be passed whole
 * between screens in an Intent.
 */
public class CouponEntity implements Serializable {
    private String id;
    private String userReductionName;
    private String fullReductionMoney;
    private double reduceReductionMoney;
    private String userStartTime;
    private String userEndTime;

    public String getId() { return id; }
    public String getUserReductionName() { return userReductionName; }
    public String getFullReductionMoney() { return fullReductionMoney; }
    public double getReduceReductionMoney() { return reduceReductionMoney; }
    public String getUserStartTime() { return userStartTime; }
    public String getUserEndTime() { return userEndTime; }
}
