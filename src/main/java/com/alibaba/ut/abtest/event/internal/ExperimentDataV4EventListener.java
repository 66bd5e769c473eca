/*
 * Handles a pushed notice of new V4 experiment data. The event text is parsed as JSON into a
 * PushConfigData, and its expVersion is checked against the version the decision service reports.
 * A different version leads to downloadExperimentFile, either at once or on a randomly delayed
 * background task with id 1002.
 */
package com.alibaba.ut.abtest.event.internal;

import android.text.TextUtils;

import com.alibaba.evo.internal.downloader.DownloadManager;
import com.alibaba.evo.internal.push.PushConfigData;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventListener;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.JsonUtil;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;
import com.alibaba.ut.abtest.internal.util.Utils;

/**
 * 实验数据文件更新V4版本推送消息事件监听器
 *
 */
public class ExperimentDataV4EventListener implements EventListener<EventTextData> {

    private static final String TAG = "ExperimentDataV4EventListener";

    @Override
    public void onEvent(Event<EventTextData> event) throws Exception {
        LogUtils.logD(TAG, "onEvent");

        final EventTextData eventData = event.getEventValue();
        if (eventData == null || TextUtils.isEmpty(eventData.getText())) {
            LogUtils.logW(TAG, "【实验数据V4】内容为空，停止处理！");
            return;
        }

        // A null result means the JSON could not be mapped; it is reported as a ServiceAlarm
        // failure and nothing is downloaded.
        final PushConfigData configData = JsonUtil.fromJson(eventData.getText(), PushConfigData.class);
        if (configData == null) {
            LogUtils.logEAndReport(TAG, "【实验数据V4】数据文件配置解析错误，配置内容：" + eventData.getText());
            Analytics.commitFail("ServiceAlarm", "exp_json_illegal", "0", "", false);
            return;
        }

        // Only equality stops the flow, so any other version triggers a download, older or newer:
        // with local 5, a pushed 4 still downloads.
        if (configData.expVersion == ABContext.getInstance().getDecisionService().getExperimentDataVersion()) {
            LogUtils.logDAndReport(TAG,
                "【实验数据V4】数据文件未发现新版本, 本地版本="
                    + ABContext.getInstance().getDecisionService().getExperimentDataVersion());
            return;
        }

        LogUtils.logDAndReport(TAG, "【实验数据V4】数据文件发现新版本。最新版本=" + configData.expVersion + ", 本地版本="
            + ABContext.getInstance().getDecisionService().getExperimentDataVersion());

        Analytics.commitCounter("ExperimentDataReachType", "push_" + eventData.getMonitorPoint());

        try {
            long delay = ABContext.getInstance().getConfigService().getDownloadExperimentDataDelayTime();
            // The delay applies only when one is configured and local data already exists; with
            // local version 0 the file downloads at once.
            if (delay != 0 && ABContext.getInstance().getDecisionService().getExperimentDataVersion() != 0) {
                // While a task with id 1002 is still waiting, this push is dropped, and the
                // waiting task downloads the config it captured.
                if (TaskExecutor.hasBackgroundCallbacks(1002)) {
                    LogUtils.logDAndReport(TAG, "【实验数据V4】数据文件下载任务已等待执行，取消本次下载。");
                } else {
                    int delayTime = Utils.nextRandomInt((int) delay);
                    LogUtils.logDAndReport(TAG, "【实验数据V4】数据文件下载任务" + delayTime + "毫秒后开始执行。");
                    TaskExecutor.executeBackgroundDelayed(1002, new Runnable() {
                        @Override
                        public void run() {
                            downloadExperimentFile(configData);
                        }
                    }, delayTime);
                }
            } else {
                downloadExperimentFile(configData);
            }
        } catch (Throwable t) {
            downloadExperimentFile(configData);
        }
    }

    public void downloadExperimentFile(PushConfigData configData) {
        long taskId = DownloadManager.getInstance().downloadExperimentFileV4(configData.expFile, configData.expFileMd5, configData.expVersion);
        // A task id of zero or less means the download was not queued; it is only logged and not
        // retried.
        if (taskId <= 0) {
            LogUtils.logWAndReport(TAG, "【实验数据V4】数据文件下载任务添加失败，任务ID：" + taskId);
        }
    }
}
