/*
 * Stand-in for Realm Java's io.realm.RealmList (0.8x API): a list of RealmObjects held as a model's field.
 * In the in-memory store it is a plain list of the objects themselves.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        for (E object : objects) {
            add(object);
        }
    }

    public RealmList(Collection<? extends E> objects) {
        super(objects);
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    /** A query over the objects held in this list; an empty list matches nothing. */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        Class<E> clazz = isEmpty() ? null : (Class<E>) get(0).getClass();
        return new RealmQuery<>(null, clazz, new ArrayList<E>(this));
    }
}
