/*
 * A reply that carries a single cv string inside its data object, read as getData().getCv().
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class CFDResponseModel extends BaseModelCM {

    private CfdData data;

    public static class CfdData {
        private String cv;

        public String getCv() {
            return cv;
        }
    }

    public CfdData getData() {
        return data;
    }
}
