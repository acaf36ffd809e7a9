/*
 * Wraps a co-applicant's name, mobile number, relationship to the primary member, email and birth
 * date, all as strings, under data.addCoApplicantDetails.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class CoApplicantEditDetailsModel extends BaseModelCM implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public AddCoApplicantDetails addCoApplicantDetails;
    }

    public static class AddCoApplicantDetails implements Serializable {
        public String CoapplicantName;

        public String MobileNumber;

        public String RelationshipofcoApplicantwithprimarymember;

        public String EmailId;

        public String dateOfBirth;
    }
}
