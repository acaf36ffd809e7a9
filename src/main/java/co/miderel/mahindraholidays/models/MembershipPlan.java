/*
 * Describes one membership plan as plain values, set in the constructor and changeable through
 * setters. Points, benefit points and the type ID are kept as strings, so a caller must parse them
 * before any arithmetic; status is the only int.
 */
package co.miderel.mahindraholidays.models;

public class MembershipPlan {
    /**
     * The fields have package access, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String title;
    String plan;
    String points;
    int status;
    String benifit_points;
    String membership_type_id;

    /**
     * Takes all six values in the order title, plan, points, status, benefit points, type ID. The
     * run of String parameters can be swapped by mistake without a compile error.
     */
    public MembershipPlan(String title, String plan, String points, int status, String benifit_points, String membership_type_id) {
        this.title = title;
        this.plan = plan;
        this.points = points;
        this.status = status;
        this.benifit_points = benifit_points;
        this.membership_type_id = membership_type_id;
    }

    public String getBenifit_points() {

        return benifit_points;
    }

    public void setBenifit_points(String benifit_points) {
        this.benifit_points = benifit_points;
    }

    public String getMembership_type_id() {
        return membership_type_id;
    }

    public void setMembership_type_id(String membership_type_id) {
        this.membership_type_id = membership_type_id;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
