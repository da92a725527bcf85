/*
 * A Date that also keeps the Date it was built from and a pattern, defaulting to yyyy-MM-dd, and
 * formats that date with the pattern in the Taiwan locale.
 */
package com.solvaria.javacore.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CDate extends Date {
	
	private String separator = "-";
	/**
	 * Depends on separator being initialized first, since field initializers run in order.
	 */
	private String pattern = String.format("yyyy%sMM%sdd", separator, separator);
	private Date date;
	
	public CDate(Date date){
		super(date.getTime());
		this.date = date;
	}
	
	public CDate(Date date, String pattern){
		super(date.getTime());
		this.date = date;
		this.pattern = pattern;
	}
	
	@Override
	public String toString(){
		SimpleDateFormat sdf = new SimpleDateFormat(this.pattern, Locale.TAIWAN);
		return sdf.format(this.date);
	}
	
	public Date toDate(){
		Date ret = null;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat(this.pattern, Locale.TAIWAN);
			sdf.setLenient(false);
			// Strictly reparses its own text, so fields the pattern omits are dropped; with the
			// default pattern the time becomes midnight.
			ret = sdf.parse(toString());
		} catch (ParseException e){
			e.printStackTrace();
		}
		return ret;
	}
}
