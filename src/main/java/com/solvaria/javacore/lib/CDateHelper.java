/*
 * Converts between Gregorian dates and the Chinese lunisolar calendar with Time4J and returns
 * results as CDate through the inherited getDate. The lunar helpers turn a date into a
 * ChineseCalendar value, optionally move it by a month or a year, and read the year from the first
 * digits of its toString text. They then build "cycle(year)-month-day" text and parse it back to a
 * Gregorian date string. A failed parse is printed and yields an empty string, which is passed on
 * to getCDate. The winter solstice is computed astronomically instead.
 */
package com.solvaria.javacore.lib;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.time4j.Moment;
import net.time4j.PlainDate;
import net.time4j.PlainTimestamp;
import net.time4j.calendar.ChineseCalendar;
import net.time4j.calendar.astro.AstronomicalSeason;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;
import net.time4j.tz.OffsetSign;
import net.time4j.tz.ZonalOffset;

public class CDateHelper extends DateHelper{
	
	/**
	 * Collects every run of digits but returns only the first; text with no digits makes get(0)
	 * throw IndexOutOfBoundsException.
	 */
	private static String firstNumber(String sDate){
		List<String> result = new ArrayList<>();
		String regex = "\\d+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(sDate);
		// Traverse the matched number in the string.
		while (m.find()){
			result.add(m.group());
		}
		return result.get(0);
	}
	
	public static CDate getCDate(String date){
		return getCDate(date, DATE_FORMAT);
	}
	
	/**
	 * Returns null when getDate yields null; the pattern only affects how the CDate formats
	 * itself.
	 */
	public static CDate getCDate(String date, String pattern){
		Date d = getDate(date);
		CDate cDate = d != null ? new CDate(d, pattern) : null;
		return cDate;
	}
	
	/**
	 * Builds year-month-day from the Chinese date, with the month left-padded to two characters
	 * and the day not padded.
	 */
	public static String getChineseDateString(int year, int month, int dayOfMonth){
		ChineseCalendar chniCal = PlainDate.of(year, month, dayOfMonth).transform(ChineseCalendar.axis());
		return new StringBuilder(firstNumber(chniCal.toString())).append("-")
				.append(StringHelper.paddingStringLeft(chniCal.getMonth().toString(), 2, "0"))
				.append("-").append(chniCal.getDayOfMonth()).toString();
				
	}
	
	/**
	 * The year fills the (r) slot of the CLDR pattern, the related Gregorian year, after fixed
	 * cyclic text; for example "2019", "1", "1" builds "ji-hai(2019)-1-1", the first day of the
	 * 2019 Chinese year, giving "2019-02-05" in ISO form, or an empty string if parsing fails.
	 */
	public static String getGregorianDateString(String chineseYear, String chineseMonth,
			String chineseDay){
			ChronoFormatter<ChineseCalendar> formatter = ChronoFormatter.ofPattern("U(r)-M-d",
					PatternType.CLDR, Locale.ROOT, ChineseCalendar.axis());
			
			String ret = "";
			try {
				PlainDate cDate = formatter.parse(new StringBuilder("ji-hai(").append(chineseYear)
						.append(")-").append(chineseMonth).append("-").append(chineseDay).toString())
						.transform(PlainDate.axis());
				ret = cDate.toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return ret;
	}
	
	/**
	 * Keeps the current Chinese year and month and swaps in the caller's day.
	 */
	public static CDate getChineseCurrentMonthDay(String monthDay){
		
		PlainDate today = PlainDate.nowInSystemTime();
		ChineseCalendar chniCal = today.transform(ChineseCalendar.axis());
		String chineseYear = firstNumber(chniCal.toString());
		String chineseMonth = chniCal.getMonth().toString();
		
		return getCDate(getGregorianDateString(chineseYear, chineseMonth, monthDay));
		
	}
	
	public static CDate getChineseCurrentMonthLastDay(){
		
		PlainDate today = PlainDate.nowInSystemTime();
		ChineseCalendar chniCal = today.transform(ChineseCalendar.axis());
		String chineseYear = firstNumber(chniCal.toString());
		String chineseMonth = chniCal.getMonth().toString();
		// Chinese months have 29 or 30 days, so this picks the last day of the current month.
		String chineseDay = chniCal.lengthOfMonth() + "";
		
		return getCDate(getGregorianDateString(chineseYear, chineseMonth, chineseDay));
		
	}
	
	public static CDate getChineseNextMonthDay(Date date, String monthDay){
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		// Calendar months are zero-based, hence the +1; the fields come from the default time
		// zone.
		PlainDate plainDate = PlainDate.of(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		ChineseCalendar chniCal = plainDate.transform(ChineseCalendar.axis());
		// Adds one month in the Chinese calendar, so the result follows lunar months, which may
		// include a leap month.
		ChineseCalendar nextChniCal = chniCal.plus(1, ChineseCalendar.Unit.MONTHS);
		String chineseYear = firstNumber(nextChniCal.toString());
		String chineseMonth = nextChniCal.getMonth().toString();
		
		return getCDate(getGregorianDateString(chineseYear, chineseMonth, monthDay));
		
	}
	
	public static CDate getChineseNextMonthLastDay(Date date){
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		PlainDate plainDate = PlainDate.of(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		ChineseCalendar chniCal = plainDate.transform(ChineseCalendar.axis());
		ChineseCalendar nextChniCal = chniCal.plus(1, ChineseCalendar.Unit.MONTHS);
		String chineseYear = firstNumber(nextChniCal.toString());
		String chineseMonth = nextChniCal.getMonth().toString();
		String chineseDay = nextChniCal.lengthOfMonth() + "";
		
		return getCDate(getGregorianDateString(chineseYear, chineseMonth, chineseDay));
		
	}
	
	/**
	 * Moves one Chinese year ahead and uses the caller's month and day in that year.
	 */
	public static CDate getChineseNextYearDay(Date date, String month, String day){
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		PlainDate plainDate = PlainDate.of(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		ChineseCalendar chniCal = plainDate.transform(ChineseCalendar.axis());
		ChineseCalendar nextChniCal = chniCal.plus(1, ChineseCalendar.Unit.YEARS);
		String chineseYear = firstNumber(nextChniCal.toString());
		
		return getCDate(getGregorianDateString(chineseYear, month, day));
		
	}
	
	public static CDate getWinterSolsticeDate(int year){
		
		// Gives the instant of the December solstice of the given Gregorian year.
		Moment winterMoment = AstronomicalSeason.WINTER_SOLSTICE.inYear(year);
		
		// Local date of the solstice at UTC+8, the clock of the Chinese calendar's solar terms.
		PlainTimestamp solsticeTime = winterMoment.toZonalTimestamp(ZonalOffset.ofHours(OffsetSign.AHEAD_OF_UTC, 8));
		PlainDate solsticeDate = solsticeTime.getCalendarDate();
		
		return getCDate(solsticeDate.toString());
	}
	
}
