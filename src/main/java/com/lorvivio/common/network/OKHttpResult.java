/*
 * Single OkHttpUtils callback: success flag, code, result object and tag.
 */
package com.lorvivio.common.network;

public interface OKHttpResult {
    void OnResult(boolean status, int code, Object result, Object tag);
}
