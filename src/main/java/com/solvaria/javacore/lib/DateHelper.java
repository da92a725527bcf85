/*
 * Static date and time helpers that parse, format, shift and compare dates, mostly through
 * java.util.Calendar and SimpleDateFormat, with Joda-Time used only to read the clock in a named
 * time zone. Parsing funnels through getDate(String, String), which is non-lenient and returns
 * null on failure; most string-based helpers build on it and on the pattern constants below.
 * Formatting creates a fresh SimpleDateFormat on every call, so no formatter state is shared
 * between threads. Other helpers compute calendar facts such as ROC-era dates, ages, weekdays,
 * leap years, month ends and splits of a second count.
 */
package com.solvaria.javacore.lib;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateHelper {
    public static final String SEPERATOR = "-";
    /**
     * Every composite pattern is built from SEPERATOR, so changing it changes DATE_FORMAT and the
     * date-time patterns together; getSqlTimestamp and getSqlDate rely on a literal "-" instead.
     */
    public static final String DATE_FORMAT = String.format("yyyy%sMM%sdd", SEPERATOR, SEPERATOR);
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String DATE_TIME_FORMAT_MINUTE = String.format("yyyy%sMM%sdd HH:mm", SEPERATOR, SEPERATOR);
    public static final String DATE_TIME_FORMAT_SECOND = String.format("yyyy%sMM%sdd HH:mm:ss", SEPERATOR, SEPERATOR);
    
    public static final String DATE_TIME_FORMAT_MILLISECOND = String.format("yyyy%sMM%sdd HH:mm:ss.SSS", SEPERATOR, SEPERATOR);
    
    /**
     * Selects how calcTime splits a second count; SECOND leaves it whole.
     */
    public enum TimeUnit
    {
        DAY, HOUR, MINUTE, SECOND;
    }
    
    /**
     * Returns true only when the pattern accepts the text without lenient rollover, so
     * "2024-02-30" fails under DATE_FORMAT; parse(String) ignores trailing characters after a
     * match.
     */
    public static boolean validate(String dateStr, String format) {
        boolean value = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.TAIWAN);
            sdf.setLenient(false);
            sdf.parse(dateStr);
            value = true;
        } catch (ParseException e) {
            value = false;
        }
        return value;
    }
    
    /**
     * Returns null, after printing the stack trace, when the text does not match; callers that
     * dereference the result must check for null.
     */
    public static Date getDate(String dateString, String format) {
        Date date = null;
        try {
            DateFormat formatter = new SimpleDateFormat(format, Locale.TAIWAN);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            formatter.setLenient(false);
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();            
        }
        return date;
    }
    
    public static Date getDate(String dateString) {
        return DateHelper.getDate(dateString, DATE_FORMAT);
    }
    
    /**
     * Month and day go through StringHelper.paddingStringLeft with width 2 and "0" so the text
     * matches DATE_FORMAT, e.g. (2024, 3, 5) becomes "2024-03-05"; month is 1-based here.
     */
    public static Date getDate(int year, int month, int day) {
    	String m = StringHelper.paddingStringLeft(month + "", 2, "0");
    	String d = StringHelper.paddingStringLeft(day + "", 2, "0");
    	return DateHelper.getDate(year + DateHelper.SEPERATOR + m + DateHelper.SEPERATOR + d);
    }
    
    public static Date getDateTime(String dateTimeString) {
        return DateHelper.getDate(dateTimeString, DATE_TIME_FORMAT_SECOND);
    }
    
    public static Date getDateTime(String dateString, String format) {
        return DateHelper.getDate(dateString, format);
    }
    
    /**
     * java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
     * IllegalArgumentException otherwise, independent of SEPERATOR.
     */
    public static java.sql.Date getSqlDate(String dateString) {
        return java.sql.Date.valueOf(dateString);
    }
    
    public static java.sql.Timestamp getSqlTimestamp(String dateTimeStamp) {
        Date date = getDate(dateTimeStamp, "yyyy-MM-dd HH:mm:ss");
        return date != null ? new Timestamp(date.getTime()) : null;
    }
    
    /**
     * field is a Calendar constant and amount may be negative; add adjusts larger fields, so Jan
     * 31 plus one MONTH lands on the last day of February.
     */
    public static Date getDate(Date srcDate, int amount, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(srcDate);
        calendar.add(field, amount);
        return calendar.getTime();
    }
    
    public static Date getDate(Date srcDate, int amount) {
        return DateHelper.getDate(srcDate, amount, Calendar.DATE);
    }
    
    public static Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.getTime();
    }
    
    public static Date getDate(int amount) {
        return DateHelper.getDate(getCurrentDate(), amount);
    }
    
    /**
     * Reads the current instant in the given zone (default "Asia/Taipei"), formats its local
     * wall-clock reading, then parses that text in the JVM default zone, so the returned Date
     * carries the zone's clock reading rather than the same instant.
     */
    public static Date getFixedDate(String zoneId, String format) {
    	
    	zoneId = zoneId != null ? zoneId : "Asia/Taipei";
    	format = format != null ? format : DATE_TIME_FORMAT_SECOND;
    	
		// DateTimeZone.forID throws IllegalArgumentException for an unknown zone ID.
		final DateTimeZone tz = DateTimeZone.forID(zoneId); 
	    final Chronology chrono = GregorianChronology.getInstance(tz);
	    final DateTime now = new DateTime(chrono);

	    DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
	    
	    // The text is parsed back with the same format, which must be one SimpleDateFormat accepts.
	    return DateHelper.getDate(formatter.print(now), format);
    }
    
    /**
     * Parses dateString with DATE_FORMAT, shifts it by amount days and formats it back, e.g.
     * ("2024-02-28", 2) gives "2024-03-01"; text that does not parse gives null.
     */
    public static String getDateString(String dateString, int amount) {
        Date date = getDate(dateString);
        return date != null ? getDateString(getDate(date, amount)) : null;
    }
    
    public static String getDateString(Date date) {
        DateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.TAIWAN);
        return sdf.format(date);
    }
    
    public static String getDateTimeString(Date date) {
        DateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_SECOND, Locale.TAIWAN);
        return sdf.format(date);
    }
    
    public static String getDateString(long dateTimeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.TAIWAN);
        return sdf.format(new Date(dateTimeStamp));
    }
    
    public static String getDateString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.TAIWAN);
        return sdf.format(date);
    }
    
    /**
     * Every SEPERATOR in the pattern is replaced, e.g. DATE_FORMAT with "/" formats as
     * "yyyy/MM/dd".
     */
    public static String getDateString(Date date, String format, String seperator) {
        SimpleDateFormat sdf = new SimpleDateFormat(format.replace(SEPERATOR, seperator), Locale.TAIWAN);
        return sdf.format(date);
    }
    
    /**
     * key is a Calendar field applied to today; the year is converted to the ROC era and left
     * unpadded, so 2024-03-05 yields "1130305".
     */
    public static String getRocDateString(int key, int value) {
        Calendar calendar = Calendar.getInstance();

        if (value != 0) {
            calendar.add(key, value);
        }
        
        // ROC year equals the Gregorian year minus 1911.
        int year = calendar.get(Calendar.YEAR) - 1911;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new StringBuilder().append(year).append(StringHelper.paddingStringLeft(String.valueOf(month), 2, "0"))
            .append(StringHelper.paddingStringLeft(String.valueOf(day), 2, "0")).toString();
    }
    
    /**
     * Same result as getRocDateString(Calendar.DAY_OF_YEAR, value); value counts days from today.
     */
    public static String getRocDateString(int value) {
        Calendar calendar = Calendar.getInstance();

        if (value != 0) {
            calendar.add(Calendar.DAY_OF_YEAR, value);
        }
        
        int year = calendar.get(Calendar.YEAR) - 1911;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new StringBuilder().append(year).append(StringHelper.paddingStringLeft(String.valueOf(month), 2, "0"))
            .append(StringHelper.paddingStringLeft(String.valueOf(day), 2, "0")).toString();
    }
    
    /**
     * Like getFixedDate but returns the formatted text directly, so any Joda pattern works without
     * reparsing.
     */
    public static String getFixedDateString(String zoneId, String format) {
    	zoneId = zoneId != null ? zoneId : "Asia/Taipei";
    	format = format != null ? format : DATE_TIME_FORMAT_SECOND;
    	
		final DateTimeZone tz = DateTimeZone.forID(zoneId); //指定要顯示時間格式的時區
	    final Chronology chrono = GregorianChronology.getInstance(tz);
	    final DateTime now = new DateTime(chrono);

	    DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
	    return formatter.print(now);
    }
    
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
    
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * 取得當前月份. 1~12
     * @return
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
    
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    
    /**
     * 取得傳入日期的年份
     * @param date
     * @return
     */
    public static int getYear(Date date) {
    	Calendar c = Calendar.getInstance();
    	c.setTime(date);
    	return c.get(Calendar.YEAR);
    }
    
    public static String getCurrentDateString() {
        return DateHelper.getCurrentDateString(DATE_FORMAT);
    }
    
    public static String getCurrentTimeString() {
        return DateHelper.getCurrentDateString(DATE_TIME_FORMAT_SECOND);
    }
    
    public static String getCurrentDateString(String format) {
        DateFormat sdf = new SimpleDateFormat(format, Locale.TAIWAN);
        return sdf.format(new Date());
    }
    
    /**
     * Shifts today by day days and formats it; negative values give past dates.
     */
    public static String getDateString(int day) {
        return getDateString(day, DATE_FORMAT);
    }
    
    public static String getDateString(int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, day);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.TAIWAN);
        return sdf.format(calendar.getTime());
    }
    
    public static String getCurrentTimeStampString() {
        return String.valueOf(new Date().getTime());
    }
    
    /**
     * Moves to Monday of the date's week, then steps a whole week per unit of diff, e.g. diff -2
     * gives the Monday two weeks earlier; which Monday counts as the same week follows Calendar's
     * first day of week for the default locale.
     */
    public static String getMonday(Date date, int diff) {
        int pos = Math.abs(diff);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        for (int i = 0; i < pos; i++) {
            if (diff < 0) {
                day.set(Calendar.DATE, day.get(Calendar.DATE) - 7);
            } else if (diff > 0) {
                day.set(Calendar.DATE, day.get(Calendar.DATE) + 7);
            }
        }
        // Unlike the other formatters this uses the default locale, which does not matter for this
        // all-numeric pattern.
        return new SimpleDateFormat(DATE_FORMAT).format(day.getTime());
    }

    public static String getWeekDay(Date date) {
        String result = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int week = c.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers days 1 (Sunday) to 7 (Saturday); each maps to the one-character weekday
        // name, and the default leaves "" for values Calendar never returns.
        switch (week) {
        case Calendar.SUNDAY:
            result = "日";
            break;
        case Calendar.MONDAY:
            result = "一";
            break;
        case Calendar.TUESDAY:
            result = "二";
            break;
        case Calendar.WEDNESDAY:
            result = "三";
            break;
        case Calendar.THURSDAY:
            result = "四";
            break;
        case Calendar.FRIDAY:
            result = "五";
            break;
        case Calendar.SATURDAY:
            result = "六";
            break;
        default:
            break;
        }
        return result;
    }
    public static String getWeekDay(int diff) {
        String result = "";
        // diff is an offset in days from today, resolved through getDate(int).
        Date date = DateHelper.getDate(diff);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int week = c.get(Calendar.DAY_OF_WEEK);
        switch (week) {
        case Calendar.SUNDAY:
            result = "日";
            break;
        case Calendar.MONDAY:
            result = "一";
            break;
        case Calendar.TUESDAY:
            result = "二";
            break;
        case Calendar.WEDNESDAY:
            result = "三";
            break;
        case Calendar.THURSDAY:
            result = "四";
            break;
        case Calendar.FRIDAY:
            result = "五";
            break;
        case Calendar.SATURDAY:
            result = "六";
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * 取得下個工作日<br>
     * 如果是禮拜五, 下個工作日就是下禮拜一<br>
     * 
     * @return
     */
    public static CDate getNextWorkDay() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Starts from tomorrow; a Saturday jumps 2 days and a Sunday 1 day, so any Friday,
        // Saturday or Sunday call lands on Monday. Holidays are not considered.
        c.add(Calendar.DATE, 1);
        int week = c.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            c.add(Calendar.DATE, 1);
        } else if (week == Calendar.SATURDAY) {
            c.add(Calendar.DATE, 2);
        }
        return new CDate(c.getTime());
    }

    public static int getAge(String birthday) {
        int age = 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        // birthday is parsed with DATE_FORMAT; a birthday that does not parse or is later than now
        // throws IllegalArgumentException.
        Date date = getDate(birthday);
        if (date == null) {
            throw new IllegalArgumentException("生日日期錯誤");
        }
        born.setTime(date);
        if (born.after(now)) {
            throw new IllegalArgumentException("生日日期錯誤");
        }

        // Starts from the year difference and subtracts one if this year's birthday has not
        // arrived, e.g. born "2000-05-20" and today 2024-05-19 gives 24 - 1 = 23.
        age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int bornMonth = born.get(Calendar.MONTH);
        if (bornMonth > nowMonth) {
            age--;
        } else if (nowMonth == bornMonth) {
            int nowDayOfMonth = now.get(Calendar.DAY_OF_MONTH);
            int bornDayOfMonth = born.get(Calendar.DAY_OF_MONTH);
            if (bornDayOfMonth > nowDayOfMonth) {
                age--;
            }
        }
        return age;
    }
    
    /**
     * Gregorian rule: 2000 is leap (divisible by 400), 1900 is not (divisible by 100 only), 2024
     * is (divisible by 4).
     */
    public static boolean isLeapYear(int year)
    {
        if(year % 100 == 0 && year % 400  == 0)
            return true;
        if(year % 100 != 0 && year % 4 == 0)
            return true;
        return false;
    }
    
    /**
     * month is 1-based; 0 is treated as December so callers can pass a month index that wrapped
     * below 1, and any other out-of-range value returns 0.
     */
    public static int getDaysOfMonth(boolean isLeapYear, int month)
    {
        int days = 0; 

        if (month == 0) {
            month = 12;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31; 
                break; 
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30; 
                break; 
            case 2:
                days = (isLeapYear ? 29 : 28); 
                break;
        }

        return days;
    }
    
    // .................... 輸入年月, 回傳當月1日為星期幾
    public static int getWeekdayOfMonth(final int year, final int month)
    {
    	Calendar c = Calendar.getInstance();
    	// Calendar months are 0-based, so the 1-based month is reduced by one before setting the
    	// first of the month.
    	c.set(year, month-1, 1);
    	int result = c.get(Calendar.DAY_OF_WEEK);
    	// Converts Calendar's 1..7 to 0 for Sunday through 6 for Saturday.
    	result = result - 1;
    	
    	return result;
    }
    
    /**
     * 取得兩個時間差距的天數
     * @param a
     * @param b
     * @return
     */
    public static int getDayDiff(Date a, Date b)
    {
    	// Divides by whole days and truncates toward zero: 36 hours gives 1, and b earlier than a
    	// gives a negative count.
    	long c = b.getTime() - a.getTime();
    	return (int) (c / (1000*60*60*24));
    }

	
	/**
	 * 取得日期的差距(秒)
	 * @param a
	 * @param b
	 * @return
	 */
	public static long getTimeSecondDiff(Date a, Date b) {
		long result = 0;
		try {
			Calendar c1 = Calendar.getInstance(Locale.TAIWAN);
			c1.setTime(a);
			long start = c1.getTimeInMillis();
			c1.setTime(b);
			long end = c1.getTimeInMillis();

			// When b precedes a the result stays 0 rather than going negative.
			if (end >= start) {
				result = (end - start) / 1000;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
   
	
	/**
	 * month is passed to Calendar unchanged, so a 1-based month selects the first of the following
	 * month; stepping back one day gives the month's last day, and stepping back DAY_OF_WEEK - 1
	 * more days reaches Sunday, e.g. (2024, 3) gives 2024-03-31, itself a Sunday.
	 */
	public static Date getLastSunday(final int year, final int month)
    {
    	// Calendar.getInstance keeps the current time of day, since set(year, month, day) changes
    	// only the date fields.
    	Calendar c = Calendar.getInstance();
    	c.set(year, month, 1);
    	c.add(Calendar.DAY_OF_MONTH, -1);
    	int result = c.get(Calendar.DAY_OF_WEEK);
    	result = result - 1;
    	c.add(Calendar.DAY_OF_MONTH, -1 * result);
    	
    	return c.getTime();
    }
	
	/**
	 * month is 1-based; for (2024, 2) the steps go Feb 1, Mar 1, then back one day to Feb 29.
	 */
	public static Date getMonthLastDay(final int year, final int month)
    {
    	Calendar c = Calendar.getInstance();
    	c.set(year, month-1, 1);
    	c.add(Calendar.MONTH, 1);
    	c.set(Calendar.DAY_OF_MONTH, 1);
    	c.add(Calendar.DAY_OF_MONTH, -1);
    	
    	return c.getTime();
    }
	
	/**
	 * Defaults to hours, minutes and seconds.
	 */
	public static long[] calcTime(final long timeDiff)
	{
		return calcTime(timeDiff, TimeUnit.HOUR);
	}
	
	/**
	 * 計算時間的差距
	 * @param timeDiff
	 * @return
	 */
	public static long[] calcTime(final long timeDiff, final TimeUnit unit)
	{
		long result[] = null;
		if (unit == TimeUnit.DAY)
		{
			long day = timeDiff / (60 * 60 * 24);
			// The remainder after whole days is split further, so the hour stays between 0 and 23
			// for non-negative input.
			long hour = (timeDiff % (60 * 60 * 24)) / (60 * 60);
		    long minute = timeDiff % (60 * 60) / 60;
		    long second = timeDiff % 60;
		    result = new long[]{day,hour,minute,second};
		}
		else if (unit == TimeUnit.HOUR)
		{
			long hour = timeDiff / (60 * 60);
		    long minute = timeDiff % (60 * 60) / 60;
		    long second = timeDiff % 60;
		    result = new long[]{hour,minute,second};
		}
		else if (unit == TimeUnit.MINUTE)
		{
			long minute = timeDiff / 60;
		    long second = timeDiff % 60;
		    result = new long[]{minute,second};
		}
		else
		{
			// SECOND, or any other value, returns the input unsplit as a one-element array.
			result = new long[]{timeDiff};
		}
		
		return result;
	}
}
