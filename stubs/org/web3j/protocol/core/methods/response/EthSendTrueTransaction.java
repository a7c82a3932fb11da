package org.web3j.protocol.core.methods.response;

import org.web3j.protocol.core.Response;

/**
 * Stand-in for the TrueChain addition to web3j: the reply of eth_sendTrueRawTransaction, shaped
 * like EthSendTransaction.
 */
public class EthSendTrueTransaction extends Response<String> {

    public String getTransactionHash() {
        return getResult();
    }
}
