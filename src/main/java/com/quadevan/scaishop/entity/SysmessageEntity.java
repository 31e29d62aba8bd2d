package com.quadevan.scaishop.entity;

/** Parse target only; no field is read. */
public class SysmessageEntity {
}
