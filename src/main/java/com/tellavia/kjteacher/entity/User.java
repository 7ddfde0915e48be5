package com.tellavia.kjteacher.entity;

/**
 * Holds four strings; nick has a setter but no getter here, while nameUser, xx and phone can be
 * both set and read.
 */
public class User {
	private String nameUser;
	private String nick;
	private String xx;
	private String phone;

	public String getNameUser() {
		return nameUser;
	}

	public void setNameUser(String nameUser) {
		this.nameUser = nameUser;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
