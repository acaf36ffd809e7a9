/*
 * A feedback reply that adds nothing to the response fields it inherits.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class BookingFeedbackModel extends BaseModelCM implements Serializable {
}
