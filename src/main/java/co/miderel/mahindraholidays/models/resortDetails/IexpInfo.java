/*
 * Holds three string settings with fixed defaults: isiEXP starts as "N", and the type and SSO URL
 * start empty. The setters accept null, and the getters then return null instead of the default.
 */
package co.miderel.mahindraholidays.models.resortDetails;

/**
 * The type Iexp info object
 */
public class IexpInfo {
    /**
     * Instantiates a new Iexp info.
     */
    public IexpInfo() {

    }

    private String isiEXP = "N", iEXPType = "", iExpSSOUrl = "";

    public String getIsiEXP() {
        return isiEXP;
    }

    public String getiEXPType() {
        return iEXPType;
    }

    public String getiExpSSOUrl() {
        return iExpSSOUrl;
    }

    public void setIsiEXP(String isiEXP) {
        this.isiEXP = isiEXP;
    }

    public void setiEXPType(String iEXPType) {
        this.iEXPType = iEXPType;
    }

    public void setiExpSSOUrl(String iExpSSOUrl) {
        this.iExpSSOUrl = iExpSSOUrl;
    }
}
