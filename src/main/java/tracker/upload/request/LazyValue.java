package tracker.upload.request;

/**
 * Get the value, Lazy create it
 * 获取值，懒创建 （双重检测）
 */
public abstract class LazyValue<T> {

    /**
     * Volatile so unlocked reads see a fully built value.
     */
    public volatile T value;

    /**
     * 创建 获取值
     *
     * @return 值
     */
    public abstract T create(Object... args);

    /**
     * 获取值
     *
     * @return 值
     */
    public final T get(Object... args) {
        // Check without locking
        if (value == null) {
            synchronized (this) { // Another thread might have created the value while we waited
                if (value == null) {
                    // A null result is not cached; the next get retries create.
                    value = create(args);
                }
            }
        }
        return value;
    }
}
