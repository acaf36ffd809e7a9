/*
 * Adds no fields or methods to BaseModelCM; only its type and the Serializable marker differ.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class DeleteImageResponseModel extends BaseModelCM implements Serializable {
}
