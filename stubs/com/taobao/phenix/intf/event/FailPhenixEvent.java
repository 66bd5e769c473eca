// Stand-in for the Phenix image library's failure event: an HTTP status or a code of its own.
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
    private final int resultCode;
    private final String httpMessage;

    public FailPhenixEvent(int resultCode, String httpMessage) {
        this.resultCode = resultCode;
        this.httpMessage = httpMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getHttpMessage() {
        return httpMessage;
    }
}
