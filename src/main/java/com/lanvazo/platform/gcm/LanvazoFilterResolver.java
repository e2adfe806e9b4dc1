package com.lanvazo.platform.gcm;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoException;
import com.lanvazo.platform.location.LocationHelper;
import com.lanvazo.platform.location.LanvazoLocationManager;

import es.welvavia.lanvazo.common.beans.notifications.Payload;
import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;
import es.welvavia.lanvazo.common.beans.notifications.filters.LocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.PastLocationFilter;

/**
 * Help for Lanvazo-Push: Filter Resolver
 * Check the filters of a payload to see if the criteria is met to display to the user
 */
abstract class LanvazoFilterResolver {

	// Internal state
	private static Context sContext;
	/**
	 * Set once by init and never reset, so later init calls keep the first context and location
	 * manager.
	 */
	private static boolean sInitialized = false;

	private static LanvazoLocationManager sLocationManager;

	/**
	 * Listener to be notified of the filter resolution
	 */
	public interface LanvazoFilterResolutionListener {
		public void onFilterResolved(Payload payload, boolean filterResolved);

		public void onError(LanvazoException exception);
	}


	/**
	 * Initializes the resolver (only the first call has effect)
	 * @param context The context used to resolve the filters
	 * @throws LanvazoException
	 */
	public static void init(Context context) throws LanvazoException {
		// Only the first call stores anything, so calling init on every message costs nothing
		// after the first.
		if (!sInitialized) {
			sContext = context;
			sLocationManager = LanvazoClient.getLocationManager();

			sInitialized = true;
		}
	}

	/**
	 * Checks all the filters in a payload
	 * Call the listener when completed
	 *
	 * @param payload  Data to check
	 * @param listener To be notified about the filter resolution
	 */
	public static final void resolveFilters(final Payload payload, final LanvazoFilterResolutionListener listener) {
		if (!sInitialized) {
			listener.onError(new LanvazoException("LanvazoFilterResolver not initialized"));
			return;
		}
		// Each call has its own data to resolve the filter, so payloads resolved at the same time
		// don't mix. The result starts true and every filter can only AND it down to false.
		final boolean[] filterResponse = {true};
		// Counts the MOBILE filters still waiting for a result; the listener is called when it
		// drops to zero.
		final int[] numPendingFilters = {0};
		//First we need to know how many filters need to be solved on the MOBILE side. We don't want to wait for the
		//loc filter to do heavy work, and then find out we didn't need to make it at all
		for (Filter f : payload.getFilters()) {
			if (f.getSolvertype() == Filter.FilterSolverType.MOBILE) {
				numPendingFilters[0]++;
			}
		}
		// With no MOBILE filters there is nothing to wait for, so the payload is delivered at once
		// with true.
		if (numPendingFilters[0] == 0) {
			//The payload does not need to be solved in the solver -> WE DELIVER!
			listener.onFilterResolved(payload, filterResponse[0]);
		} else {
			//We need to check the filters in the payload. Each filter might be an asynchronous request (like LOCATION),
			//so the result will be notified by a listener, and until that we should not notify our own listener
			for (Filter filter : payload.getFilters()) {
				if (filter.getSolvertype() != Filter.FilterSolverType.SERVER) {
					//Right now there is only one filter that needs a listener to be solved but we will code in a generic way
					switch (filter.getType()) {
						case LOCATION:
							final LocationFilter lf = (LocationFilter) filter;
							final Location filterLocation = new Location("filter");
							filterLocation.setLatitude(lf.getLatitude());
							filterLocation.setLongitude(lf.getLongitude());
							// The filter radius is carried as the accuracy of the target location
							// handed to locationsMatch.
							filterLocation.setAccuracy(lf.getRadius().floatValue());

							// Without location permission the filter counts as failed and is
							// settled right away, without asking for a location.
							if (!LanvazoClient.getPermissionManager().getLocationPermissionState(sContext)) {
								filterResponse[0] = false;
								numPendingFilters[0]--;
								if (numPendingFilters[0] == 0) {
									//The payload is now solved! WE DELIVER!
									listener.onFilterResolved(payload, filterResponse[0]);
								}
							} else {
								LocationHelper helper = new LocationHelper(sContext, new LocationHelper.LocationHelperListener() {
									@Override
									public void onGetCurrentLocation(Location location) {
										boolean locationResponse = LocationHelper.locationsMatch(location, filterLocation);
										// The location callback can come later and on another
										// thread; the lock keeps the AND, the decrement and the
										// zero check together, so only the callback that reaches
										// zero delivers.
										synchronized (LanvazoFilterResolver.class) {
											filterResponse[0] &= locationResponse;
											numPendingFilters[0]--;
											if (numPendingFilters[0] == 0) {
												//The payload is now solved! WE DELIVER!
												listener.onFilterResolved(payload, filterResponse[0]);
											}
										}
									}

									@Override
									public void onError(LanvazoException exception) {
										synchronized (LanvazoFilterResolver.class) {
											// A location error fails the whole payload instead of
											// leaving it pending forever.
											filterResponse[0] = false;
											numPendingFilters[0]--;
											if (numPendingFilters[0] == 0) {
												//The payload is now solved! WE DELIVER!
												listener.onFilterResolved(payload, filterResponse[0]);
											}
										}
									}
								});
								helper.obtainAccurateLocation();
							}
							break;
						case PAST_LOCATION:
							final PastLocationFilter plf = (PastLocationFilter) filter;
							// Past-location filters are answered synchronously, so they may settle
							// before an earlier location filter does.
							boolean pastLocationResponse =
									sLocationManager.hasBeenInLocation(new LatLng(plf.getLatitude(), plf.getLongitude()),
																	   plf.getRadius().floatValue(),
																	   plf.getBeginDate(),
																	   plf.getEndDate());
							synchronized (LanvazoFilterResolver.class) {
								filterResponse[0] &= pastLocationResponse;
								numPendingFilters[0]--;
								if (numPendingFilters[0] == 0) {
									//The payload is now solved! WE DELIVER!
									listener.onFilterResolved(payload, filterResponse[0]);
								}
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
