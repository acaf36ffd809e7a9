/*
 * Holds the mutable state of one pre check-in entry: guest identity and contact fields, upload
 * progress for a front and a back ID image, visibility flags for optional inputs, and stay
 * preferences such as food type and occasion. A PreCheckInType marks the entry as header, item or
 * footer. The constructor fixes the starting values, and setAddNewPersonCount is the only method
 * that updates a field.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreCheckInModel extends BaseModelCM implements Serializable {

    public String pactType;

    /**
     * Not set by the constructor, so it stays null until assigned; unboxing it while null throws
     * NullPointerException.
     */
    public Integer currentCount;

    /**
     * Stays null after construction, because the constructor does not pick a type.
     */
    public PreCheckInType checkInType;
    /**
     * Each front-image field has a Back counterpart, and the constructor gives both sets the same
     * starting values.
     */
    public String imagesize = "2";
    public String imagesizeBack = "2";
    public Boolean isLoaderShow;
    public Boolean uploadSuccesfully;
    public String uploadedFileName;
    public Boolean uploadfailed;
    public String hPersonAge;

    public String iFullName;
    public String iAge;
    public String mItemGender;

    public String hPersonNationality;

    public String uploadedFileNameBack;

    public String mobileNumber;
    public String iNationality;
    public String email;
    public Boolean isNewAddedmember;
    /**
     * The only String field the constructor leaves null.
     */
    public String fEsimatedTimeOfArrival;
    public boolean isAdult;
    public boolean isGenderSelected;
    public boolean isChild;
    public boolean iIsviewVisaNumber;
    public boolean iIsViewLineFullName;
    public boolean iIsviewLineAge;
    public boolean iIsviewPassport;
    public boolean iEmployedInIndia;
    public String idReferenceNumber;
    public String idReferenceNumberBack;
    public String hPersonName;
    public String iPassportNumber;
    public String iPlaceOfIssue;
    public String gender;
    /**
     * A double so that it can move in steps of 0.5 as well as 1.0 through setAddNewPersonCount.
     */
    public double addNewPersonCount;
    public int progressPercent;
    public String iVisaNumber;
    public String iDateOfIssue;
    public String iVisaExpiry;
    public boolean isValidMobile;
    public boolean isValidEmail;
    public boolean isNationalitySelected;
    public boolean isIdTypeSelected;
    public String guestDOB;
    public boolean isLoaderShowBack;
    public List<String> idTypeList;
    public boolean iIsviewDateOfIssue;
    public boolean iIsviewVisaExpiry;
    public boolean iIsviewPlaceOfIssue;
    public boolean hIsddPersonVisible;
    public boolean iIsviewEmployedInIndia;
    public int progressPercentBack;
    public Boolean uploadfailedBack;
    public Boolean uploadSuccesfullyBack;
    public String documentType;

    /**
     * Like currentCount, stays null after construction.
     */
    public Integer memCheckinID;
    public boolean iIsddPersonVisible;

    public boolean fRequireSpecialAssistance;
    public String fTravelFrom;
    public String mode_from_travel;

    public boolean fFoodTypeVeg;
    public boolean fFoodTypeNonVeg;
    public boolean fFoodTypeJain;
    public boolean fOccasionBirthday;
    public boolean fOccasionAnniversary;
    public boolean fOccasionOther;
    public String fRequiredSometingSpecial;
    public boolean fGroupRoom;
    public boolean fPhotoId;

    public enum PreCheckInType {
        header, item, footer
    }

    /**
     * Sets every boxed Boolean to false, so reading one as a boolean does not throw. Sets every
     * String except fEsimatedTimeOfArrival to empty text, so those fields can be shown or compared
     * without null checks. Defaults differ in two places: isValidEmail starts true while
     * isValidMobile starts false, and iIsddPersonVisible starts true while the other visibility
     * flags start false.
     */
    public PreCheckInModel() {

        addNewPersonCount = 0.0;

        isNewAddedmember = false;
        isChild = false;

        isLoaderShow = false;
        uploadSuccesfully = false;

        uploadfailed = false;

        idReferenceNumber = "";
        idReferenceNumberBack = "";
        imagesize = "2";
        imagesizeBack = "2";
        uploadedFileName = "";
        uploadedFileNameBack = "";
        hPersonName = "";
        hPersonAge = "";
        hPersonNationality = "";
        gender = "";
        documentType = "";

        mobileNumber = "";
        iNationality = "";
        email = "";

        iFullName = "";
        iAge = "";
        mItemGender = "";

        pactType = "";

        iIsViewLineFullName = false;
        iIsviewLineAge = false;
        iIsviewPassport = false;
        hIsddPersonVisible = false;
        iEmployedInIndia = false;
        iIsviewVisaNumber = false;
        iIsviewDateOfIssue = false;
        iIsviewVisaExpiry = false;
        iIsviewPlaceOfIssue = false;
        iIsviewEmployedInIndia = false;
        isGenderSelected = false;
        isValidMobile = false;
        isValidEmail = true;
        isNationalitySelected = false;
        isIdTypeSelected = false;

        uploadfailedBack = false;
        uploadSuccesfullyBack = false;
        isLoaderShowBack = false;

        iPassportNumber = "";
        iPlaceOfIssue = "";
        iDateOfIssue = "";
        iVisaNumber = "";
        iVisaExpiry = "";
        idTypeList = new ArrayList<>();
        guestDOB = "";
        iIsddPersonVisible = true;
        fRequireSpecialAssistance = false;
        fTravelFrom = "";
        mode_from_travel = "";

        fFoodTypeVeg = false;
        fFoodTypeNonVeg = false;
        fFoodTypeJain = false;
        fOccasionBirthday = false;
        fOccasionAnniversary = false;
        fOccasionOther = false;
        fRequiredSometingSpecial = "";
        fGroupRoom = false;
        fPhotoId = false;
    }

    /**
     * Lowers the count by 1.0 when isAdd is true and by 0.5 otherwise. Starting from 0.0, one true
     * call followed by one false call leaves -1.5.
     */
    public void setAddNewPersonCount(boolean isAdd) {
        if (isAdd)
            addNewPersonCount -= 1.0;
        else
            addNewPersonCount -= 0.5;
    }
}
