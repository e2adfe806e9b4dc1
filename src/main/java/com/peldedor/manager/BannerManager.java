/*
 * Keeps a local Realm copy of the current city's banners and answers lookups from it.
 * downloadAllBanners asks the REST client for the city's banners. On success the whole BannerDB
 * table is cleared and refilled with the mapped list before the optional listener is told; on
 * failure only the listener is told. The lookups open the default Realm, map the first match to a
 * Banner DTO before closing it, and return null when nothing matches.
 */
package com.peldedor.manager;

import android.support.annotation.Nullable;

import com.peldedor.model.db.BannerDB;
import com.peldedor.model.dto.Banner;
import com.peldedor.model.mapper.BannerMapper;
import com.peldedor.rest.ApiFilter;
import com.peldedor.rest.ApiService;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BannerManager {

    static void downloadAllBanners(@Nullable final DownloadBannerResult downloadBannerResult) {
        ApiService.getPlainClient().getBannersByCity(ApiFilter.buildFilterForCity(CityManager.getActualCityId()), new Callback<List<Banner>>() {
            @Override
            public void success(List<Banner> banners, Response response) {
                // Storing comes before onDownloadSuccess, so a listener that reads banners from
                // Realm sees the new set.
                saveOrUpdateBanners(banners);
                if (downloadBannerResult != null) {
                    downloadBannerResult.onDownloadSuccess();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (downloadBannerResult != null) {
                    downloadBannerResult.onDownloadError(retrofitError.getLocalizedMessage());
                }
            }
        });
    }

    private static void saveOrUpdateBanners(List<Banner> banners){
        // Clearing first removes banners the server no longer sends, and an empty response leaves
        // the table empty.
        removeAllBanners();

        Realm realm = Realm.getDefaultInstance();
        final List<BannerDB> bannerDbList= new ArrayList<>();
        for (Banner e : banners) {
            bannerDbList.add(BannerMapper.bannerDtoToDb(e));
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(bannerDbList);
        realm.commitTransaction();
        realm.close();
    }

    @Nullable
    public static Banner getBannerById(int bannerId){
        Realm realm = Realm.getDefaultInstance();
        BannerDB banner =  realm.where(BannerDB.class).equalTo("idEvent", bannerId).findFirst();
        // Mapping happens before close because the BannerDB result is tied to the open Realm
        // instance.
        Banner result = (banner != null) ? BannerMapper.bannerDBoToDto(banner) : null;
        realm.close();
        return result;
    }

    private static void removeAllBanners(){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(BannerDB.class).findAll().clear();
        realm.commitTransaction();
        realm.close();
    }

    @Nullable
    public static Banner getActualBannerForDate(Date now) {

        Realm realm = Realm.getDefaultInstance();

        // Both bounds are inclusive, so a banner still matches when now equals its startDate or
        // its endDate. When several banners match, findFirst returns one of them with no sort
        // applied.
        BannerDB banner = realm
                .where(BannerDB.class)
                .lessThanOrEqualTo("startDate", now)
                .greaterThanOrEqualTo("endDate", now)
                .findFirst();

        Banner result = (banner == null) ? null : BannerMapper.bannerDBoToDto(banner);
        realm.close();
        return result;
    }

    /**
     * Package-private listener. The error text it receives is the RetrofitError's localized
     * message.
     */
    interface DownloadBannerResult {

        void onDownloadSuccess();

        void onDownloadError(String errorMessage);
    }
}
