/*
 * Plain holder of seven string fields, each with a getter and setter. Nothing validates or
 * converts the values, so they stay exactly as set, nulls included.
 */
package com.tellavia.kjteacher.entity;

public class Jxyy {
	private String id;
	private String name;
	private String phone;
	private String kclx;
	private String sfwy;
	private String yyrq;
	private String yysj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getKclx() {
		return kclx;
	}

	public void setKclx(String kclx) {
		this.kclx = kclx;
	}

	public String getSfwy() {
		return sfwy;
	}

	public void setSfwy(String sfwy) {
		this.sfwy = sfwy;
	}

	public String getYyrq() {
		return yyrq;
	}

	public void setYyrq(String yyrq) {
		this.yyrq = yyrq;
	}

	public String getYysj() {
		return yysj;
	}

	public void setYysj(String yysj) {
		this.yysj = yysj;
	}
}
