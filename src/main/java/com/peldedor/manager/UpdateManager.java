/*
 * Decides when local data must be refreshed from the server and drives the downloads of the other
 * managers. The server returns a LastUpdate with per-area timestamps for events, places, special
 * events and categories. resolveActionToDo compares these with the row stored in Realm for the
 * current city and starts a callback chain for each area that is newer. firstDownload fetches
 * everything in a fixed chain and stores the timestamps only after all steps succeed, while
 * checkVersionUP reruns that full download once per app upgrade. Timestamps are written by
 * setLastUpdate and read by getLastLocalUpdateForCity, which also feeds the incremental place
 * filter in PlaceManager.
 */
package com.peldedor.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.peldedor.CustomApp;
import com.peldedor.model.db.LastUpdateDB;
import com.peldedor.model.dto.LastUpdate;
import com.peldedor.model.mapper.LastUpdateMapper;
import com.peldedor.rest.ApiService;

import io.realm.Realm;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateManager {

    public interface UpdateListener {
        /**
         * Receives the server's LastUpdate after one of the started download chains has finished.
         */
        void onUpdate(LastUpdate lastUpdate);

        /**
         * Called when no stored timestamp is older than the server's.
         */
        void onNoUpdate();

        /**
         * Carries the message of the first failing step of a chain.
         */
        void onUpdateError(String error);

        /**
         * Used when the update check request itself fails, whatever the cause.
         */
        void noInternet(String msg);
    }

    public interface FirstDownloadResult {
        void onDownloadSuccess();

        void onDownloadError(String error);
    }

    /**
     * Compares the installed versionCode with the stored one. On an increase, it saves the new
     * code and reruns firstDownload for the stored city. The code is saved before the download
     * starts, so the download runs once per upgrade whatever its outcome. With city 0 only the
     * version is saved, and if the package lookup throws, nothing is stored. Example: a stored 0
     * and versionCode 12 saves 12 and, with a city set, fetches all data.
     */
    public static void checkVersionUP(Context context) {
        int version = 0;
        try {
            version = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionCode;
            if (SharedPreferencesManager.getStoredAppVersion(context) < version) {
                SharedPreferencesManager.setStoredAppVersion(context, version);
                int city = SharedPreferencesManager.getCity(context);
                if (city != 0) {
                    UpdateManager.firstDownload(city, new FirstDownloadResult() {
                        @Override
                        public void onDownloadSuccess() {
                            Log.d("Download", "Download OK after version UP");
                        }

                        @Override
                        public void onDownloadError(String error) {
                            Log.d("Download", "Download ERROR after version UP : " + error);
                        }
                    });
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Asks the server for the current city's timestamps, then lets resolveActionToDo decide what
     * to download. Results are forwarded to updateListener, which may be null.
     */
    public static void checkUpdate(final UpdateListener updateListener) {
        final int city = SharedPreferencesManager.getCity(CustomApp.getContext());

        ApiService.getPlainClientDateTime().getUpdates(city, new Callback<LastUpdate>() {
            @Override
            public void success(final LastUpdate lastUpdate, Response response) {
                UpdateManager.resolveActionToDo(lastUpdate, new UpdateListener() {
                    @Override
                    public void onUpdate(LastUpdate lastUpdate) {
                        if (updateListener != null) {
                            updateListener.onUpdate(lastUpdate);
                            // Persists the server's timestamps after forwarding the result;
                            // resolveActionToDo has already saved them once when the chain
                            // started.
                            UpdateManager.setLastUpdate(lastUpdate);
                        }
                    }

                    @Override
                    public void onNoUpdate() {
                        if (updateListener != null) {
                            updateListener.onNoUpdate();
                        }
                    }

                    @Override
                    public void onUpdateError(String error) {
                        if (updateListener != null) {
                            updateListener.onUpdateError(error);
                        }
                    }

                    @Override
                    public void noInternet(String error) {
                        if (updateListener != null) {
                            updateListener.noInternet(error);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (updateListener != null) {
                    // Any failure of the timestamp request, including an error response from the
                    // server, is reported as noInternet.
                    updateListener.noInternet(retrofitError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Checks each area in turn and starts that area's download chain for every server timestamp
     * that is newer than the stored one. Several areas can be newer at once, so the listener may
     * receive one onUpdate or onUpdateError per started chain, in whatever order the chains
     * finish.
     */
    private static void resolveActionToDo(final LastUpdate lastUpdate, final UpdateListener listener) {
        boolean mustUpdate = false;

        // With no stored row for the city, the fallback is stamped with the current time, so only
        // server timestamps later than now start a download.
        LastUpdate localLastUpdate = getLastLocalUpdateForCity(SharedPreferencesManager.getCity(CustomApp.getContext()));
        if (localLastUpdate != null) {
            // Example: a server events time of 10:05 against a stored 10:00 gives 10:05 > 10:00.
            // Future events, then special events, then banners are fetched, each step starting
            // only after the previous one succeeds.
            if (lastUpdate.getLastUpdateEvents().getTime() > localLastUpdate.getLastUpdateEvents().getTime()) {
                EventManager.downloadAllFutureEvents(new EventManager.DownloadEventResult() {
                    @Override
                    public void onDownloadSuccess() {
                        EventManager.downloadAllSpecialEvents(new EventManager.DownloadSpecialEventResult() {
                            @Override
                            public void onDownloadSuccess() {
                                BannerManager.downloadAllBanners(new BannerManager.DownloadBannerResult() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        listener.onUpdate(lastUpdate);
                                    }

                                    @Override
                                    public void onDownloadError(String error) {
                                        listener.onUpdateError(error);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadError(String error) {
                                listener.onUpdateError(error);
                            }
                        });
                    }

                    @Override
                    public void onDownloadError(String error) {
                        listener.onUpdateError(error);
                    }
                });
                // Set when the chain starts, not when it finishes.
                mustUpdate = true;
            }

            if (lastUpdate.getLastUpdatePlaces().getTime() > localLastUpdate.getLastUpdatePlaces().getTime()) {
                // A places change runs the incremental place download and then refreshes events,
                // special events and banners.
                PlaceManager.downloadAllFuturePlaces(new PlaceManager.DownloadPlaceResult() {
                    @Override
                    public void onDownloadSuccess() {
                        EventManager.downloadAllFutureEvents(new EventManager.DownloadEventResult() {
                            @Override
                            public void onDownloadSuccess() {
                                EventManager.downloadAllSpecialEvents(new EventManager.DownloadSpecialEventResult() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        BannerManager.downloadAllBanners(new BannerManager.DownloadBannerResult() {
                                            @Override
                                            public void onDownloadSuccess() {
                                                listener.onUpdate(lastUpdate);
                                            }

                                            @Override
                                            public void onDownloadError(String error) {
                                                listener.onUpdateError(error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloadError(String error) {
                                        listener.onUpdateError(error);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadError(String error) {
                                listener.onUpdateError(error);
                            }
                        });
                    }

                    @Override
                    public void onDownloadError(String error) {
                        listener.onUpdateError(error);
                    }
                });
                mustUpdate = true;
            }

            // A special-event change refetches future events first and then special events;
            // banners are not refreshed on this path.
            if (lastUpdate.getLastUpdateSpecialEvents().getTime() > localLastUpdate.getLastUpdateSpecialEvents().getTime()) {
                EventManager.downloadAllFutureEvents(new EventManager.DownloadEventResult() {
                    @Override
                    public void onDownloadSuccess() {
                        EventManager.downloadAllSpecialEvents(new EventManager.DownloadSpecialEventResult() {
                            @Override
                            public void onDownloadSuccess() {
                                listener.onUpdate(lastUpdate);
                            }

                            @Override
                            public void onDownloadError(String error) {
                                listener.onUpdateError(error);
                            }
                        });
                    }

                    @Override
                    public void onDownloadError(String error) {
                        listener.onUpdateError(error);
                    }
                });
                mustUpdate = true;
            }

            // Skipped when no categories timestamp is stored locally, which keeps getTime from
            // being called on null.
            if (localLastUpdate.getLastUpdateCategories() != null && lastUpdate.getLastUpdateCategories().getTime() > localLastUpdate.getLastUpdateCategories().getTime()) {
                CategoryManager.downloadAllCategories(new CategoryManager.DownloadCategoriesResult() {
                    @Override
                    public void onDownloadSuccess() {
                        listener.onUpdate(lastUpdate);
                    }

                    @Override
                    public void onDownloadError(String error) {
                        listener.onUpdateError(error);
                    }
                });
                mustUpdate = true;
            }
        }

        // Timestamps are stored as soon as any chain has started, before its downloads complete.
        // When nothing is newer, the listener gets onNoUpdate straight away.
        if (mustUpdate) {
            setLastUpdate(lastUpdate);
        } else {
            listener.onNoUpdate();
        }

    }

    /**
     * Downloads all data for a city in a fixed order: events, places, categories, special events,
     * banners. Each step starts only after the previous one succeeds. The first error stops the
     * chain and is passed on, and the server timestamps are saved only after the last step
     * succeeds.
     */
    public static void firstDownload(int city, final @Nullable FirstDownloadResult firstDownloadResult) {
        ApiService.getPlainClientDateTime().getUpdates(city, new Callback<LastUpdate>() {
            @Override
            public void success(final LastUpdate lastUpdate, Response response) {
                EventManager.downloadAllEvents(new EventManager.DownloadEventResult() {
                    @Override
                    public void onDownloadSuccess() {
                        PlaceManager.downloadAllPlaces(new PlaceManager.DownloadPlaceResult() {
                            @Override
                            public void onDownloadSuccess() {
                                CategoryManager.downloadAllCategories(new CategoryManager.DownloadCategoriesResult() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        EventManager.downloadAllSpecialEvents(new EventManager.DownloadSpecialEventResult() {
                                            @Override
                                            public void onDownloadSuccess() {
                                                BannerManager.downloadAllBanners(new BannerManager.DownloadBannerResult() {
                                                    @Override
                                                    public void onDownloadSuccess() {
                                                        // Storing the timestamps last means a failed first
                                                        // download leaves no row, so a later check falls
                                                        // back to current-time timestamps.
                                                        setLastUpdate(lastUpdate);
                                                        if (firstDownloadResult != null) {
                                                            firstDownloadResult.onDownloadSuccess();
                                                        }
                                                    }

                                                    @Override
                                                    public void onDownloadError(String error) {
                                                        if (firstDownloadResult != null) {
                                                            firstDownloadResult.onDownloadError(error);
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onDownloadError(String error) {
                                                if (firstDownloadResult != null) {
                                                    firstDownloadResult.onDownloadError(error);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloadError(String error) {
                                        if (firstDownloadResult != null) {
                                            firstDownloadResult.onDownloadError(error);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDownloadError(String error) {
                                if (firstDownloadResult != null) {
                                    firstDownloadResult.onDownloadError(error);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadError(String error) {
                        if (firstDownloadResult != null) {
                            firstDownloadResult.onDownloadError(error);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (firstDownloadResult != null) {
                    firstDownloadResult.onDownloadError(retrofitError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Reads the stored timestamps for a city. With no stored row, it maps a fresh LastUpdateDB for
     * that city with all four dates set to now; that fallback is not saved.
     */
    public static LastUpdate getLastLocalUpdateForCity(int city) {
        Realm realm = Realm.getDefaultInstance();
        LastUpdateDB lastUpdateDB = realm.where(LastUpdateDB.class).equalTo("idCity", city).findFirst();
        LastUpdate lastUpdate = (lastUpdateDB != null) ? LastUpdateMapper.lastUpdateDBtoDTO(lastUpdateDB) : LastUpdateMapper.lastUpdateDBtoDTO(new LastUpdateDB(city, new Date(), new Date(), new Date(), new Date()));
        realm.close();
        return lastUpdate;
    }

    //---------------------------------------------------------------------
    // Private methods
    //---------------------------------------------------------------------

    private static void setLastUpdate(LastUpdate lastUpdate) {
        // Upserts the mapped record, replacing an existing row with the same primary key.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(LastUpdateMapper.lastUpdateDTOtoDB(lastUpdate));
        realm.commitTransaction();
        realm.close();
    }


}
