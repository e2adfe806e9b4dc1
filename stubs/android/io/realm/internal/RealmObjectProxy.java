package io.realm.internal;

import io.realm.RealmObject;

/**
 * Stand-in for Realm's RealmObjectProxy: the marker of the generated proxies, with the cache entry
 * their createDetachedCopy keeps.
 */
public interface RealmObjectProxy {

    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
