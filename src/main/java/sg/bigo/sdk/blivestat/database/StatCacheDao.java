/*
 * Carries one cached upload's key, bytes, priority and creation time. compareTo sets the send
 * order, and equals and hashCode go by key alone.
 */
package sg.bigo.sdk.blivestat.database;

/**
 * One encoded stats upload kept in the cache database until it has been sent. Higher priority
 * sorts first; within a priority, the older entry does.
 */
public class StatCacheDao implements Comparable<StatCacheDao> {

    private String key;
    private byte[] value;
    private int priority;
    private long createTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int compareTo(StatCacheDao other) {
        if (priority != other.priority) {
            // For example, priority 1 against priority 0 gives -1, so the entry with priority 1
            // comes first.
            return priority > other.priority ? -1 : 1;
        }
        // Entries with the same priority and time compare as 0 even when their keys differ.
        return Long.compare(createTime, other.createTime);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the key only; an entry with a null key equals nothing, not even itself.
        return o instanceof StatCacheDao && key != null && key.equals(((StatCacheDao) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
