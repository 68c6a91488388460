/*
 * Plain data holder for one SIM record: an integer id, a SIM number and an HLR string.
 */
package in.selredex.vodafonecaf.new_request.model;

public class SimHlrModel {

    /**
     * Fields start at -1 and empty strings, so an instance that was never set returns those rather
     * than null.
     */
    private int simHlrId=-1;
    private String simNumber="";
    private String hlr="";

    public int getSimHlrId() {
        return simHlrId;
    }

    public void setSimHlrId(int simHlrId) {
        this.simHlrId = simHlrId;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public String getHlr() {
        return hlr;
    }

    public void setHlr(String hlr) {
        this.hlr = hlr;
    }
}
