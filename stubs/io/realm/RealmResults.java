/*
 * Stand-in for Realm Java's io.realm.RealmResults (0.8x API): the objects a query of the in-memory Realm
 * stand-in found. Removing from the results removes the objects from the Realm, as in the real library.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a fixed list, so objects stored later, or changed so they no longer match the query,
 * neither join nor leave it; Realm's results update themselves as the Realm changes.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    @Override
    public E remove(int location) {
        E removed = objects.remove(location);
        realm.store.remove(removed);
        return removed;
    }

    @Override
    public void clear() {
        for (E object : new ArrayList<>(objects)) {
            realm.store.remove(object);
        }
        objects.clear();
    }

    public void removeLast() {
        if (!objects.isEmpty()) {
            remove(objects.size() - 1);
        }
    }

    public boolean deleteAllFromRealm() {
        boolean any = !objects.isEmpty();
        clear();
        return any;
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    public E last() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(objects.size() - 1);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, new ArrayList<>(objects));
    }

    public void sort(String fieldName) {
        sort(fieldName, Sort.ASCENDING);
    }

    public void sort(String fieldName, Sort sortOrder) {
        RealmQuery.sortBy(objects, clazz, fieldName, sortOrder);
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }
}
