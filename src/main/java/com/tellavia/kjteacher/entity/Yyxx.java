/*
 * Parcelable holder for one booking-slot summary made of four strings (yyrq, yysj, yyrs, kyrs),
 * filled from JSON by HttpUtil.getYyxxs so it can travel inside a Parcel.
 */
package com.tellavia.kjteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Yyxx implements Parcelable {
	private String yyrq;
	private String yysj;
	private String yyrs;
	private String kyrs;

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

	public String getYyrs() {
		return yyrs;
	}

	public void setYyrs(String yyrs) {
		this.yyrs = yyrs;
	}

	public String getKyrs() {
		return kyrs;
	}

	public void setKyrs(String kyrs) {
		this.kyrs = kyrs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel, since a Parcel has no
		// field names and swapping either side would move values into the wrong fields.
		dest.writeString(yyrq);
		dest.writeString(yysj);
		dest.writeString(yyrs);
		dest.writeString(kyrs);
	}

	public static final Parcelable.Creator<Yyxx> CREATOR = new Parcelable.Creator<Yyxx>() {
		@Override
		public Yyxx createFromParcel(Parcel source) {
			Yyxx yyxx = new Yyxx();
			yyxx.yyrq = source.readString();
			yyxx.yysj = source.readString();
			yyxx.yyrs = source.readString();
			yyxx.kyrs = source.readString();
			return yyxx;
		}

		@Override
		public Yyxx[] newArray(int size) {
			return new Yyxx[size];
		}
	};

}
