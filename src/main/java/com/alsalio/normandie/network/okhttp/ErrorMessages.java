/*
 * Maps the network layer's status codes to user-facing messages for AsynEventException; the
 * constants mix HTTP statuses (403, 404, 500, 502) with codes set by the client itself (100 to
 * 103, 301).
 */
package com.alsalio.normandie.network.okhttp;

class ErrorMessages {

    static public final int NETWORK_INVALIDATED = 101;
    static public final int SERVER_NO_REPLY = 500;
    static public final int SERVER_DISCONNECTED = 502;
    static public final int NOT_FOUND = 404;
    static public final int NEED_LOGIN = 403;
    static public final int ARGUMENTS_ERROR = 102;
    static public final int SERVICE_UNAVAILABLE = 301;
    static public final int SERVICE_INSTANCE_FAILED = 103;
    static public final int REQUEST_EXCEPTION = 100;


    /**
     * Codes that share text fall through to one case: 500 and 502 give one message, and the
     * literal 400 and ARGUMENTS_ERROR (102) give another. Any code not listed, such as 401,
     * returns the empty string, the same result as REQUEST_EXCEPTION.
     */
    public static String getErrorMessage(int code) {
        String result = "";
        switch (code) {
            case NETWORK_INVALIDATED:
                result = "服务器无法连接，请检查您的网络是否正常！";
                break;
            case SERVER_NO_REPLY:
            case SERVER_DISCONNECTED:
                result = "服务器无法连接，请稍后再试";
                break;
            case NOT_FOUND:
                result = "服务器未响应";
                break;
            case NEED_LOGIN:
                result = "请先登录！";
                break;
            case 400:
            case ARGUMENTS_ERROR:
                result = "参数格式不正确";
                break;
            case SERVICE_UNAVAILABLE:
                result = "该服务已经暂停使用,请更新至最新版本";
                break;
            case SERVICE_INSTANCE_FAILED:
                result = "service不是服务器的实例";
                break;
            case REQUEST_EXCEPTION:
                result = "";
                break;

        }
        return result;
    }
}
