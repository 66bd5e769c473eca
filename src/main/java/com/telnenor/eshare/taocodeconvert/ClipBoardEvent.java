/*
 * Handles a JSON event argument: it reads fields.url, copies it to the clipboard and shows a
 * success toast. Failures are logged through the logger service and are not rethrown.
 */
package com.telnenor.eshare.taocodeconvert;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.eshare.App;
import com.telnenor.eshare.utils.CommonUtils;
import com.telnenor.eshare.utils.ToastUtil;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;

public class ClipBoardEvent implements IDXEvent {

    @Override
    public void executeEvent(String arguments) {
        try {
            // Parse errors and missing objects are caught by the catch block below.
            final JSONObject jsonObject = JSON.parseObject(arguments);
            JSONObject fields = jsonObject.getJSONObject("fields");
            if (fields == null) {
                return;
            }
            String url = fields.getString("url");
            // If url is missing or empty, nothing is copied and no toast is shown.
            if(!TextUtils.isEmpty(url)){
                CommonUtils.copyToClipboard(url);
                ToastUtil.showToast(App.sApplication, "复制成功");
            }

        } catch (Exception e) {
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error("ClipBoardEvent", "executeEvent", e.toString());
        }
    }
}
