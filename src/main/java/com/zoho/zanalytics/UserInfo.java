/*
 * Mutable holder for one user's email, anonymity flag, crash-sending flag, current marker, dcl
 * fields and row id. Its setters are filled in by UserStore.updateUserInfo before the object is
 * sent on. Equality depends on emailId alone.
 */
package com.zoho.zanalytics;

class UserInfo
{
	private String emailId;
	private String anonymous;
	private String dclPrefix;
	private String dclBody;
	/**
	 * Defaults to 0 until setUserRowId is called. UserStore.updateUserInfo never sets it.
	 */
	private int userRowId;
	private String shouldSendCrash;
	private String isCurrent;
	private String dclIsPrefix;
	private String jpId;
	void setUserRowId(int userRowTd)
	{
		this.userRowId=userRowTd;
	}
	void setEmailId(String emailId)
	{
		this.emailId=emailId;
	}
	void setAnonymous(String isAnon)
	{
		this.anonymous=isAnon;
	}
	public void setJpId(String id)
	{
		this.jpId=id;
	}

	void setDclPrefix(String prefix)
	{
		this.dclPrefix=prefix;
	}
	void setDclBody(String body)
	{
		this.dclBody=body;
	}
	public void setShouldSendCrash(String shouldSendCrash) {
		this.shouldSendCrash = shouldSendCrash;
	}
	/**
	 * Has no effect.
	 */
	void setDontTrack(boolean dontTrack)
	{
	}
	String getEmailId()
	{
		return emailId;
	}
	String getAnonymous()
	{
		return anonymous;
	}
	int getUserRowId()
	{
		return userRowId;
	}

	public String getJpId() {
		return jpId;
	}

	@Override
	public int hashCode()
	{
		// Delegates to Object, so the hash belongs to the instance and is not derived from
		// emailId.
		return super.hashCode();
	}

	String getDclBody()
	{
		return dclBody;
	}
	
	String getDclPrefix()
	{
		return dclPrefix;
	}
	public String getShouldSendCrash() {
		return shouldSendCrash;
	}

	/**
	 * Two users are equal when their email ids match, whatever their other fields hold. A
	 * non-UserInfo argument throws ClassCastException, and a null emailId on this object throws
	 * NullPointerException.
	 */
	public boolean equals(Object o)
	{
		return this.emailId.equals(((UserInfo)o).emailId);
	}

	public String getIsCurrent() {
		return this.isCurrent;
	}

	public void setIsCurrent(String isCurrent) {
		this.isCurrent = isCurrent;
	}

	public String getDclIsPrefix() {
		return dclIsPrefix;
	}

	public void setDclIsPrefix(String dclIsPrefix) {
		this.dclIsPrefix = dclIsPrefix;
	}
}
