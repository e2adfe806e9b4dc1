package io.realm.exceptions;

/**
 * Stand-in for Realm's RealmMigrationNeededException: the stored schema is older than the
 * configuration asks for and no migration can bring it up to date.
 */
public class RealmMigrationNeededException extends RuntimeException {

    private final String path;

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
