/*
 * Reports each exposure once. Items are grouped by a page_block key, and within a group they are
 * told apart only by uniqId. exposureItem sends an item to the IUTAction service only the first
 * time its uniqId is added under its key. exposureReset drops a whole group so its items report
 * again. The state lives in one map held by a singleton that is created on first use.
 */
package com.telnenor.eshare.ut;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UTExposureManager implements Serializable {
    private static final String TAG = "UTExposureManager";

    private static UTExposureManager mInstance = null;

    /**
     * 单例
     */
    public static UTExposureManager getInstance() {
        if (mInstance == null) {
            mInstance = new UTExposureManager();
        }
        return mInstance;
    }

    /**
     * Maps each page_block key to the set of items already recorded under it.
     */
    final private Map<String, Set<ExposureItem>> exposureItemMap = new HashMap<>();

    private UTExposureManager() {

    }

    /**
     * Returns true only when the item is new for its key. For example, with page "home", block
     * "banner" and uniqId "a", the first call creates the set and returns true. A repeat of "a"
     * returns false from add, while "b" returns true.
     */
    private boolean canExposureItem(ExposureItem item) {
        String key = item.keyItemForUse();
        if (exposureItemMap.containsKey(key)) {
            Set<ExposureItem> itemList = exposureItemMap.get(key);
            return itemList.add(item);
        } else {
            Set<ExposureItem> itemList = new HashSet<>();
            itemList.add(item);
            exposureItemMap.put(key, itemList);
            return true;
        }

    }

    public void exposureReset(ExposureItem item) {
        if (item != null && !TextUtils.isEmpty(item.keyItemForUse())) {
            // Removing the set lets every uniqId under this page_block be reported again.
            Set<ExposureItem> exposureItems = exposureItemMap.remove(item.keyItemForUse());
            Log.d(TAG, "exposure  Reset  ("+ item.keyItemForUse()+")  remove result = " + (exposureItems != null));
        }
    }

    public void exposureItem(ExposureItem item) {
        // An item missing page or block has a null key, so it is neither recorded nor reported.
        if (item != null && !TextUtils.isEmpty(item.keyItemForUse())) {
            if (canExposureItem(item)) {
                doExposureItem(item);
            }
        }
    }

    private void doExposureItem(ExposureItem item) {
        IUTAction utService = UNWManager.getInstance().getService(IUTAction.class);
        if (utService == null) {
            return;
        }
        if (item != null) {
            Log.d(TAG, "doExposureItem:  " + item.toString());
            // The control name is page_block, the same string as the grouping key, and args are
            // passed through unchanged.
            utService.expoTrack(item.page, item.page + "_" + item.block, null, null, item.args);
        }
    }

    public static class ExposureItem {
        public String page;
        public String block;
        public String uniqId;
        public Map<String, String> args;

        /**
         * Null when either page or block is empty.
         */
        public String keyItemForUse() {
            if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(block)) {
                return page + "_" + block;
            } else {
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof ExposureItem)) {
                return false;
            }

            ExposureItem that = (ExposureItem) o;

            // Equality uses only uniqId, so items that differ in page, block or args still match.
            // Two items with null uniqId are equal.
            return Objects.equals(uniqId, that.uniqId);
        }

        @Override
        public int hashCode() {
            // Hashes only uniqId, to stay consistent with equals inside the HashSet.
            return Objects.hash(uniqId);
        }

        @Override
        public String toString() {
            return "ExposureItem{" +
                    "uniqId='" + uniqId + '\'' +
                    '}';
        }
    }
}
