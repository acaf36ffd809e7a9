/*
 * Adds no fields and reuses BaseModelCM as a serializable reply type.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class UpdatedDeviceTokenModel extends BaseModelCM implements Serializable {
}
