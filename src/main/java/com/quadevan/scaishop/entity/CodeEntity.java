/*
 * Response holding a result state and a remark whose only field, isRegister, is kept as a string.
 */
package com.quadevan.scaishop.entity;

public class CodeEntity {
    private String resultState;
    private RemarkBean remark;

    public String getResultState() { return resultState; }
    public RemarkBean getRemark() { return remark; }

    public static class RemarkBean {
        private String isRegister;

        public String getIsRegister() { return isRegister; }
    }
}
