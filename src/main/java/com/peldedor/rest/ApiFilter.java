package com.peldedor.rest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiFilter {
	
	public static String buildFilterForCity(int idCity) {
		return "{\"where\":{\"idCity\":" +  String.valueOf(idCity) + "}}";
	}
	
	public static String buildFilterForTimeStamp(Date timeStamp) {
		return "{\"where\":{\"lastUpdated\":{\"gt\": \"" + DateSerializer(timeStamp) + "\"}}}";
	}
	
	public static String buildFilterForCityAndTimeStamp(int idCity, Date timeStamp) {
		return "{\"where\": {\"and\": [{\"lastUpdated\":{\"gt\": \"" + DateSerializer(timeStamp) + "\"}},{\"idCity\":" + String.valueOf(idCity) + "}]}}";
	}
	
	private static String DateSerializer(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String formattedDate = formatter.format(date);
		return formattedDate;
	}
	
}
