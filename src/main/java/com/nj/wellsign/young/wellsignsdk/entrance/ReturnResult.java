package com.nj.wellsign.young.wellsignsdk.entrance;

/**
 * Result of an SDK call: code 0 for success, a negative code with a message otherwise.
 */
public class ReturnResult {
    private final int returnCode;
    private final String returnMsg;

    public ReturnResult(int returnCode, String returnMsg) {
        this.returnCode = returnCode;
        this.returnMsg = returnMsg;
    }

    public String toString() {
        return returnCode + " " + returnMsg;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
