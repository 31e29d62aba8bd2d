/*
 * Profile data: headImg, nickname, account and birthday as strings, with sex as an int that reads
 * 0 when unset.
 */
package com.quadevan.scaishop.entity;

public class UserInfoEntity {
    private String headImg;
    private String nickname;
    private String account;
    private String birthday;
    private int sex;

    public String getHeadImg() { return headImg; }
    public String getNickname() { return nickname; }
    public String getAccount() { return account; }
    public String getBirthday() { return birthday; }
    public int getSex() { return sex; }
}
