/*
 * Holder for a single codeValue string.
 */
package com.quadevan.scaishop.entity;

public class SysCodeEntity {
    private String codeValue;

    public String getCodeValue() { return codeValue; }
}
