/*
 * Declares no fields of its own; it only names a serializable BaseModelCM subtype for a success
 * response.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class SuccessResponseModel extends BaseModelCM implements Serializable {
}
