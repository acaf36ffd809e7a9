/*
 * Holds one dated group of ProcessingModel entries with an id, a season and a month-divider flag,
 * and can be sorted by its date string.
 */
package co.miderel.customtwowayscroll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class ParentProcessingModel implements Serializable {

	public int id;
	public int season;
	public String date;
	public ArrayList<ProcessingModel> list;
	public boolean isMonthDivider;


	/**
	 * Orders groups by comparing their date strings as text, and throws NullPointerException when
	 * either date is null.
	 */
	public static final Comparator<ParentProcessingModel> DATE_COMPARATOR = new Comparator<ParentProcessingModel>() {
		@Override
		public int compare(ParentProcessingModel a, ParentProcessingModel b) {
			return a.date.compareTo(b.date);
		}
	};


	public ParentProcessingModel(int _id, int _season, String _date, ArrayList<ProcessingModel> _list,
			boolean isMonthDivider) {
		super();
		id = _id;
		season = _season;
		date = _date;
		list = _list;
		this.isMonthDivider = isMonthDivider;
	}
}
