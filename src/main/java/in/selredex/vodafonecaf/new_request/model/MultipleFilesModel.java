/*
 * Plain holder for one upload's form values and image paths. The fields are set one by one by the
 * form code and read back for the upload, with no checks here.
 */
package in.selredex.vodafonecaf.new_request.model;

import java.util.ArrayList;

/**
 * One new request as MultipleFilesMapper uploads it: the form's fields and the compressed photos.
 */
public class MultipleFilesModel {

    private String mobileNumber = "";
    private String simNumber = "";
    /**
     * The connection count is kept as text, as entered, and is never parsed to a number here.
     */
    private String numberOfConnection = "";
    /**
     * The list starts empty, not null. getImageList returns this same list object, so a caller
     * that adds paths changes the model directly.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * The remaining text fields start as "" and take any string, so empty means not chosen.
     */
    private String agencyName = "";
    private String connectionType = "";
    private String language = "";
    private String processType = "";

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public String getNumberOfConnection() {
        return numberOfConnection;
    }

    public void setNumberOfConnection(String numberOfConnection) {
        this.numberOfConnection = numberOfConnection;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    /**
     * The reference is replaced, not copied, and a null passed here is kept as null.
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }
}
