/*
 * Declares no fields and only adds Serializable to what BaseModelCM provides.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ResopnseModelForceUpdate extends BaseModelCM implements Serializable {
}
