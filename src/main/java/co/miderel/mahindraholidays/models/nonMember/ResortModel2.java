/*
 * Pairs a resort id string with a description string; only the id has a setter.
 */
package co.miderel.mahindraholidays.models.nonMember;

public class
        ResortModel2 {
    private String resort_id;
    private String resort_desc;

    public String getResort_desc() {
        return resort_desc;
    }

    public String getResort_id() {
        return resort_id;
    }

    public void setResort_id(String resort_id) {
        this.resort_id = resort_id;
    }
}
