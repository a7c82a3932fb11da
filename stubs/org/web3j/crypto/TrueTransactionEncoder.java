package org.web3j.crypto;

import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Bytes;
import org.web3j.utils.Numeric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the TrueChain addition to web3j: signs a fee-payer transaction, EIP-155 style.
 * The encoding is ours (only the stand-in servers read it):
 * <ul>
 * <li>Fields, in this order: nonce, gasPrice, gasLimit, to, value, data, payment, fee. Numbers are
 * RLP strings of their minimal big-endian bytes (0 is empty); to and payment are their 20 bytes
 * (empty for ""); data is its bytes.</li>
 * <li>The sender signs keccak(rlp[fields..., chainId, 0, 0]); the sent form is
 * rlp[fields..., v, r, s] with v = recId + 35 + 2 * chainId and leading zero bytes of v, r, s
 * dropped.</li>
 * <li>The payer signs keccak(rlp[fields..., v, r, s, chainId, 0, 0]) with the chain id of the
 * sender's v; the cosigned form is rlp[fields..., v, r, s, pv, pr, ps], pv like v
 * (com.lorvivio.stub.TrueTransactions.cosign).</li>
 * <li>fee is carried and signed; the stand-in chain charges nothing for it (every caller passes
 * 0). The payer pays gasUsed * gasPrice.</li>
 * </ul>
 */
public class TrueTransactionEncoder {

    public static byte[] signMessage(TrueRawTransaction transaction, long chainId, Credentials credentials) {
        List<RlpType> fields = Arrays.asList(
                RlpString.create(transaction.getNonce()),
                RlpString.create(transaction.getGasPrice()),
                RlpString.create(transaction.getGasLimit()),
                RlpString.create(Numeric.hexStringToByteArray(transaction.getTo())),
                RlpString.create(transaction.getValue()),
                RlpString.create(Numeric.hexStringToByteArray(transaction.getData())),
                RlpString.create(Numeric.hexStringToByteArray(transaction.getPayment())),
                RlpString.create(transaction.getFee()));
        return RlpEncoder.encode(new RlpList(appendSignature(fields, chainId, credentials)));
    }

    /**
     * Returns the values followed by v, r, s of the signature of keccak(rlp[values..., chainId, 0, 0]).
     */
    public static List<RlpType> appendSignature(List<RlpType> values, long chainId, Credentials credentials) {
        List<RlpType> unsigned = new ArrayList<>(values);
        unsigned.add(RlpString.create(chainId));
        unsigned.add(RlpString.create(0));
        unsigned.add(RlpString.create(0));
        Sign.SignatureData signature = TransactionEncoder.createEip155SignatureData(
                Sign.signMessage(RlpEncoder.encode(new RlpList(unsigned)), credentials.getEcKeyPair()), chainId);
        List<RlpType> signed = new ArrayList<>(values);
        signed.add(RlpString.create(Bytes.trimLeadingZeroes(signature.getV())));
        signed.add(RlpString.create(Bytes.trimLeadingZeroes(signature.getR())));
        signed.add(RlpString.create(Bytes.trimLeadingZeroes(signature.getS())));
        return signed;
    }
}
