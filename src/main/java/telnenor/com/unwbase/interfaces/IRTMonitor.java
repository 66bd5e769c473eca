package telnenor.com.unwbase.interfaces;

/**
 * Measures the time between start and end of a key.
 */
public interface IRTMonitor {
    /**
     * Start and end pair up by key, so start 1000 and end 1500 measure 500.
     */
    void start(String key, long time);

    void end(String key, long time);
}
