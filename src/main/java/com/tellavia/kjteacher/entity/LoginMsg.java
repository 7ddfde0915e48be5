/*
 * Write-only holder for a uid and psw string pair.
 */
package com.tellavia.kjteacher.entity;

public class LoginMsg {
	private String uid;
	private String psw;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}
}
