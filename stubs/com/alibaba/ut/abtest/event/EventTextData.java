// Stand-in for the UT ABTest SDK's text event: a pushed text and where it came from.
package com.alibaba.ut.abtest.event;

public class EventTextData {
    private final String text;
    private final String monitorPoint;

    public EventTextData(String text, String monitorPoint) {
        this.text = text;
        this.monitorPoint = monitorPoint;
    }

    public String getText() {
        return text;
    }

    public String getMonitorPoint() {
        return monitorPoint;
    }
}
