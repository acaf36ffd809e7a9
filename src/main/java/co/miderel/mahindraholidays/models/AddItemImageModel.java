/*
 * Nests the image address one level down, so the string is read as url.url and stays null until an
 * ImageUrl is assigned.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class AddItemImageModel extends BaseModelCM implements Serializable {

    public ImageUrl url;

    //~~~~~~~~~~~~~~~~~~~~~~~~~ CHILD CLASSES ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static class ImageUrl implements Serializable{
        public String url;

    }



}
