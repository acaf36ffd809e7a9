/*
 * Adds no fields of its own; it only names a BaseModelCM subtype for this response.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class SendReferDetailResponseModel extends BaseModelCM {
}
