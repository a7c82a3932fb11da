/*
 * Callback that receives one LoginCheckVerifityCodeModel result.
 */
package com.lorvivio.common.interfaces;

import com.lorvivio.model.LoginCheckVerifityCodeModel;

public interface OnSafe {
    void safeResult(LoginCheckVerifityCodeModel model);
}
