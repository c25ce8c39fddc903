/*
 * Stand-in for Realm Java's io.realm.Realm (0.8x API; the real library runs on an Android-only native core).
 * An in-memory object store: each RealmConfiguration name opens one store, shared by every instance opened
 * with that name, holding the model objects by class until the process ends. Writes run between
 * beginTransaction and commitTransaction, one writer at a time.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm {

    /** The objects of one named Realm. */
    static final class Store {
        final String name;
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        Store(String name) {
            this.name = name;
        }

        synchronized List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        synchronized void add(RealmObject object) {
            if (object.store == this && contains(object)) {
                return;
            }
            table(object.getClass()).add(object);
            object.store = this;
        }

        synchronized boolean contains(RealmObject object) {
            for (RealmObject stored : table(object.getClass())) {
                if (stored == object) {
                    return true;
                }
            }
            return false;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    object.store = null;
                    return;
                }
            }
        }

        synchronized void clear(Class<?> clazz) {
            for (RealmObject object : table(clazz)) {
                object.store = null;
            }
            table(clazz).clear();
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            return open(RealmConfiguration.DEFAULT_REALM_NAME, null);
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(Context context) {
        return getDefaultInstance();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return open(configuration.getRealmFileName(), configuration);
    }

    private static synchronized Realm open(String name, RealmConfiguration configuration) {
        Store store = STORES.get(name);
        if (store == null) {
            store = new Store(name);
            STORES.put(name, store);
        }
        // Each call gives a new instance, while real Realm hands back one reference-counted
        // instance per thread and configuration.
        return new Realm(store, configuration);
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // The store is dropped even while instances are open, and those instances keep their old
        // objects; real Realm refuses to delete a Realm that still has open instances.
        return STORES.remove(configuration.getRealmFileName()) != null;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        // Gives the configuration name, not the absolute file path that real Realm returns.
        return store.name;
    }

    public void beginTransaction() {
        checkOpen();
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the transaction and reports its end to the callback (on the caller's thread in this stand-in). */
    public void executeTransaction(Transaction transaction, Transaction.Callback callback) {
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // The object passed in is itself stored and returned, while real Realm stores a copy and
        // returns a managed object, leaving the argument unmanaged.
        store.add(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealm(object));
        }
        return copied;
    }

    /** Stores the object, replacing the stored one whose @PrimaryKey field has the same value. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        Object value = read(key, object);
        synchronized (store) {
            List<RealmObject> table = store.table(object.getClass());
            for (RealmObject stored : new ArrayList<>(table)) {
                if (stored != object && Objects.equals(read(key, stored), value)) {
                    // The old object is taken out and stops belonging to the store, so other
                    // references to it see no update, while real Realm writes the new values into
                    // the existing row.
                    store.remove(stored);
                }
            }
            store.add(object);
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealmOrUpdate(object));
        }
        return copied;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> objects;
        synchronized (store) {
            // The query works on a copy taken now, so later writes never show up in it or in its
            // results, unlike real Realm, whose results follow the stored data.
            objects = new ArrayList<>((Collection<E>) (Collection<?>) store.table(clazz));
        }
        return new RealmQuery<>(this, clazz, objects);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        clear(clazz);
    }

    public void clearTable(Class<? extends RealmObject> clazz) {
        clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (store) {
            for (Class<?> clazz : new ArrayList<>(store.tables.keySet())) {
                store.clear(clazz);
            }
        }
    }

    /** The store is always current; nothing to reload. */
    public void refresh() {
        checkOpen();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public interface Transaction {
        void execute(Realm realm);

        class Callback {
            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }
}
