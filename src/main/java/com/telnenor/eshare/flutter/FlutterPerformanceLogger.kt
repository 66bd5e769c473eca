/*
 * Times Flutter-side operations by key and reports them to the IRTMonitor service from UNWManager.
 * monitorStart stores a FlutterLog in the shared mMap and starts a monitor entry. monitorEnd later
 * looks up the same key, computes the duration and, when it is in range, ends the entry through
 * uploadLog, then drops the key. The prefix on each reported key depends on
 * DEVEnvironmentSwitch.isSupportPre().
 */
package com.telnenor.eshare.flutter

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IRTMonitor
import android.text.TextUtils
import android.util.Log
import com.telnenor.eshare.debug.DEVEnvironmentSwitch
import java.util.concurrent.ConcurrentHashMap

class FlutterPerformanceLogger {
    class FlutterLog {
        var key: String = ""
        var startTime: Long = 0
        var endTime: Long = 0
        var duration: Long = 0

        override fun toString(): String {
            return "FlutterLog(key='$key', startTime=$startTime, endTime=$endTime, duration=$duration)"
        }
    }

    companion object {

        /**
         * 存放信息的map
         */
        @JvmField
        val mMap = ConcurrentHashMap<String, FlutterLog>()

        /**
         * 上传的前缀
         */
        private const val KEY_PREFIX = "flutter="

        /**
         * 上传的debug前缀
         */
        private const val KEY_DEBUG_PREFIX = "flutter=debug_"

        /**
         * 监控开始
         */
        fun monitorStart(key: String, startTime: Long) {
            // Blank keys and non-positive times are ignored, so nothing is stored and no monitor
            // entry is started.
            if (TextUtils.isEmpty(key) || startTime <= 0) {
                return
            }
            try {
                val log = FlutterLog().apply {
                    this.key = key
                    this.startTime = startTime
                }
                // A repeated start with the same key replaces the pending entry, so the later
                // start time is the one measured.
                mMap[key] = log
                if (DEVEnvironmentSwitch.isSupportPre()) {
                    UNWManager.getInstance().getService(IRTMonitor::class.java)
                        ?.start(KEY_DEBUG_PREFIX + log.key, log.startTime)
                } else {
                    UNWManager.getInstance().getService(IRTMonitor::class.java)
                        ?.start(KEY_PREFIX + log.key, log.startTime)
                }
            } catch (e: Exception) {

            }
        }

        /**
         * 监控结束
         */
        fun monitorEnd(key: String, endTime: Long) {
            if (TextUtils.isEmpty(key) || endTime <= 0) {
                return
            }
            try {
                // An end for a key with no pending start does nothing, so monitorStart must come
                // first.
                if (mMap.containsKey(key)) {
                    mMap[key]?.run {
                        this.endTime = endTime
                        // Example: start 1000 and end 1500 give 500, which is reported. End times
                        // of 1000 or 12000 give 0 or 11000, so the monitor entry is not ended.
                        val duration = this.endTime - this.startTime
                        // 只上报耗时在1到9999之间的记录
                        if (1 <= duration && 9999 >= duration) {
                            this.duration = this.endTime - this.startTime
                            uploadLog(this)
                        }
                    }
                    // The key is removed whether or not it was reported, so each start matches at
                    // most one end.
                    mMap.remove(key)
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Uses the same prefix choice as monitorStart, so the end call carries the key that was
         * started.
         */
        private fun uploadLog(log: FlutterLog) {
            Log.d("NA flutter", "uploadLog: \n$log")
            if (DEVEnvironmentSwitch.isSupportPre()) {
                UNWManager.getInstance().getService(IRTMonitor::class.java)
                    ?.end(KEY_DEBUG_PREFIX + log.key, log.endTime)
            } else {
                UNWManager.getInstance().getService(IRTMonitor::class.java)
                    ?.end(KEY_PREFIX + log.key, log.endTime)
            }
        }
    }
}
