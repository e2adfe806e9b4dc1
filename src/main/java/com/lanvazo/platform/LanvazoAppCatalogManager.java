package com.lanvazo.platform;

import com.lanvazo.platform.callbacks.LanvazoCallback;
import com.lanvazo.platform.ws.RestClient;

import es.welvavia.lanvazo.common.beans.appcatalog.PlayStoreAppBean;
import es.welvavia.lanvazo.common.requests.appcatalog.GetPlayStoreInformationRequest;
import es.welvavia.lanvazo.common.responses.common.LanvazoResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The constructor is protected, so instances come from this package; LanvazoClient.init creates
 * the shared one.
 */
public final class LanvazoAppCatalogManager {

	private static final String TAG = "LanvazoAppCatalogManager";

	/**
	 * Default constructor
	 */
	protected LanvazoAppCatalogManager() {
		//DO NOTHING
	}

	/**
	 * Get information about a set of apps from the Play Store
	 * @param appIds Ids of the apps
	 * @param callback Method to be invoked when the operation completes
	 */
	public void getPlayStoreInformation(List<String> appIds, final LanvazoCallback<List<PlayStoreAppBean>> callback){
		LanvazoLogger.logMethodEnter(TAG, "getPlayStoreInformation");
		// Exactly one of onSuccess or onFailure runs per call, on Retrofit's callback path.
		RestClient.get().getPlayStoreInformation(new GetPlayStoreInformationRequest(appIds), new Callback<LanvazoResponse<List<PlayStoreAppBean>>>(){
			@Override
			public void success(LanvazoResponse<List<PlayStoreAppBean>> nbResponse, Response response) {
				LanvazoLogger.logMethodExit(TAG, "getPlayStoreInformation");
				// Only the response data reaches the caller; the rest of the LanvazoResponse is
				// dropped.
				callback.onSuccess(nbResponse.getData());
			}

			@Override
			public void failure(RetrofitError error) {
				LanvazoLogger.logMethodError(TAG, "getPlayStoreInformation", error.getMessage());
				// Every Retrofit failure, network or HTTP, is reported as WS_INVOCATION_ERROR with
				// the original cause kept.
				callback.onFailure(new LanvazoException(error.getMessage(), LanvazoException.ErrorType.WS_INVOCATION_ERROR, error.getCause()));
			}
		});
	}

}
