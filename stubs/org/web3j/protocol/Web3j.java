package org.web3j.protocol;

import org.web3j.protocol.core.Batcher;
import org.web3j.protocol.core.BlobFee;
import org.web3j.protocol.core.Ethereum;
import org.web3j.protocol.core.Request;
import org.web3j.protocol.core.methods.response.EthSendTrueTransaction;
import org.web3j.protocol.rx.Web3jRx;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in replacing web3j 4.12.3's Web3j interface (same supertypes and statics) to add the
 * TrueChain call ethSendTrueRawTransaction. build(...) returns TrueJsonRpc2_0Web3j, which sends
 * it; other Web3j instances throw.
 */
public interface Web3j extends Ethereum, Web3jRx, Batcher, BlobFee, AutoCloseable {

    static Web3j build(Web3jService web3jService) {
        return new TrueJsonRpc2_0Web3j(web3jService);
    }

    static Web3j build(Web3jService web3jService, long pollingInterval, ScheduledExecutorService scheduledExecutorService) {
        return new TrueJsonRpc2_0Web3j(web3jService, pollingInterval, scheduledExecutorService);
    }

    void shutdown();

    default Request<?, EthSendTrueTransaction> ethSendTrueRawTransaction(String signedTransactionData) {
        throw new UnsupportedOperationException("ethSendTrueRawTransaction");
    }
}
