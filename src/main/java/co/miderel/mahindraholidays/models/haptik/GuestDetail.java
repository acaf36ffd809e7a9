/*
 * Gson model whose fields @SerializedName binds to the same-named JSON keys. @Expose keeps them
 * included when Gson is set to skip unannotated fields. The class has getters only and does no
 * parsing.
 */
package co.miderel.mahindraholidays.models.haptik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A guest (not the member) travelling on a booking: name, contact and gender.
 */
public class GuestDetail {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Gender is kept as the raw string from the response.
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }
}
