/*
 * Pairs a connection type's id with the name shown for it. Both start empty and are set without
 * checks.
 */
package in.selredex.vodafonecaf.new_request.model;

public class TypeOfConnectionModel {

    private String connectionTypeId = "";
    private String connectionTypeName = "";

    public String getConnectionTypeId() {
        return connectionTypeId;
    }

    public void setConnectionTypeId(String connectionTypeId) {
        this.connectionTypeId = connectionTypeId;
    }

    public String getConnectionTypeName() {
        return connectionTypeName;
    }

    public void setConnectionTypeName(String connectionTypeName) {
        this.connectionTypeName = connectionTypeName;
    }
}
