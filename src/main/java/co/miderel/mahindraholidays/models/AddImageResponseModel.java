/*
 * Carries one image URL string inside a static nested Data object; the model and Data both
 * implement Serializable.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class AddImageResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    //~~~~~~~~~~~~~~~~~~~~~~~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    public static class Data implements Serializable {
        public String imgUrl;
    }
    //~~~~~~~~~~~~~~~~~~~~~~~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

}
