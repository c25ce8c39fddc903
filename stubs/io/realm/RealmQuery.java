/*
 * Stand-in for Realm Java's io.realm.RealmQuery (0.8x API). It filters the objects of one class in the
 * in-memory Realm stand-in by the values of their fields (read by name, as Realm queries name fields).
 * Conditions are joined with AND; or() starts a new alternative.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Tests each condition in Java against field values read by reflection from the objects in the
 * source list; a condition only checks that its field exists, while Realm also throws when the
 * field's type doesn't fit the condition, such as contains on an integer field.
 */
public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object value);
    }

    private static final class Clause {
        final String field;
        final Condition condition;

        Clause(String field, Condition condition) {
            this.field = field;
            this.condition = condition;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final List<List<Clause>> alternatives = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        alternatives.add(new ArrayList<Clause>());
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        if (clazz != null) {
            field(clazz, fieldName);
        }
        alternatives.get(alternatives.size() - 1).add(new Clause(fieldName, condition));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> value == null ? v != null : !value.equals(v));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !sameNumber(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return add(fieldName, v -> !sameNumber(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v != null && value != null && v.toString().contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, v -> v != null && value != null && v.toString().startsWith(value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() > value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() < value);
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<Clause>());
        return this;
    }

    private static boolean sameNumber(Object fieldValue, Number value) {
        if (value == null || fieldValue == null) {
            return value == null && fieldValue == null;
        }
        if (!(fieldValue instanceof Number)) {
            return false;
        }
        if (value instanceof Double || value instanceof Float
                || fieldValue instanceof Double || fieldValue instanceof Float) {
            return ((Number) fieldValue).doubleValue() == value.doubleValue();
        }
        return ((Number) fieldValue).longValue() == value.longValue();
    }

    private boolean matches(E object) {
        for (List<Clause> clauses : alternatives) {
            boolean all = true;
            for (Clause clause : clauses) {
                if (!clause.condition.test(read(object, clause.field))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private List<E> matching() {
        List<E> found = new ArrayList<>();
        for (E object : source) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return found;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matching());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        List<E> found = matching();
        sortBy(found, clazz, fieldName, sortOrder);
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        for (E object : source) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    public long count() {
        return matching().size();
    }

    /**
     * A dotted name such as "dog.name" is looked up here as one field and throws, while Realm
     * follows dotted names through linked objects.
     */
    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
    }

    static Object read(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> void sortBy(List<T> objects, Class<?> clazz, String fieldName, Sort sortOrder) {
        if (clazz != null) {
            field(clazz, fieldName);
        }
        Comparator<T> comparator = (a, b) -> {
            Object x = read(a, fieldName);
            Object y = read(b, fieldName);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return ((Comparable) x).compareTo(y);
        };
        Collections.sort(objects, sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
    }
}
