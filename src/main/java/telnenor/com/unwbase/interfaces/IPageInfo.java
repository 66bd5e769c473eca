/*
 * Declares what a page reports: its name, an extra-info map and its spm-cnt string.
 */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IPageInfo {
    String getCurrentPageName();

    Map<String, String> getExtInfo();

    String getCurrentSpmCnt();
}
