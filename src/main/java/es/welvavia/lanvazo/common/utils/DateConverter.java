/*
 * Converts between Date and strings in a date-only pattern, a date-time pattern with a numeric
 * zone offset, and a database pattern. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between threads, and patterns without a zone use the JVM default time zone.
 */
package es.welvavia.lanvazo.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateConverter {
	
	private static final String DATEPICKER_DATE_PATTERN = "yyyy-MM-dd";
	private static final String LANVAZO_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
	
	public static Date stringDatePickerToDate(String date) throws ParseException {
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat(DATEPICKER_DATE_PATTERN);
		// A null string gives null rather than an exception; a malformed one throws
		// ParseException.
		return date!=null?fmt.parse(date):null;
	}
	
	public static String dateToString(Date date) {
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat(LANVAZO_DATE_PATTERN);
		// Null is written as an empty string; the Z part emits a numeric offset such as +0100.
		return date!=null?fmt.format(date):"";
	}
	
	public static Date stringToDate(String date) throws ParseException {
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat(LANVAZO_DATE_PATTERN);
		return date!=null?fmt.parse(date):null;
	}
	
	public static String dateAndTimeToString(String date,String time,String timeZone) throws ParseException{
		String result = null;
		if((date!=null)&&(time!=null)){
			String sOffset;
			if(timeZone != null){
				// Unknown zone IDs fall back to GMT, which gives an offset of 0.
				TimeZone tz = TimeZone.getTimeZone(timeZone);
				// parse reads only the leading HH:mm, so a time that includes seconds still
				// parses, and the seconds are ignored for the offset lookup.
				SimpleDateFormat local = new SimpleDateFormat(DATEPICKER_DATE_PATTERN + "'T'HH:mm");
				local.setTimeZone(tz);
		    	// This is the offset in minutes at the given date and time in that zone. For
		    	// example, UTC+5:30 gives 19800000/60000 = 330, written as "+0530".
		    	int offset = tz.getOffset(local.parse(date+"T"+time).getTime())/(60*1000);
		    	// A zero offset takes the else branch and is written as -0000.
		    	if(offset>0){
		    		sOffset = "+";
		    	}else{
		    		sOffset = "-";
		    	}
		    	sOffset+= String.format("%02d%02d", Math.abs(offset)/60, Math.abs(offset)%60);
			}else{
				sOffset="+0100";
			}
			// With time as HH:mm:ss, the result matches LANVAZO_DATE_PATTERN and can be read back
			// by stringToDate.
			result = date+"T"+time+sOffset;
		}
		return result;
	}
	
	public static String dateToStringDatePicker(Date date) {
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat(DATEPICKER_DATE_PATTERN);
		return date!=null?fmt.format(date):"";
	}
	
	public static String javaDateToDatabaseDate(Date date) {
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lastUpdatedDate = "";
		
		if(date == null){
			// A null date is formatted as the current time.
			lastUpdatedDate = fmt.format(new Date());
		}
		else{
			lastUpdatedDate = fmt.format(date);
		}
		
		return lastUpdatedDate;
	}
	
	
}
