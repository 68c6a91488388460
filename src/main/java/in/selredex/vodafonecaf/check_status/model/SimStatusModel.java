/*
 * Holds the filters of one status search as plain fields, so a fresh model filters on nothing
 * until its setters are called.
 */
package in.selredex.vodafonecaf.check_status.model;

/**
 * The check-status filters; "" and 0 mean "any".
 */
public class SimStatusModel {

    private String mobileNO = "";
    private String simNO = "";
    /**
     * Both ends of the date range are longs where 0 leaves that end open. Nothing here keeps
     * fromDate at or below toDate, and the setters take any value.
     */
    private long fromDate = 0;
    private long toDate = 0;
    private String status = "";
    private String processType = "";

    public String getMobileNO() {
        return mobileNO;
    }

    public void setMobileNO(String mobileNO) {
        this.mobileNO = mobileNO;
    }

    public String getSimNO() {
        return simNO;
    }

    public void setSimNO(String simNO) {
        this.simNO = simNO;
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public long getToDate() {
        return toDate;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }
}
