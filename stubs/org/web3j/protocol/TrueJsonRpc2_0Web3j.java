/*
 * Adds ethSendTrueRawTransaction to web3j's JSON-RPC client, posting the signed data as
 * eth_sendTrueRawTransaction's only parameter.
 */
package org.web3j.protocol;

import org.web3j.protocol.core.JsonRpc2_0Web3j;
import org.web3j.protocol.core.Request;
import org.web3j.protocol.core.methods.response.EthSendTrueTransaction;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for the TrueChain addition to web3j: the JSON-RPC client with
 * ethSendTrueRawTransaction sent as "eth_sendTrueRawTransaction".
 */
class TrueJsonRpc2_0Web3j extends JsonRpc2_0Web3j {

    TrueJsonRpc2_0Web3j(Web3jService web3jService) {
        super(web3jService);
    }

    TrueJsonRpc2_0Web3j(Web3jService web3jService, long pollingInterval, ScheduledExecutorService scheduledExecutorService) {
        super(web3jService, pollingInterval, scheduledExecutorService);
    }

    @Override
    public Request<?, EthSendTrueTransaction> ethSendTrueRawTransaction(String signedTransactionData) {
        return new Request<>("eth_sendTrueRawTransaction", Collections.singletonList(signedTransactionData), web3jService, EthSendTrueTransaction.class);
    }
}
