/*
 * Read-only details of one app in the catalog, exposed through getters and with no setters or
 * constructor arguments.
 */
package es.welvavia.lanvazo.common.beans.appcatalog;

/**
 * Play Store details of an application of the catalog.
 */
public class PlayStoreAppBean {

    private String appId;
    private String name;
    private String developer;
    private String iconUrl;
    /**
     * A boxed Float, so the rating can be null; unboxing getRating() into a float then throws.
     */
    private Float rating;

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Float getRating() {
        return rating;
    }
}
