package com.peldedor.rest;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvazo.platform.ws.DateDeserializer;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiService {

	// Endpoint constants
	private static final String BASE_URL_PRODUCTION = "http://api.city-guide.example/";
	private static final String BASE_URL_DEVELOPMENT = "http://dev.city-guide.example:8383/";

	// Change this endpoint to select production or development environment
	private static final String CURRENT_BASE_URL = BASE_URL_PRODUCTION;

	// Retrofit timeout in seconds.
	private static int CONNECTION_TIMEOUT = 30;
	private static int READ_TIMEOUT = 30;
	private static int REQUEST_RETRY = 5;

	// Gson instance for JSON to object deserialization
	private static Gson sGson = new GsonBuilder()
	.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
	.registerTypeAdapter(Date.class, new DateDeserializer())
	.create();
	
	private static Gson sGsonLocalTime = new GsonBuilder()
	.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
	.create();

	// Retrofit instance for API access
	private static EndpointInterface sPlainClient;

	// Retrofit instance for API access using local date times
	private static EndpointInterface sPlainClientDateTime;

	// Prevent instantiation
	private ApiService() {   }


	// Private method to get a custom httpClient with timeout established above
	private static OkHttpClient getHttpClient(){
		OkHttpClient client = new OkHttpClient();
		client.setReadTimeout(READ_TIMEOUT,TimeUnit.SECONDS);
		client.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
		return client;
	}

	// Private method to get a custom ClientHttp to retry Request if fails
	private static OkHttpClient getHttpClientWithRetry() {
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
		client.setReadTimeout(READ_TIMEOUT,TimeUnit.SECONDS);
		client.interceptors().add(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Response response = chain.proceed(request);
				int pos = 0;
				while (!response.isSuccessful() && pos < REQUEST_RETRY) {
					Log.d("intercept", "Request is not successful - " + pos);
					pos++;
					response.body().close();
					response = chain.proceed(request);
				}
				return response;
			}
		});
		return client;

	}

	// Public method to get a Retrofit client
	public static EndpointInterface getPlainClient(){

		if(ApiService.sPlainClient == null) {
			RestAdapter.Builder builder = new RestAdapter.Builder()
			.setEndpoint(CURRENT_BASE_URL)
			// Using GsonInstance created in this class
			.setConverter(new GsonConverter(sGson))
			// Using HttpClient created in this class
			.setClient(new OkClient(getHttpClientWithRetry()));

			// If needed, we could add here some request interceptor to add
			// AUTH headers or something nice.
			builder.setRequestInterceptor(new RequestInterceptor() {
				@Override
				public void intercept(RequestFacade request) {
				}
			});

			// Create class
			RestAdapter restAdapter = builder.build();
			ApiService.sPlainClient = restAdapter.create(EndpointInterface.class);
		}

		return ApiService.sPlainClient;
	}
	
	// Public method to get a Retrofit client
		public static EndpointInterface getPlainClientDateTime(){

			if(ApiService.sPlainClientDateTime == null) {
				RestAdapter.Builder builder = new RestAdapter.Builder()
				.setEndpoint(CURRENT_BASE_URL)
				// Using GsonInstance created in this class
				.setConverter(new GsonConverter(sGsonLocalTime))
				// Using HttpClient created in this class
				.setClient(new OkClient(getHttpClientWithRetry()));

				// If needed, we could add here some request interceptor to add
				// AUTH headers or something nice.
				builder.setRequestInterceptor(new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {
					}
				});

				// Create class
				RestAdapter restAdapter = builder.build();
				ApiService.sPlainClientDateTime = restAdapter.create(EndpointInterface.class);
			}

			return ApiService.sPlainClientDateTime;
		}

}
