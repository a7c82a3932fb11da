package com.lorvivio.vender.walleteth;

/**
 * Result callback of Web3jUtils.DoSync: the job type, the caller's tag and the job's result.
 */
public interface Web3jResultIF {
    void Web3jResult(Web3jUtils.Web3jSyncType type, Object tag, Object result);
}
