/*
 * Carries a download link string inside data, plus a separate string field str with no logic here.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class CvDownloadResponseModel extends BaseModelCM implements Serializable {
    public CvDownloadData data;
    public String str;

    public static class CvDownloadData {
        public String cvURL;
    }
}
