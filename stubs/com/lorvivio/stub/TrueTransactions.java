package com.lorvivio.stub;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TrueTransactionEncoder;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in helper for the fee-payer ("True") transactions of the stand-in servers: the payer's
 * cosignature (backend api/paymentSign) and the decoding the chain needs. The encoding is written
 * down in org.web3j.crypto.TrueTransactionEncoder.
 */
public class TrueTransactions {

    /**
     * A decoded True transaction. Addresses are lower case with 0x ("" for an empty to); data
     * is 0x hex; payer is null until the payer has cosigned.
     */
    public static class Decoded {
        public BigInteger nonce, gasPrice, gasLimit, value, fee;
        public String to, data, payment, from, payer;
        public long chainId;
    }

    /**
     * Returns the hex of the sender-signed transaction with the payer's signature appended.
     */
    public static String cosign(String signedHex, Credentials payer) {
        List<RlpType> values = values(signedHex).subList(0, 11);
        List<RlpType> cosigned = TrueTransactionEncoder.appendSignature(values, chainId(values.get(8)), payer);
        return Numeric.toHexString(RlpEncoder.encode(new RlpList(cosigned)));
    }

    public static Decoded decode(String hex) throws SignatureException {
        List<RlpType> values = values(hex);
        Decoded tx = new Decoded();
        tx.nonce = number(values.get(0));
        tx.gasPrice = number(values.get(1));
        tx.gasLimit = number(values.get(2));
        tx.to = address(values.get(3));
        tx.value = number(values.get(4));
        tx.data = Numeric.toHexString(((RlpString) values.get(5)).getBytes());
        tx.payment = address(values.get(6));
        tx.fee = number(values.get(7));
        tx.chainId = chainId(values.get(8));
        tx.from = signer(values.subList(0, 11));
        if (values.size() > 11) {
            tx.payer = signer(values.subList(0, 14));
        }
        return tx;
    }

    private static List<RlpType> values(String hex) {
        return ((RlpList) RlpDecoder.decode(Numeric.hexStringToByteArray(hex)).getValues().get(0)).getValues();
    }

    private static BigInteger number(RlpType value) {
        return ((RlpString) value).asPositiveBigInteger();
    }

    private static String address(RlpType value) {
        byte[] bytes = ((RlpString) value).getBytes();
        return bytes.length == 0 ? "" : Numeric.toHexString(bytes);
    }

    private static long chainId(RlpType v) {
        return (number(v).longValue() - 35) / 2;
    }

    /**
     * Recovers the address that signed the values before the last three (v, r, s).
     */
    private static String signer(List<RlpType> signed) throws SignatureException {
        int n = signed.size();
        long v = number(signed.get(n - 3)).longValue();
        long chainId = chainId(signed.get(n - 3));
        List<RlpType> unsigned = new ArrayList<>(signed.subList(0, n - 3));
        unsigned.add(RlpString.create(chainId));
        unsigned.add(RlpString.create(0));
        unsigned.add(RlpString.create(0));
        Sign.SignatureData signature = new Sign.SignatureData((byte) (v - 35 - 2 * chainId + 27),
                Numeric.toBytesPadded(number(signed.get(n - 2)), 32), Numeric.toBytesPadded(number(signed.get(n - 1)), 32));
        BigInteger key = Sign.signedMessageToKey(RlpEncoder.encode(new RlpList(unsigned)), signature);
        return "0x" + Keys.getAddress(key);
    }
}
