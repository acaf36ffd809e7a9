/*
 * Abstract type that declares only a name accessor for a co-applicant and holds no fields.
 */
package co.miderel.mahindraholidays.models.haptik;

public abstract class CoApplicantModel {

    public abstract String getName();

}
