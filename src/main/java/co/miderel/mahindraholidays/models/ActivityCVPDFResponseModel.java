package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class ActivityCVPDFResponseModel extends BaseModelCM {

    /**
     * PdfData is an inner, non-static class, so creating one needs an enclosing
     * ActivityCVPDFResponseModel instance; it carries a single link string.
     */
    public PdfData data;


    //~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    public class PdfData {
        public String pdf_link;
    }
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
}
