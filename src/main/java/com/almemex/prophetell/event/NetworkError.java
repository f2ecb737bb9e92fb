/*
 * Event object carrying an integer error code, set once at construction and read back unchanged.
 */
package com.almemex.prophetell.event;

public class NetworkError {

    int errorCode;

    public NetworkError(int errorCode) {

        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
