/*
 * Builds the JSON where-clause strings sent as the filter query parameter. Each matches a city id,
 * a lastUpdated later than a date, or both joined with and.
 */
package com.peldedor.rest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiFilter {
	
	public static String buildFilterForCity(int idCity) {
		return "{\"where\":{\"idCity\":" +  String.valueOf(idCity) + "}}";
	}
	
	public static String buildFilterForTimeStamp(Date timeStamp) {
		return "{\"where\":{\"lastUpdated\":{\"gt\": \"" + formatDate(timeStamp) + "\"}}}";
	}
	
	public static String buildFilterForCityAndTimeStamp(int idCity, Date timeStamp) {
		return "{\"where\": {\"and\": [{\"lastUpdated\":{\"gt\": \"" + formatDate(timeStamp) + "\"}},{\"idCity\":" + String.valueOf(idCity) + "}]}}";
	}
	
	private static String formatDate(Date date) {
		// A new formatter is made per call. The pattern has no zone suffix, so the time is written
		// in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		return formatter.format(date);
	}
	
}
