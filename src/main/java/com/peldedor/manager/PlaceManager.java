/*
 * Keeps the local Realm copy of places and their extra info in step with the server, and reads it
 * back as DTOs. Downloads go through ApiService callbacks. A full download wipes the place table
 * and stores every non-deleted place. An incremental download asks only for changes since the
 * stored places timestamp and applies deletions and upserts. Both success paths then fetch extra
 * info separately and report success to the caller without waiting for it. Every method opens the
 * default Realm, writes inside its own transaction where it writes, and maps results to DTOs
 * before closing the Realm.
 */
package com.peldedor.manager;

import android.util.Log;

import com.peldedor.model.db.PlaceDB;
import com.peldedor.model.db.PlaceExtraInfoDB;
import com.peldedor.model.dto.Place;
import com.peldedor.model.dto.PlaceExtraInfo;
import com.peldedor.model.mapper.PlaceMapper;
import com.peldedor.rest.ApiFilter;
import com.peldedor.rest.ApiService;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlaceManager {

    //---------------------------------------------------------------------
    // Callbacks
    //---------------------------------------------------------------------

    public interface DownloadPlaceResult {
        /**
         * Called once the places are written to Realm; the extra-info request started at the same
         * time may still be running.
         */
        void onDownloadSuccess();

        /**
         * Receives the localized message of the failed request; nothing is written to Realm on
         * this path.
         */
        void onDownloadError(String error);
    }

    //---------------------------------------------------------------------
    // Public methods
    //---------------------------------------------------------------------

    public static void downloadAllPlaces(final DownloadPlaceResult downloadPlaceResult) {
        // Requests every place of the current city with no timestamp filter. A null
        // downloadPlaceResult is allowed and simply gets no callbacks.
        ApiService.getPlainClient().getPlacesByCity(ApiFilter.buildFilterForCity(CityManager.getActualCityId()), new Callback<List<Place>>() {
            @Override
            public void success(List<Place> placeList, Response response) {
                // Replaces the whole place table, so any place missing from this response
                // disappears locally.
                PlaceManager.saveOrUpdatePlaces(placeList);
                // Started without a callback, so its outcome never reaches downloadPlaceResult.
                PlaceManager.downloadAllPlaceExtraInfo();
                if (downloadPlaceResult != null) {
                    downloadPlaceResult.onDownloadSuccess();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (downloadPlaceResult != null) {
                    downloadPlaceResult.onDownloadError(retrofitError.getLocalizedMessage());
                }
            }
        });
    }

    public static void downloadAllFuturePlaces(final DownloadPlaceResult downloadPlaceResult) {
        int actualCity = CityManager.getActualCityId();
        Date actualLastUpdate = UpdateManager.getLastLocalUpdateForCity(actualCity).getLastUpdatePlaces();
        // Filters by the places timestamp stored for the current city, so only places changed
        // since then come back. With no stored row, getLastLocalUpdateForCity supplies the current
        // time as that timestamp.
        ApiService.getPlainClient().getPlacesByCity(ApiFilter.buildFilterForCityAndTimeStamp(CityManager.getActualCityId(), actualLastUpdate), new Callback<List<Place>>() {
            @Override
            public void success(List<Place> placeList, Response response) {
                // Unlike the full download, this keeps existing rows and applies the delta,
                // including server-side deletions.
                PlaceManager.saveOrUpdateOrDeletePlaces(placeList);
                PlaceManager.downloadAllPlaceExtraInfo();
                if (downloadPlaceResult != null) {
                    downloadPlaceResult.onDownloadSuccess();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (downloadPlaceResult != null) {
                    downloadPlaceResult.onDownloadError(retrofitError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Applies an incremental batch: a place flagged deleted is removed by id, and every other
     * place is inserted or updated by primary key. Example: a batch holding id 5 flagged deleted
     * and id 7 removes row 5, upserts row 7, and leaves all other rows untouched.
     */
    private static void saveOrUpdateOrDeletePlaces(List<Place> placeList) {
        Realm realm = Realm.getDefaultInstance();

        List<PlaceDB> placeDbList = new ArrayList<>();
        for (Place p : placeList) {
            PlaceDB placeDB = PlaceMapper.placeDtoToDb(p);
            if(placeDB.isDeleted()) {
                // removePlace begins its own transaction, so deletions run here, before the batch
                // transaction below opens; Realm does not allow a second beginTransaction on the
                // same thread while one is open.
                removePlace(placeDB.getIdPlace());
            } else {
                placeDbList.add(placeDB);
            }
        }

        realm.beginTransaction();
        // copyToRealmOrUpdate matches rows by PlaceDB's primary key and replaces an existing row
        // rather than adding a duplicate.
        realm.copyToRealmOrUpdate(placeDbList);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes the place with the given id inside its own transaction. An unknown id commits an
     * empty transaction and changes nothing.
     */
    public static void removePlace(int placeId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        PlaceDB place = realm.where(PlaceDB.class).equalTo("idPlace", placeId).findFirst();
        if(place != null) {
            place.removeFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    public static void downloadAllPlaceExtraInfo() {
        // Fetches extra info for all places with no city filter and upserts it. A failure only
        // writes a debug log and leaves the stored extra info as it was.
        ApiService.getPlainClient().getPlaceExtraInfo(new Callback<List<PlaceExtraInfo>>() {
            @Override
            public void success(List<PlaceExtraInfo> placeExtraInfo, Response response) {
                PlaceManager.saveOrUpdatePlacesExtraInfo(placeExtraInfo);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("", "");
            }
        });
    }

    //---------------------------------------------------------------------
    // Private methods
    //---------------------------------------------------------------------

    private static void saveOrUpdatePlace(Place place) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(PlaceMapper.placeDtoToDb(place));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Full replace: the table is cleared in a separate committed transaction first, and then the
     * non-deleted places are written, so the two steps are not atomic.
     */
    private static void saveOrUpdatePlaces(List<Place> placeList) {
        removeAllPlaces();
        Realm realm = Realm.getDefaultInstance();
        List<PlaceDB> placeDBList = new ArrayList<>();
        for (Place e : placeList) {
            // Deleted places are just skipped rather than removed, because the table was already
            // cleared.
            if(!e.isDeleted()) {
                placeDBList.add(PlaceMapper.placeDtoToDb(e));
            }
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(placeDBList);
        realm.commitTransaction();
        realm.close();
    }

    private static void saveOrUpdatePlaceExtraInfo(PlaceExtraInfo place) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(PlaceMapper.placeExtraInfoDtoToDb(place));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Extra info is only ever upserted here; no path in this class removes extra-info rows, even
     * when the places are cleared.
     */
    private static void saveOrUpdatePlacesExtraInfo(List<PlaceExtraInfo> placeExtraInfoList) {
        Realm realm = Realm.getDefaultInstance();
        List<PlaceExtraInfoDB> placeDBList = new ArrayList<>();
        for (PlaceExtraInfo e : placeExtraInfoList) {
            placeDBList.add(PlaceMapper.placeExtraInfoDtoToDb(e));
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(placeDBList);
        realm.commitTransaction();
        realm.close();
    }

    //---------------------------------------------------------------------
    // Public getters
    //---------------------------------------------------------------------

    public static Boolean hasPlaceExtraInfo(int idPlace) {
        Realm realm = Realm.getDefaultInstance();
        // True when at least one extra-info row carries this place id; the boxed result is never
        // null here.
        Boolean hasExtraInfo = realm.where(PlaceExtraInfoDB.class).equalTo("idPlace", idPlace).findFirst() != null;
        realm.close();
        return hasExtraInfo;
    }

    public static Place getPlaceByID(int id) {
        Place place = null;
        // Id 0 returns null without opening Realm; any id with no matching row also yields null.
        if (id != 0) {
            Realm realm = Realm.getDefaultInstance();
            PlaceDB placeDB = realm.where(PlaceDB.class).equalTo("idPlace", id).findFirst();
            if (placeDB != null) {
                // Mapped before close because a managed Realm object cannot be read once its Realm
                // is closed.
                place = PlaceMapper.placeDBoToDto(placeDB);
            }
            realm.close();
        }

        return place;
    }

    public static PlaceExtraInfo getExtraPlaceByID(int id) {
        Realm realm = Realm.getDefaultInstance();
        PlaceExtraInfoDB placeExtraInfoDB = realm.where(PlaceExtraInfoDB.class).equalTo("idPlace", id).findFirst();
        PlaceExtraInfo placeExtraInfo = (placeExtraInfoDB == null) ? null : PlaceMapper.placeExtraInfoDBoToDto(placeExtraInfoDB);
        realm.close();
        return placeExtraInfo;
    }

    public static List<Place> getAllPlaces() {
        Realm realm = Realm.getDefaultInstance();
        // No ordering is requested; use the sorted variants when the order matters.
        List<PlaceDB> placeDBList = realm.where(PlaceDB.class).findAll();
        List<Place> placeList = new ArrayList<>();
        for (PlaceDB e : placeDBList) {
            placeList.add(PlaceMapper.placeDBoToDto(e));
        }
        realm.close();
        return placeList;
    }

    public static List<Place> getPlacesOfGivenCategory(int id) {
        Realm realm = Realm.getDefaultInstance();
        List<PlaceDB> placeDBList = realm.where(PlaceDB.class).equalTo("idCategory", id).findAll();
        List<Place> placeList = new ArrayList<>();
        for (PlaceDB e : placeDBList) {
            placeList.add(PlaceMapper.placeDBoToDto(e));
        }
        realm.close();
        return placeList;
    }

    public static List<Place> getPlacesOfGivenCategoryOrderedByName(int id) {
        Realm realm = Realm.getDefaultInstance();
        // With a single field, findAllSorted sorts ascending.
        List<PlaceDB> placeDBList = realm.where(PlaceDB.class).equalTo("idCategory", id).findAllSorted("name");
        List<Place> placeList = new ArrayList<>();
        for (PlaceDB e : placeDBList) {
            placeList.add(PlaceMapper.placeDBoToDto(e));
        }
        realm.close();

        return placeList;
    }

    public static List<Place> getPlacesOfGivenCategoryOrderedByPositionAndName(int id) {
        Sort sortPosition = Sort.ASCENDING;
        Sort sortName = Sort.ASCENDING;
        Realm realm = Realm.getDefaultInstance();
        // Sorts by position first and breaks ties by name, both ascending. Example: (2,'A'),
        // (1,'C'), (1,'B') comes out as B, C, A.
        List<PlaceDB> placeDBList = realm.where(PlaceDB.class).equalTo("idCategory", id).findAllSorted("position", sortPosition, "name", sortName);
        List<Place> placeList = new ArrayList<>();
        for (PlaceDB e : placeDBList) {
            placeList.add(PlaceMapper.placeDBoToDto(e));
        }
        realm.close();

        return placeList;
    }

    public static void removeAllPlaces() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // clear() deletes every PlaceDB row from the Realm; extra-info rows are kept.
        realm.where(PlaceDB.class).findAll().clear();
        realm.commitTransaction();
        realm.close();
    }
}
