/*
 * Converts banners between the Banner transfer object and the BannerDB storage object, copying the
 * same twelve fields in the same order in each direction.
 */
package com.peldedor.model.mapper;

import com.peldedor.model.db.BannerDB;
import com.peldedor.model.dto.Banner;

public class BannerMapper {

    /**
     * Builds a new BannerDB from the getters of the given banner, so a null banner throws
     * NullPointerException on the first getter.
     */
    public static BannerDB bannerDtoToDb(Banner banner){
        return new BannerDB(banner.getIdEvent(), banner.getIdPlace(), banner.getIdSpecialEvent(),
                banner.getName(), banner.getStartDate(), banner.getEndDate(), banner.getSchedule(),
                banner.getWebsite(), banner.getLogoPhotoId(), banner.getPhotoId(),
                banner.getDescription(), banner.isPromo());
    }

    public static Banner bannerDBoToDto(BannerDB banner){
        return new Banner(banner.getIdEvent(), banner.getIdPlace(), banner.getIdSpecialEvent(),
                banner.getName(), banner.getStartDate(), banner.getEndDate(), banner.getSchedule(),
                banner.getWebsite(), banner.getLogoPhotoId(), banner.getPhotoId(),
                banner.getDescription(), banner.isPromo());
    }
}
