/*
 * Mutable record of one screen visit that the lifecycle callbacks refill and reuse, turned into
 * JSON for upload.
 */
package rum.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenInfo {

	private String  name;
	private Long loadTime;
	private Long startTime;
	private String orientation;

	/**
	 * A null field is left out, because Android's JSONObject.put removes the key for a null value.
	 * Null is returned only if put throws.
	 */
	public JSONObject toJson()
	{
		JSONObject screenJson = new JSONObject();
		try
		{
			screenJson.put("name",name);
			screenJson.put("loadtime",loadTime);
			screenJson.put("starttime",startTime);
			screenJson.put("orientation",orientation);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
		return screenJson;
	}

	public Long getLoadTime()
	{
		return loadTime;
	}

	public Long getStartTime()
	{
		return startTime;
	}

	public void setLoadTime(Long loadTime)
	{
		this.loadTime = loadTime;
	}

	public void setOrientation(String orientation)
	{
		this.orientation = orientation;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setStartTime(Long startTime)
	{
		this.startTime= startTime;
	}


}
