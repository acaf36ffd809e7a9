/*
 * Collects session attributes from RumManager into one JSON object: network type, app identifiers,
 * session id and key, orientation and build type. It logs and returns null instead of throwing
 * when any of them fails.
 */
package rum.upload;

import org.json.JSONObject;

import rum.util.RumManager;

public class SessionInfo
{
	public SessionInfo()
	{

	}

	private JSONObject buildSessionInfo()
	{
		try
		{
			JSONObject sessionInfo = new JSONObject();
			sessionInfo.put("connection_type",RumManager.getNetworkType());
			sessionInfo.put("uid",RumManager.getCachedAppName());
			sessionInfo.put("session_id",RumManager.getSessionId());
			sessionInfo.put("guid",RumManager.getAppName());
			sessionInfo.put("sstime", RumManager.getSessionKey());
			sessionInfo.put("orientation", RumManager.getOrientation());
			sessionInfo.put("environment",RumManager.getBuildType());
			return sessionInfo;
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return  null;
	}

	JSONObject collectSessionInfo()
	{
		try
		{
			return buildSessionInfo();
		}
		catch (Exception e)
		{
			RumManager.logDebug(e.toString());
			return null;
		}

	}



}
