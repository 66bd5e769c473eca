/*
 * Tracks page appear and disappear, control clicks and block exposures, keyed by page names or spm
 * strings with optional string arguments.
 */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IUTAction {
    void pageAppear(Object page, String pageName);

    void pageDisappear(Object page, String spmCnt);

    void ctrlClicked(String pageName, String ctrlName, Map<String, String> args);

    void expoTrack(String pageName, String blockName, String spm, String scm, Map<String, String> args);
}
