/*
 * Holds one request's status fields behind setters and getters, with no checks on the values. A
 * status list would hold one of these per row, each filled field by field.
 */
package in.selredex.vodafonecaf.check_status.model;

/**
 * One request as GetSimStatus returns it.
 */
public class SimGetStatusModel {

    /**
     * The text fields start as "" so an entry whose answer lacks a field still reads back as empty
     * text rather than null.
     */
    private String mobileNo = "";
    private String simNo = "";
    private String rejectReason = "";
    /**
     * Both times are longs that stay 0 until set. 0 is also what JsonUtil.getLong returns for a
     * missing or null key, so an absent time and an unset one read alike.
     */
    private long uploadedOn = 0;
    private long qcDoneOn = 0;
    private String sessionID = "";
    /**
     * Status and process type are kept as the raw strings given; nothing here limits them to known
     * values.
     */
    private String status = "";
    private String token = "";
    private String validToken = "";
    private String processType = "";

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public long getUploadedOn() {
        return uploadedOn;
    }

    public void setUploadedOn(long uploadedOn) {
        this.uploadedOn = uploadedOn;
    }

    public long getQcDoneOn() {
        return qcDoneOn;
    }

    public void setQcDoneOn(long qcDoneOn) {
        this.qcDoneOn = qcDoneOn;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValidToken(String validToken) {
        this.validToken = validToken;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }
}
