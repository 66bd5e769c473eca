/*
 * Keeps one process-wide map from service interface to implementation, filled by registerService
 * and read by getService. It also holds the Application passed to init, which getAppVersion reads
 * to find the package's versionName, so init must run before getAppVersion.
 */
package telnenor.com.unwbase;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the app's services, looked up by their interface.
 */
public class UNWManager {
    private static final UNWManager INSTANCE = new UNWManager();
    /**
     * Keyed by the Class object, so a second registration for the same type replaces the first.
     * getService returns null for a type that was never registered, because casting null gives
     * null.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Application application;

    public static UNWManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    /**
     * The manifest's versionName.
     */
    public String getAppVersion() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands in when the package manager cannot find the app's own
            // package.
            return "";
        }
    }
}
