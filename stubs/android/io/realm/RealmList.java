package io.realm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for Realm's RealmList: a to-many link field. In the in-memory store it is a plain list
 * kept with the object that holds it.
 */
public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * A list that is not stored, holding these objects.
     */
    public RealmList(E... objects) {
        Collections.addAll(this, objects);
    }
}
