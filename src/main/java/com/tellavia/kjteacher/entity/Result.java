/*
 * Holds a status code, a message and an untyped data payload; callers cast data to the type they
 * expect.
 */
package com.tellavia.kjteacher.entity;

public class Result {
	private int status;
	private String msg;
	private Object data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
