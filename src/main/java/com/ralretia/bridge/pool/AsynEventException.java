package com.ralretia.bridge.pool;

/**
 * Failure of an asynchronous request: a code (HTTP status or app error code; -1 when RequestTask
 * wraps another throwable) and the message shown to the user.
 */
public class AsynEventException extends Exception {
    private final int code;

    public AsynEventException(int code) {
        this(code, null);
    }

    public AsynEventException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AsynEventException withCause(Throwable cause) {
        initCause(cause);
        return this;
    }

    public int getCode() {
        return code;
    }
}
