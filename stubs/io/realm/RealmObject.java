/*
 * Stand-in for Realm Java's io.realm.RealmObject (0.8x API, where model classes extend it). An object belongs
 * to the in-memory store of the Realm stand-in once it is copied or created there.
 */
package io.realm;

public abstract class RealmObject {
    /** the store that holds this object, or null while it is unmanaged */
    transient Realm.Store store;

    public void removeFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }

    public boolean isValid() {
        return store != null && store.contains(this);
    }
}
