/*
 * Builds a JSON description of the device from RumManager's OS and app versions, the build model
 * and a fixed platform name. It yields null instead of throwing on failure.
 */
package rum.upload;

import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

import rum.util.RumManager;

class DeviceInfo
{
	DeviceInfo()
	{

	}

	private JSONObject buildDeviceInfo()
	{
		try
		{
			JSONObject deviceInfo = new JSONObject();
			deviceInfo.put("osversion", RumManager.getOsVersion());
			deviceInfo.put("appversion", RumManager.getAppVersion());
			deviceInfo.put("deviceModel", Build.MODEL);
			deviceInfo.put("platform","Android");
			return deviceInfo;
		}
		catch (Exception e)
		{
			Log.d("site24x7","deviceInfo exception is"+e.toString());
			e.printStackTrace();
			return null;
		}

	}

	JSONObject collectDeviceInfo()
	{
		try
		{
			return  buildDeviceInfo();

		}
		catch (Exception e)
		{
			return null;
		}

	}

}
