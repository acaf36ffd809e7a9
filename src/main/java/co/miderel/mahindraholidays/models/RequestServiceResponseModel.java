/*
 * Declares no fields, so all of its state is inherited from BaseModelCM.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class RequestServiceResponseModel extends BaseModelCM {
}
