/*
 * Tracks a user's two counters, normal and manual, plus a date kept as a string through Utils. The
 * values are loaded from an IoBuffer, and reSet clears them back to zero counts and the epoch
 * date.
 */
package com.ixtato.mfnt.pojo;

import com.ixtato.io.IoBuffer;
import com.ixtato.util.Utils;

import java.util.Date;

public class MfntSignUp {
	int userId;
	int normal;
	int manual;
	String dateString;
	
	/**
	 * Starts the date at the epoch (new Date(0)), the same value reSet restores.
	 */
	public MfntSignUp(){
		dateString = Utils.dateToExactString(new Date(0));
	}
	
	public void encode(IoBuffer buf){
		this.userId = buf.getInt();
		this.normal = buf.getInt();
		this.manual = buf.getInt();
		this.dateString = buf.getString();
	}
	
	/**
	 * Parses the stored string on every call, so the result follows whatever setDate,
	 * setDateString or encode last stored.
	 */
	public Date getDate(){
		return Utils.getExactDate(dateString);
	}

	public String getDateString() {
		return dateString;
	}

	public int getManual() {
		return manual;
	}

	public int getNormal() {
		return normal;
	}

	public int getUserId() {
		return userId;
	}
	
	public void incManual(){
		manual++;
	}
	
	public void incNormal(){
		normal++;
	}
	
	public void reSet(){
		normal = 0;
		manual = 0;
		dateString = Utils.dateToExactString(new Date(0));
	}

	public void setDate(Date date){
		dateString = Utils.dateToExactString(date);
	}
	
	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setManual(int manual) {
		this.manual = manual;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "MfntSignUp [userId=" + userId + ", normal=" + normal
				+ ", manual=" + manual + ", dateString=" + dateString + "]";
	}
}
