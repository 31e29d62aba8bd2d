package com.quadevan.scaishop.entity;

public class CodeEntity {
    private String resultState;
    private String msg;
    private RemarkBean remark;

    public String getResultState() { return resultState; }
    public String getMsg() { return msg; }
    public RemarkBean getRemark() { return remark; }

    public static class RemarkBean {
        private String isRegister;

        public String getIsRegister() { return isRegister; }
    }
}
