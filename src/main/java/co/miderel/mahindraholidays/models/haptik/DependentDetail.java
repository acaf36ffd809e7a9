/*
 * Gson model. @SerializedName binds each field to its JSON key, including date_of_birth to
 * dateOfBirth. @Expose keeps a field included when Gson is set to skip unannotated fields. The
 * class has getters only.
 */
package co.miderel.mahindraholidays.models.haptik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The direct dependent travelling on a booking: name, relation, contact and date of birth.
 */
public class DependentDetail {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The date of birth stays the raw string from the JSON; nothing here parses it.
     */
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }
}
