/*
 * Pairs an agency's id with its name; both start as empty strings.
 */
package in.selredex.vodafonecaf.new_request.model;

public class AgencyModel {

    private String agencyId = "";
    private String agencyName = "";

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }
}
