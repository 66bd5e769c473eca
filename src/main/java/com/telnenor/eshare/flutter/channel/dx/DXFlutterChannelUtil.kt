/*
 * Routes a Flutter channel call named "dxEvent" to the registered IDXEvent handlers. The first
 * element of the "args" array is read as a list of event objects. Each object's "type" picks a
 * handler in eventHashMap, which gets the object as a JSON string. Other method names, and empty
 * or non-array args, do nothing.
 */
package com.telnenor.eshare.flutter.channel.dx

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.telnenor.eshare.taocodeconvert.ClipBoardEvent
import com.telnenor.unwdinamicxcontainer.event.BaseEvent
import com.telnenor.unwdinamicxcontainer.event.IDXEvent

class DXFlutterChannelUtil {

    companion object {
        @JvmStatic
        fun dxEventCall(method: String, params: JSONObject, bizId: String?) {
            when (method) {
                "dxEvent" -> {
                    // Example: args [[{"type":"mtop"},{"type":"x"}]] sends the first object to the
                    // mtop handler and skips "x", which has no entry.
                    if (!params.getJSONArray("args").isNullOrEmpty()) {
                        val src = params.getJSONArray("args")
                        if (!src.isNullOrEmpty() && src[0] is JSONArray) {
                            val arr = src[0] as JSONArray
                            for (index in 0 until arr.size) {
                                // Null items and untyped items are skipped, and later items are
                                // still handled.
                                val item = arr.getJSONObject(index)
                                if (item != null) {
                                    val eventType = item.getString("type")
                                    if (eventType != null) {
                                        eventHashMap[eventType]?.executeEvent(arr.getJSONObject(index).toJSONString())
                                    }
                                }
                            }
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                }
            }
        }

        /**
         * This map is public and mutable. userTrack, pageRouter and mtop each get their own
         * BaseEvent.
         */
        @JvmField
        val eventHashMap = mutableMapOf<String, IDXEvent>().apply {
            this["userTrack"] = BaseEvent()
            this["pageRouter"] = BaseEvent()
            this["mtop"] = BaseEvent()
            this["clipBoard"] = ClipBoardEvent()
        }
    }
}
