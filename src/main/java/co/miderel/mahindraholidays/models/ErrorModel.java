package co.miderel.mahindraholidays.models;

import android.annotation.SuppressLint;

import com.miderel.model.BaseModelCM;

@SuppressLint("ParcelCreator")

public class ErrorModel extends BaseModelCM {
	public String error;

	public ErrorModel() {
	}

	/**
	 * Copies the message into both error and the inherited responseMessage, so either field can be
	 * read.
	 */
	public ErrorModel(String errorMessage,int status,int responseCode){
		this.error = errorMessage;
		responseMessage = errorMessage;
		this.responseCode = responseCode;
		this.status = status;
	}

	/**
	 * The message, which screens show for a failed answer as response.toString().
	 */
	@Override
	public String toString() {
		return error;
	}
}
