// Stand-in for the vivo ad SDK (not the real one): the error a self-rendered native
// ad reports when it cannot load (a code and a message).
package com.vivo.ad.model;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
