/*
 * Logs error and info entries under a module and point with a message; the longer overloads add a
 * code, extra text or an argument map.
 */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IUNWWrapLogger {
    void error(String module, String point, String msg);

    void error(String module, String point, String msg, String code, String extra, Map<String, Object> args);

    void info(String module, String point, String msg);

    void info(String module, String point, String msg, Map<String, String> args);
}
