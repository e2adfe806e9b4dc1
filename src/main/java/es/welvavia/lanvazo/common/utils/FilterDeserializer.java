/*
 * Gson deserializer that turns a JSON object into one of the Filter subclasses, chosen by the
 * exact, case-sensitive value of its type field. Each branch reads the fields its filter needs and
 * passes them to that filter's constructor. Any failure while reading yields an UnknownFilter
 * instead of an exception, as does any unrecognised type. Such failures include a missing field, a
 * wrong value type, an unparsable date or an unknown tag operator.
 */
package es.welvavia.lanvazo.common.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import es.welvavia.lanvazo.common.beans.notifications.filters.DeviceListFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.DeviceTypeFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;
import es.welvavia.lanvazo.common.beans.notifications.filters.LocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.PastLocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.TagFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.UnknownFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.UserNameListFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FilterDeserializer implements JsonDeserializer<Filter> {
    @Override
    public Filter deserialize(JsonElement object, Type type, JsonDeserializationContext JSONctx) throws JsonParseException
    {
    	Filter returnFilter;
    	// This call is outside the try block, so input that is not a JSON object makes Gson throw
    	// IllegalStateException to the caller.
    	JsonObject JSONobj = object.getAsJsonObject();
    	try {
	    	// A missing type field makes get return null, so the following call throws and the
	    	// catch returns an UnknownFilter.
	    	String typeFilter = JSONobj.get("type").getAsString();
	    	if (typeFilter.compareTo(Filter.FilterType.LOCATION.toString()) == 0){
	    		// latitude, longitude and radius must each be present and numeric; a value such as
	    		// "radius": "abc" throws NumberFormatException and ends in an UnknownFilter.
	    		returnFilter = new LocationFilter(JSONobj.get("latitude").getAsDouble(), JSONobj.get("longitude").getAsDouble(), JSONobj.get("radius").getAsDouble());
	    	} else if (typeFilter.compareTo(Filter.FilterType.DEVICE_LIST.toString()) == 0){
	    		// Each array element is read as a string; an empty array gives an empty list, and
	    		// a non-array value throws.
	    		JsonArray jsonDevices = JSONobj.get("devices").getAsJsonArray();
	    		List<String> devicesList = new ArrayList<String>();
	    		for (int i = 0; i < jsonDevices.size(); i++) {
					devicesList.add(jsonDevices.get(i).getAsString());
				}
	    		returnFilter = new DeviceListFilter(devicesList);
	    	} else if (typeFilter.compareTo(Filter.FilterType.USER_NAME_LIST.toString()) == 0){
	    		JsonArray jsonUserNames = JSONobj.get("userNames").getAsJsonArray();
	    		List<String> userNamesList = new ArrayList<String>();
	    		for (int i = 0; i < jsonUserNames.size(); i++) {
					userNamesList.add(jsonUserNames.get(i).getAsString());
				}
	    		returnFilter = new UserNameListFilter(userNamesList);
	    	} else if (typeFilter.compareTo(Filter.FilterType.PAST_LOCATION.toString()) == 0){
	    		// Both dates must follow LANVAZO_DATE_PATTERN. A ParseException ends in an
	    		// UnknownFilter.
	    		returnFilter = new PastLocationFilter(JSONobj.get("latitude").getAsDouble(), JSONobj.get("longitude").getAsDouble(), JSONobj.get("radius").getAsDouble(),DateConverter.stringToDate(JSONobj.get("startDate").getAsString()),DateConverter.stringToDate( JSONobj.get("endDate").getAsString()));
	    	} else if (typeFilter.compareTo(Filter.FilterType.DEVICE_TYPE_LIST.toString()) == 0){
	    		JsonArray jsonDeviceTypes = JSONobj.get("deviceTypes").getAsJsonArray();
	    		List<String> deviceTypesList = new ArrayList<String>();
	    		for (int i = 0; i < jsonDeviceTypes.size(); i++) {
					deviceTypesList.add(jsonDeviceTypes.get(i).getAsString());
				}
	    		returnFilter = new DeviceTypeFilter(deviceTypesList);	    		
	    	} else if (typeFilter.compareTo(Filter.FilterType.TAG.toString()) == 0){
	    		JsonArray jsonValues = JSONobj.get("values").getAsJsonArray();
	    		List<String> values = new ArrayList<String>();
	    		for (JsonElement jsonElement : jsonValues) {
					values.add(jsonElement.getAsString());
				}
	    		// operator must exactly match a TagFilterOperator constant name, because valueOf
	    		// throws IllegalArgumentException otherwise; values may be empty.
	    		returnFilter = new TagFilter(JSONobj.get("tagName").getAsString(),TagFilter.TagFilterOperator.valueOf( JSONobj.get("operator").getAsString() ), values);	
	    	} else {
	    		// Types not matched above, including differently cased ones, fall through to here.
	    		returnFilter = new UnknownFilter();
	    	}
    	} catch( Exception e) {
    		returnFilter = new UnknownFilter();
    	}
    	return returnFilter;
    }
}
