/*
 * Holds a mutable key and value with an optional type; the two-argument constructor leaves type
 * null.
 */
package api.client;

/**
 * 存放键值对及其类型的类
 */
public final class KeyValue {
    public String key;
    public String value;
    public String type;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Argument order is key, type, value, not the field order.
     */
    public KeyValue(String key, String type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }
}
