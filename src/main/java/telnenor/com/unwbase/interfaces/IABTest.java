package telnenor.com.unwbase.interfaces;

import java.util.Map;

/**
 * Values come from the experiment data nested as component, then module, then key.
 */
public interface IABTest {
    /**
     * The experiment values of a component's module, or null.
     */
    Map<String, String> parseClient(String component, String module);
}
