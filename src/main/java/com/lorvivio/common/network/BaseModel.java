package com.lorvivio.common.network;

/**
 * Envelope of every backend reply: {"code": int, "message": string, "data": T}. Code 200 is
 * success.
 */
public class BaseModel<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
