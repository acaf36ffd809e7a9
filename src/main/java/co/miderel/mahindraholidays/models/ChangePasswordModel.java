package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

/**
 * Response of the change password API.
 */
public class ChangePasswordModel extends BaseModelCM implements Serializable {
}
