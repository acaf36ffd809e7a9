/*
 * Holds a number string and a URL string, read through getters only.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class CvModel {
    private String cv_no;
    private String cv_url;

    public String getCv_no() {
        return cv_no;
    }

    public String getCv_url() {
        return cv_url;
    }
}
