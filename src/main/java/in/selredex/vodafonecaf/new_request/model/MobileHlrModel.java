/*
 * Holds one HLR entry with its id and MSISDN.
 */
package in.selredex.vodafonecaf.new_request.model;

public class MobileHlrModel {

    /**
     * The id is -1 until setHlrId is called, so an unset id can be told apart from 0.
     */
    private int hlrId=-1;
    private String msisdn="";
    private String hlr="";

    public int getHlrId() {
        return hlrId;
    }

    public void setHlrId(int hlrId) {
        this.hlrId = hlrId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getHlr() {
        return hlr;
    }

    public void setHlr(String hlr) {
        this.hlr = hlr;
    }
}
