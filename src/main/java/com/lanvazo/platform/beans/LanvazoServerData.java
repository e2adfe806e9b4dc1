/*
 * Read-only description of a server endpoint: a name, URL, keystore number, password and
 * environment type. All are set once by the constructor and never changed afterwards, since there
 * are no setters.
 */
package com.lanvazo.platform.beans;

public class LanvazoServerData {

    private String name;
    private String url;
    private int keystore;
    private String password;
    private LanvazoServerType type;

    public String getName() {return name;}

    public String getUrl() {return url;}

    public int getKeystore() {return keystore;}

    public String getPassword() {return password;}

    public LanvazoServerType getType() {return type;}

    public LanvazoServerData(String name, String url, int keystore, String password, LanvazoServerType type) {
        this.name = name;
        this.url = url;
        this.keystore = keystore;
        this.password = password;
        this.type = type;
    }

    /**
     * Environment kinds that a server entry can be tagged with.
     */
    public enum LanvazoServerType { PRODUCTION, DEVELOPMENT, LOCAL, TEST }

}
