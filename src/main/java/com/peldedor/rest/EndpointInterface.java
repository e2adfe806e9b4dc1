/*
 * Declares the REST calls as asynchronous Retrofit methods. Each returns void and hands the parsed
 * body or the error to its Callback. Paths are relative to the adapter's endpoint.
 */
package com.peldedor.rest;

import com.peldedor.model.dto.Banner;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.City;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.LastUpdate;
import com.peldedor.model.dto.Place;
import com.peldedor.model.dto.PlaceExtraInfo;
import com.peldedor.model.dto.SpecialEvent;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface EndpointInterface {

	/**
	 * The city id is put into the URL path, so 4 gives /api/LastUpdates/4.
	 */
	@GET("/api/LastUpdates/{cityID}")
	void getUpdates(@Path("cityID") int cityID, Callback<LastUpdate> callback);

	@GET("/api/Cities")
	void getCities(Callback<List<City>> callback);
	
	/**
	 * The filter is sent URL-encoded as the filter query parameter. It expects a JSON where-clause
	 * such as those ApiFilter builds.
	 */
	@GET("/api/v2/Places")
	void getPlacesByCity(@Query("filter") String filter, Callback<List<Place>> callback);
	
	@GET("/api/v2/Events")
	void getEventsByCity(@Query("filter") String filter, Callback<List<Event>> callback);
	
	@GET("/api/PlaceExtraInfos")
	void getPlaceExtraInfo(Callback<List<PlaceExtraInfo>> callback);
	
	@GET("/api/Banners")
	void getBannersByCity(@Query("filter") String filter,Callback<List<Banner>> callback);
	
	@GET("/api/SpecialEvents")
	void getEspecialEventsByCity(@Query("filter") String filter,Callback<List<SpecialEvent>> callback);
	
	@GET("/api/v2/CatCategories")
	void getCategoriesByCity(@Query("filter") String filter,Callback<List<Category>> callback);
	

}
