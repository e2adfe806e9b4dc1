package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList: a to-many link field. In the in-memory store it is a plain list
 * kept with the object that holds it.
 */
public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
