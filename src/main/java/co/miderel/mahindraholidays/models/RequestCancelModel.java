/*
 * Declares no fields of its own, so its state is whatever BaseModelCM gives it.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class RequestCancelModel extends BaseModelCM {
}
