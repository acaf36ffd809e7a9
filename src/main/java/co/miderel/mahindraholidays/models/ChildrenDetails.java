/*
 * Holds one child's name, gender, email, birth date and nationality as strings, a flag for whether
 * the record came from the server, and a number field srNo_mine.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ChildrenDetails extends BaseModelCM implements Serializable {
    public String ChildName;
    public String Childgender;
    public String ChildEmail;
    public String ChilddateOfbirth;
    public String ChildNationality;
    public boolean isComingFromServer;
    public int srNo_mine;
    /**
     * Sets every field except srNo_mine, which stays 0 until assigned.
     */
    public ChildrenDetails(String childName, String childgender, String childEmail, String childdateOfbirth, String childNationality, boolean isComingFromServer) {
        ChildName = childName;
        Childgender = childgender;
        ChildEmail = childEmail;
        ChilddateOfbirth = childdateOfbirth;
        ChildNationality = childNationality;
        this.isComingFromServer = isComingFromServer;
    }
}
