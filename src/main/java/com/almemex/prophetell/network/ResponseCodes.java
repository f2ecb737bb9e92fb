/*
 * Non-final static codes: HTTP 200 and 401, plus network and server error codes set above the HTTP
 * range.
 */
package com.almemex.prophetell.network;

public class ResponseCodes {


    public static int HTTP_OK = 200;
    public static int HTTP_UNAUTHORIZED = 401;
    public static int CODE_NETWORK_ERROR = 100000;
    public static int CODE_SERVER_ERROR = 100001;

}
