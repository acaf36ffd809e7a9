/*
 * Wraps a Result holding two integer CV values, where an unset int reads 0; Result.toString prints
 * them as "ClassPojo [Resort_cv = 5, Activity_Cv = 0]".
 */
package co.miderel.mahindraholidays.models.prePurchase;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class PrePurchaseCvFromTransactionResponseModel  extends BaseModelCM implements Serializable  {

	public Result result;

	public static class Result implements Serializable {

		public int Resort_cv;
		public int Activity_Cv;


		@Override
		public String toString() {
			return "ClassPojo [Resort_cv = " + Resort_cv + ", Activity_Cv = " + Activity_Cv + "]";
		}

	}
}
