/*
 * Holds one value together with the time, in milliseconds, when the holder was created; setData
 * leaves that time unchanged.
 */
package cz.sollalor.components;

public class Cache<T> {
    private long created;
    private T data;

    public Cache(T data) {
        created = System.currentTimeMillis();
        this.data = data;
    }

    public long getCreated() {
        return created;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
