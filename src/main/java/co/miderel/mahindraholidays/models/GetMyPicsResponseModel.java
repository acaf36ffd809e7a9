/*
 * Photo list response; data.Image_details holds ImageDetail entries, and neither data nor the list
 * starts initialised.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyPicsResponseModel  extends BaseModelCM implements Serializable
{	
	public Data data;

	
	public static class Data implements Serializable
	{
		public ArrayList<ImageDetail>Image_details;
	}


	
}
