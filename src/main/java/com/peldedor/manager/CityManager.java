/*
 * Stores the city list in Realm and tracks the user's chosen city id in shared preferences.
 * downloadAllCities fetches every city, replaces the CityDB table and hands the list to the
 * listener. getActualCityId reads the stored id, which the banner and category downloads use as
 * their filter. The lookups return DTOs mapped while the Realm is open, or null or 0 when nothing
 * matches.
 */
package com.peldedor.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peldedor.CustomApp;
import com.peldedor.model.db.CityDB;
import com.peldedor.model.dto.City;
import com.peldedor.model.mapper.CityMapper;
import com.peldedor.rest.ApiService;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CityManager {

    /**
     * There is no null check on the listener here, unlike the banner and category downloads, so
     * callers must pass one.
     */
    public static void downloadAllCities(final DownloadCityResult downloadCityResult) {
        ApiService.getPlainClient().getCities(new Callback<List<City>>() {
            @Override
            public void success(List<City> cityList, Response response) {
                saveOrUpdateCities(cityList);
                // The listener receives the downloaded list itself rather than a fresh read from
                // Realm.
                downloadCityResult.onDownloadSuccess(cityList);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                downloadCityResult.onDownloadError(retrofitError.getLocalizedMessage());
            }
        });
    }

    /**
     * Upserts one city by its primary key and keeps the other rows.
     */
    public static void saveOrUpdateCity(City city) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(CityMapper.cityDtoToDb(city));
        realm.commitTransaction();
        realm.close();
    }

    public static void saveOrUpdateCities(List<City> cityList) {
        // Clearing first drops cities missing from the response, and an empty list leaves the
        // table empty.
        removeAllCities();

        Realm realm = Realm.getDefaultInstance();
        final List<CityDB> cityDBList = new ArrayList<>();
        for (City c : cityList) {
            cityDBList.add(CityMapper.cityDtoToDb(c));
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(cityDBList);
        realm.commitTransaction();
        realm.close();
    }

    @NonNull
    public static List<City> getCitiesWithActualCityOnTop() {

        City actualcity = getCityById(getActualCityId());

        List<City> cityList = getAllCities();
        for (int i = 0; i < cityList.size(); i++) {
            if (actualcity != null && cityList.get(i).getIdCity() == actualcity.getIdCity()) {
                cityList.remove(i);
            }
        }
        if (actualcity != null) {
            cityList.add(0, actualcity);
        }

        return cityList;
    }

    public static void removeAllCities() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(CityDB.class).findAll().clear();
        realm.commitTransaction();
        realm.close();
    }

    @Nullable
    public static City getCityById(int idCity) {
        Realm realm = Realm.getDefaultInstance();
        CityDB city = realm.where(CityDB.class).equalTo("idCity", idCity).findFirst();
        City result = (city != null) ? CityMapper.cityDBoToDto(city) : null;
        realm.close();
        return result;
    }

    @NonNull
    public static List<City> getAllCities() {
        List<City> cities = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (CityDB city : realm.where(CityDB.class).findAll()) {
            cities.add(CityMapper.cityDBoToDto(city));
        }
        realm.close();
        return cities;
    }

    /**
     * Exact name match, returning 0 when absent, the same convention as getIdCategoryByName.
     */
    public static int getIDCityByName(String cityName) {
        Realm realm = Realm.getDefaultInstance();
        CityDB city = realm.where(CityDB.class).equalTo("name", cityName).findFirst();
        int idCity = (city != null) ? city.getIdCity() : 0;
        realm.close();
        return idCity;
    }

    public static int getActualCityId() {
        // Reads the id through the static context that CustomApp.onCreate sets.
        return SharedPreferencesManager.getCity(CustomApp.getContext());
    }

    @Nullable
    public static City getActualCity() {
        // Null when the stored id has no CityDB row, for example before any cities have been
        // downloaded.
        return getCityById(getActualCityId());
    }

    public static void setActualCity(int id) {
        SharedPreferencesManager.setCity(CustomApp.getContext(), id);
    }

    /**
     * Listener for downloadAllCities. Success receives the same list that was just saved.
     */
    public interface DownloadCityResult {
        void onDownloadSuccess(List<City> cityList);

        void onDownloadError(String errorMessage);
    }


}
