/*
 * Keeps the current user in static state and sends user updates to the SDK. updateUserInfo checks
 * the email, builds a UserInfo, and passes it under a lock to SdkHolder.sdk as a message with what
 * set to 2. The lookups load currentUser from DeviceInfoStore lazily, and only when
 * userCacheEnabled is set.
 */
package com.zoho.zanalytics;

import android.os.Message;

import java.util.ArrayList;

/**
 * Class used to handle all operations required for user actions.
 */
class UserStore
{
	/**
	 * Shared by getUserInfo and getUserId. sendUserInfo does not update it, so a sent user does
	 * not become the current user here.
	 */
	static UserInfo currentUser;
	static boolean userCacheEnabled;
	private static ArrayList<UserInfo> userInfo=new ArrayList<>();
	private static final Object lock = new Object();

	/**
	 * If SdkHolder.sdk is null the method returns at once and the user update is dropped without
	 * an error.
	 */
	private static void sendUserInfo(UserInfo user)
	{
		synchronized(lock) {
			if (SdkHolder.sdk == null)
				return;
			if ((user.getDclPrefix() != null && !user.getDclPrefix().equals("")) || (user.getDclBody() != null &&
					!user.getDclBody().equals(""))) {
				Message msg = new Message();
				msg.what = 9;
				msg.obj = user;
			}
			Message msg = new Message();
			msg.what = 2;
			msg.obj = user;
			SdkHolder.sdk.processMessage(msg);
		}
	}

	/**
	 * When caching is on and no user is loaded, this asks DeviceInfoStore. If that yields null,
	 * the lookup repeats on the next call.
	 */
	static UserInfo getUserInfo() {
		if(userCacheEnabled && currentUser==null){
			currentUser=DeviceInfoStore.getCurrentUserInfo();
		}
		return currentUser;
	}
	
	static String getUserId() 
	{
		if(userCacheEnabled && currentUser==null){
			currentUser=DeviceInfoStore.getCurrentUserInfo();
		}
		// Returns "-1" when there is no user; otherwise the row id as text, so row 5 gives "5".
		if(currentUser==null) return "-1";
		else return currentUser.getUserRowId()+"";
	}

	static void updateUserInfo(String emailId,boolean  dontTrack,String dclisprefix,String should_send_crash,String iscurrent,String anonymous,String dclPrefix,String dclBody
	)
	{
		// Rejects null, "" and whitespace-only input such as "  " before any object is built.
		if(emailId==null || emailId.trim().isEmpty()) 
			throw new IllegalArgumentException("Email Id cannot be empty.");
		
		UserInfo userInfo=new UserInfo();
		userInfo.setEmailId(emailId==null?"":emailId);
		userInfo.setDontTrack(dontTrack);

		// A null anonymous flag, dcl prefix or dcl body is stored as "", so the later empty checks
		// on the dcl fields need not handle null.
		userInfo.setAnonymous(anonymous==null?"":anonymous);

		userInfo.setDclPrefix(dclPrefix==null?"":dclPrefix);
		userInfo.setDclBody(dclBody==null?"":dclBody);

		// These three values are stored exactly as passed and may stay null.
		userInfo.setShouldSendCrash(should_send_crash);
		userInfo.setIsCurrent(iscurrent);
		userInfo.setDclIsPrefix(dclisprefix);
		sendUserInfo(userInfo);
	}

}
