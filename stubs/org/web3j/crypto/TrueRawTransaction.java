/*
 * Holds the eight fields of an unsigned fee-payer transaction, set once through createTransaction
 * and read by getters; TrueTransactionEncoder.signMessage turns them into the signed RLP form.
 */
package org.web3j.crypto;

import java.math.BigInteger;

/**
 * Stand-in for the TrueChain addition to web3j: an unsigned fee-payer transaction. The payer
 * (`payment`) pays the gas; TrueTransactionEncoder describes the encoding.
 */
public class TrueRawTransaction {
    private final BigInteger nonce;
    private final BigInteger gasPrice;
    private final BigInteger gasLimit;
    private final String to;
    private final BigInteger value;
    private final String data;
    private final BigInteger fee;
    private final String payment;

    private TrueRawTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit, String to, BigInteger value, String data, BigInteger fee, String payment) {
        this.nonce = nonce;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.to = to;
        this.value = value;
        this.data = data;
        this.fee = fee;
        this.payment = payment;
    }

    public static TrueRawTransaction createTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit, String to, BigInteger value, String data, BigInteger fee, String payment) {
        return new TrueRawTransaction(nonce, gasPrice, gasLimit, to, value, data, fee, payment);
    }

    public BigInteger getNonce() {
        return nonce;
    }

    public BigInteger getGasPrice() {
        return gasPrice;
    }

    public BigInteger getGasLimit() {
        return gasLimit;
    }

    public String getTo() {
        return to;
    }

    public BigInteger getValue() {
        return value;
    }

    public String getData() {
        return data;
    }

    public BigInteger getFee() {
        return fee;
    }

    public String getPayment() {
        return payment;
    }
}
