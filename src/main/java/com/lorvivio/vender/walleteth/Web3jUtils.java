/*
 * Wraps two JSON-RPC clients, one for the True chain and one for Ethereum, to read balances, token
 * decimals, gas prices and transaction status, and to build, sign and send transfers and burn
 * calls. Most work enters through DoSync, which picks a branch from the Web3jSyncType value on a
 * new thread and hands the result to a Web3jResultIF callback. Requests carry their inputs as a
 * String array built by a Make* helper, and a varargs overload unpacks it by position. That
 * overload converts the strings to BigInteger values, fetches a nonce where needed, signs with
 * credentials that WalletCommon returns for the password, and then either sends the transaction or
 * returns the signed hex. The singleton and its two clients are shared by every request.
 */
package com.lorvivio.vender.walleteth;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lorvivio.data.CommonData;
import com.lorvivio.utils.ZDateUtils;
import com.lorvivio.vender.walletcom.WalletCommon;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.TrueRawTransaction;
import org.web3j.crypto.TrueTransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthGetBalance;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;
import org.web3j.protocol.core.methods.response.EthGetTransactionReceipt;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.core.methods.response.EthSendTrueTransaction;
import org.web3j.protocol.core.methods.response.EthTransaction;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

public class Web3jUtils {
    /**
     * Each constant selects one DoSync branch. Constants whose name contains Eth use the Ethereum
     * client, signTx uses no client, and the rest use the True client.
     */
    public enum Web3jSyncType {
        getBlance,
        getBlanceEth,
        getERC20Balance,
        getERC20BalanceEth,
        getErc20Decimals,
        getErc20DecimalsEth,
        sendTransfer,
        sendTransferEth,
        sendTransferErc20,
        sendTransferEthErc20,
        getTrueTxResult,
        getEthTxResult,
        signTx,
        getTrueGasPrice,
        getEthGasPrice,
        signTrueGasTransfer,
        sendTransferPayment,
        sendExchangeBurn,
        signTrueGasExchangeBurn
    }

    /**
     * The static endpoints are read from CommonData once, when the class loads, so later changes
     * there do not reach the clients built below.
     */
    public static String UriWeb3jTrue = CommonData.getInstance().getTRUE();
    public static String UriWeb3jEth = CommonData.getInstance().getETH();
    /**
     * The signing methods use this same value as an int literal chain id for the True chain.
     */
    public static String TrueChainIdMain = "19330";

    /**
     * One HttpService per chain is built with the singleton, and every request and worker thread
     * goes through it.
     */
    private Web3j web3jTrue = Web3j.build(new HttpService(UriWeb3jTrue));
    private Web3j web3jEth = Web3j.build(new HttpService(UriWeb3jEth));
    private String TAG = "Web3jUtils";

    /**
     * Created lazily by getInstance on its first call.
     */
    private static Web3jUtils self = null;

    public static Web3jUtils getInstance() {
        if (self == null) {
            self = new Web3jUtils();
        }
        return self;
    }

    /**
     * Each request runs on its own new thread, and the callback fires on that worker thread, never
     * on the caller's. If an exception is caught, no callback is made at all, except for the four
     * sendTransfer* cases, sendExchangeBurn and signTrueGasExchangeBurn, which report the string
     * "Error", and signTrueGasTransfer and sendTransferPayment, which report null, as their
     * receivers take a String for a signed transaction. The order of `params` must match the
     * matching Make* helper.
     */
    public void DoSync(Web3jSyncType syncType, Object tagObj, Web3jResultIF callback, String... params) {
        // The worker thread is started and never joined, so DoSync returns before any RPC call is
        // made.
        new Thread(() -> {
            switch (syncType) {
                // params[0] is the wallet address, with or without the 0x prefix. The result is a
                // plain decimal string in whole coins.
                case getBlance:
                    try {
                        String balance = getBalance(params[0], web3jTrue);
                        callback.Web3jResult(syncType, tagObj, balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case getBlanceEth:
                    try {
                        String balance = getBalance(params[0], web3jEth);
                        callback.Web3jResult(syncType, tagObj, balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // params[0] is the wallet address and params[1] is the token contract, both
                // prefixed with 0x if needed.
                case getERC20Balance:
                    try {
                        String balance = getERC20Balance(params[0], params[1], web3jTrue);
                        callback.Web3jResult(syncType, tagObj, balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case getERC20BalanceEth:
                    try {
                        String balance = getERC20Balance(params[0], params[1], web3jEth);
                        callback.Web3jResult(syncType, tagObj, balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Takes the seven strings in MakeTransferParam order. The response object is
                // passed on as it is, so an error reported inside it by the node still arrives as
                // a result and not as "Error".
                case sendTransfer:
                    try {
                        EthSendTransaction ethSendTransaction = TransferTo(web3jTrue, true, params);
                        callback.Web3jResult(syncType, tagObj, ethSendTransaction);
                    } catch (Exception e) {
                        callback.Web3jResult(syncType, tagObj, "Error");
                        e.printStackTrace();
                    }
                    break;

                case sendTransferEth:
                    try {
                        EthSendTransaction ethSendTransaction = TransferTo(web3jEth, false, params);
                        callback.Web3jResult(syncType, tagObj, ethSendTransaction);
                    } catch (Exception e) {
                        callback.Web3jResult(syncType, tagObj, "Error");
                        e.printStackTrace();
                    }
                    break;

                // Takes the eight strings in MakeTransferERC20Param order, and the eighth is the
                // token contract.
                case sendTransferErc20:
                    try {
                        EthSendTransaction ethSendTransaction = TransferERC20To(web3jTrue, true, params);
                        callback.Web3jResult(syncType, tagObj, ethSendTransaction);
                    } catch (Exception e) {
                        callback.Web3jResult(syncType, tagObj, "Error");
                        e.printStackTrace();
                    }
                    break;

                case sendTransferEthErc20:
                    try {
                        EthSendTransaction ethSendTransaction = TransferERC20To(web3jEth, false, params);
                        callback.Web3jResult(syncType, tagObj, ethSendTransaction);
                    } catch (Exception e) {
                        callback.Web3jResult(syncType, tagObj, "Error");
                        e.printStackTrace();
                    }
                    break;

                case getTrueTxResult:
                    // GetTxStatus handles its exceptions itself, so the callback may receive null
                    // here.
                    callback.Web3jResult(syncType, tagObj, GetTxStatus(web3jTrue, params[0]));
                    break;

                case getEthTxResult:
                    // Works like getTrueTxResult but through the Ethereum client.
                    callback.Web3jResult(syncType, tagObj, GetTxStatus(web3jEth, params[0]));
                    break;

                // Takes the nine strings in MakeSignTx order. No RPC call is made, and on failure
                // no callback fires.
                case signTx:
                    try {
                        String txData = SignTx(params);
                        callback.Web3jResult(syncType, tagObj, txData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The decimals count reaches the callback as a boxed Integer.
                case getErc20Decimals:
                    try {
                        int decimals = getERC20Decimals(params[0], params[1], web3jTrue);
                        callback.Web3jResult(syncType, tagObj, decimals);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case getErc20DecimalsEth:
                    try {
                        int decimals = getERC20Decimals(params[0], params[1], web3jEth);
                        callback.Web3jResult(syncType, tagObj, decimals);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // getTrueGasPrice catches its own errors, so this branch always calls back with
                // either the node's price or the fallback value.
                case getTrueGasPrice:
                    callback.Web3jResult(syncType, tagObj, getTrueGasPrice());
                    break;

                case getEthGasPrice:
                    callback.Web3jResult(syncType, tagObj, getEthGasPrice());
                    break;

                // Takes the eleven strings in MakeSignTrueGasTransfer order. The result is signed
                // hex and is not sent.
                case signTrueGasTransfer:
                    try {
                        String txData = SignTrueGasTransfer(web3jTrue, params);
                        callback.Web3jResult(Web3jSyncType.signTrueGasTransfer, tagObj, txData);
                    } catch (Exception e) {
                        callback.Web3jResult(Web3jSyncType.signTrueGasTransfer, tagObj, null);
                        e.printStackTrace();
                    }
                    break;

                // params[0] must already be a signed, hex-encoded transaction. No other entry is
                // read.
                case sendTransferPayment:
                    try {
                        EthSendTrueTransaction ethSendTrueTransaction = SendTransferPayment(web3jTrue, params);
                        callback.Web3jResult(Web3jSyncType.sendTransferPayment, tagObj, ethSendTrueTransaction);
                    } catch (Exception e) {
                        callback.Web3jResult(Web3jSyncType.sendTransferPayment, tagObj, null);
                        e.printStackTrace();
                    }
                    break;

                // Takes eight strings in the same order as MakeTransferERC20Param, and the fourth
                // one is the burn address written into the call data.
                case sendExchangeBurn:
                    try {
                        EthSendTransaction ethSendTransaction = SendExchangeBurn(web3jTrue, params);
                        callback.Web3jResult(syncType, tagObj, ethSendTransaction);
                    } catch (Exception e) {
                        // These cases and the transfers report a failure, so their receivers must
                        // check whether the result is the "Error" string or the expected type.
                        callback.Web3jResult(syncType, tagObj, "Error");
                        e.printStackTrace();
                    }
                    break;

                // Takes eleven strings in MakeSignTrueGasTransfer order, and the fourth one is the
                // token contract.
                case signTrueGasExchangeBurn:
                    try {
                        String txData = SignTrueGasExchangeBurn(web3jTrue, params);
                        callback.Web3jResult(Web3jSyncType.signTrueGasExchangeBurn, tagObj, txData);
                    } catch (Exception e) {
                        callback.Web3jResult(syncType, tagObj, "Error");
                        e.printStackTrace();
                    }
                    break;
            }
        }).start();
    }

    /**
     * Reads the native balance at the latest block and always scales it by 18 decimals. For
     * example, 1500000000000000000 becomes "1.500000000000000000".
     */
    private String getBalance(String wallet, Web3j web3j) throws IOException {
        if (!wallet.startsWith("0x")) {
            wallet = "0x" + wallet;
        }
        EthGetBalance ethGetBalance = web3j.ethGetBalance(wallet, DefaultBlockParameterName.LATEST).send();
        String balance = toDecimal(18, ethGetBalance.getBalance());
        Log.d(TAG,"getBalance balance : "+ balance);
        return balance;
    }

    /**
     * Builds 10^decimals as a string of a 1 followed by zeros, then divides the raw value by it. A
     * decimals value of 0 or less leaves the divisor at 1.
     */
    public String toDecimal(int decimals, BigInteger rawBalance) {
        StringBuilder unit = new StringBuilder("1");
        for (int i = 0; i < decimals; i++) {
            unit.append("0");
        }
        BigDecimal rawDecimal = new BigDecimal(rawBalance);
        // The scale is fixed at 18 digits and rounds down, so every result shows 18 fraction
        // digits. For example, decimals 6 and raw 2500000 give "2.500000000000000000". Tokens with
        // more than 18 decimals lose their lowest digits.
        BigDecimal decimalBalance = rawDecimal.divide(new BigDecimal(unit.toString()),18, BigDecimal.ROUND_DOWN);
        return decimalBalance.toPlainString();
    }


    private String getERC20BalanceTmp(String wallet, String contract, Web3j web3j) throws ExecutionException, InterruptedException {
        if (!wallet.startsWith("0x")) {
            wallet = "0x" + wallet;
        }
        if (!contract.startsWith("0x")) {
            contract = "0x" + contract;
        }

        // Uses the same balanceOf request shape as getERC20Balance, built with mutable lists.
        List<Type> inputParameters = new ArrayList<>();
        List<TypeReference<?>> outputParameters = new ArrayList<>();

        Address from = new Address(wallet);
        inputParameters.add(from);

        TypeReference typeReference = new TypeReference() {
            @Override
            public int compareTo(@NonNull Object o) {
                return 0;
            }
        };

        outputParameters.add(typeReference);

        Function function = new Function("balanceOf", inputParameters, outputParameters);
        String data = FunctionEncoder.encode(function);
        Transaction transaction = Transaction.createEthCallTransaction(wallet, contract, data);
        EthCall ethCall;
        // An IOException from the call is caught and leaves the balance at zero before it is
        // formatted.
        BigInteger balanceValue = BigInteger.ZERO;
        try {
            ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).send();
            List<Type> results = FunctionReturnDecoder.decode(ethCall.getValue(), function.getOutputParameters());
            balanceValue = (BigInteger) results.get(0);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return toDecimal(getERC20Decimals(wallet, contract, web3j), balanceValue);
    }

    /**
     * Makes two eth_call round trips: first decimals(), then balanceOf(wallet). The raw balance is
     * scaled by the token's own decimals through toDecimal.
     */
    private String getERC20Balance(String wallet, String contract, Web3j web3j) throws ExecutionException, InterruptedException {
        if (!wallet.startsWith("0x")) {
            wallet = "0x" + wallet;
        }
        if (!contract.startsWith("0x")) {
            contract = "0x" + contract;
        }
        int decimals = getERC20Decimals(wallet, contract, web3j);

        Function function = new Function("balanceOf",
                Collections.singletonList(new Address(wallet)),
                Collections.singletonList(new TypeReference<Uint256>() {
                })
        );
        String data = FunctionEncoder.encode(function);

        Transaction transaction = Transaction.createEthCallTransaction(wallet, contract, data);
        // sendAsync().get() blocks this thread just as send() would, and any failure comes wrapped
        // in ExecutionException.
        EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();

        List<Type> results = FunctionReturnDecoder.decode(ethCall.getValue(), function.getOutputParameters());
        // If the contract returns no data, the decoded list is empty and get(0) throws. In DoSync
        // that means no callback.
        Type type = results.get(0);
        Uint256 uint256 = (Uint256) type;
        String retVal = toDecimal(decimals, uint256.getValue());
        Log.d(TAG,"getERC20Balance balance : "+retVal);
        return retVal;
    }

    /**
     * Counts transactions at the PENDING block, so transactions still waiting to be mined are
     * included. A second send from the same wallet then gets the next nonce, not a repeat.
     */
    private BigInteger getNonce(String wallet, Web3j web3j) throws IOException {
        if (!wallet.startsWith("0x")) {
            wallet = "0x" + wallet;
        }
        EthGetTransactionCount ethGetTransactionCount = web3j
                .ethGetTransactionCount(wallet, DefaultBlockParameterName.PENDING).send();
        // next available nonce
        BigInteger nonce = ethGetTransactionCount.getTransactionCount();
        return nonce;
    }

    /**
     * Queries the node for the nonce, signs a plain value transfer and submits it. mainTrue
     * selects chain id 19330, otherwise 1, so the signature holds only on that chain. The returned
     * EthSendTransaction may hold an RPC error instead of a hash.
     */
    private EthSendTransaction TransferTo(String password, String keystorePath, String from, String to, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, Web3j web3j, boolean mainTrue) throws Exception {
        if (!from.startsWith("0x")) {
            from = "0x" + from;
        }
        if (!to.startsWith("0x")) {
            to = "0x" + to;
        }
        BigInteger nonce = getNonce(from, web3j);

        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);

        // create our transaction
        RawTransaction rawTransaction = RawTransaction.createEtherTransaction(
                nonce, gasPrice, gasLimit, to, amount);

        // sign & send our transaction
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, mainTrue ? 19330 : 1, credentials);
        String hexValue = Numeric.toHexString(signedMessage);
        // Submission returns as soon as the node accepts or rejects the raw transaction. It does
        // not wait for mining.
        EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).send();

        return ethSendTransaction;
    }

    private EthSendTransaction TransferTo(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, Web3j web3j, boolean mainTrue) throws Exception {
        if (!from.startsWith("0x")) {
            from = "0x" + from;
        }
        if (!to.startsWith("0x")) {
            to = "0x" + to;
        }

        // The amount is given in whole coins and becomes wei; "0.5" gives 500000000000000000. Gas
        // price and limit use the WEI unit, so they stay as they are, and any fraction is dropped
        // by toBigInteger.
        BigInteger amountWei = Convert.toWei(amount, Convert.Unit.ETHER).toBigInteger();
        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();

        return TransferTo(password, keystorePath, from, to, amountWei, gasPriceWei, gasLimitWei, web3j, mainTrue);
    }

    /**
     * If fewer than seven strings are given, indexing throws, which DoSync reports as "Error".
     */
    private EthSendTransaction TransferTo(Web3j web3j, boolean mainTrue, String... params) throws Exception {
        return TransferTo(params[0], params[1], params[2], params[3], params[4], params[5], params[6], web3j, mainTrue);
    }

    /**
     * The order here is the order that TransferTo reads by index. Changing one means changing the
     * other.
     */
    public String[] MakeTransferParam(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit) {
        return new String[]{password, keystorePath, from, to, amount, gasPrice, gasLimit};
    }

    /**
     * ABI-encodes transfer(address,uint256) as a 4-byte selector and two 32-byte words, a
     * 138-character hex string including 0x. The Bool output type does not affect the encoding.
     */
    private static String createTokenTransferData(String to, BigInteger amount) {
        List<Type> params = Arrays.asList(new Address(to), new Uint256(amount));
        List<TypeReference<?>> typeReferences = Arrays.asList(
                new TypeReference<Bool>() {
                }
        );
        Function function = new Function("transfer", params, typeReferences);
        return FunctionEncoder.encode(function);
    }

    /**
     * Has the same seven entries as MakeTransferParam, then the token contract as the eighth.
     */
    public String[] MakeTransferERC20Param(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, String contract) {
        return new String[]{password, keystorePath, from, to, amount, gasPrice, gasLimit, contract};
    }

    /**
     * The transaction goes to the token contract with zero native value. The recipient and amount
     * travel only inside the transfer call data. contractAddress is not given a 0x prefix here.
     */
    private EthSendTransaction TransferERC20To(String password, String keystorePath, String from, String to, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, String contractAddress, boolean mainTrue, Web3j web3j) throws Exception {
        if (!from.startsWith("0x")) {
            from = "0x" + from;
        }
        if (!to.startsWith("0x")) {
            to = "0x" + to;
        }
        BigInteger nonce = getNonce(from, web3j);

        // The amount must already be in the token's base units at this point.
        String data = createTokenTransferData(to, amount);

        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);

        // create our transaction
        RawTransaction rawTransaction = RawTransaction.createTransaction(
                nonce, gasPrice, gasLimit, contractAddress, data);

        // sign & send our transaction
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, mainTrue ? 19330 : 1, credentials);
        String hexValue = Numeric.toHexString(signedMessage);
        EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).send();

        return ethSendTransaction;
    }

    /**
     * The decimals lookup uses `from` before it is prefixed, because getERC20Decimals adds the
     * prefix to its own copy. Scaling drops digits beyond the token's decimals: with 6 decimals,
     * "1.2345678" becomes 1234567.
     */
    private EthSendTransaction TransferERC20To(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, String contractAddress, boolean mainTrue, Web3j web3j) throws Exception {
        BigInteger decimals = BigInteger.valueOf(getERC20Decimals(from, contractAddress, web3j));

        if (!from.startsWith("0x")) {
            from = "0x" + from;
        }
        if (!to.startsWith("0x")) {
            to = "0x" + to;
        }

        // The amount is scaled by the token's own decimals. For example, 6 decimals turn "2.5"
        // into 2500000.
        BigInteger amountWei = new BigDecimal(amount).movePointRight(decimals.intValue()).toBigInteger();
        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();

        return TransferERC20To(password, keystorePath, from, to, amountWei, gasPriceWei, gasLimitWei, contractAddress, mainTrue, web3j);
    }

    /**
     * The eight strings are read by index in MakeTransferERC20Param order.
     */
    private EthSendTransaction TransferERC20To(Web3j web3j, boolean mainTrue, String... params) throws Exception {
        return TransferERC20To(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], mainTrue, web3j);
    }

    /**
     * Makes three RPC calls in order: the transaction by hash, its block, and its receipt. The
     * node's Transaction object is returned with its creates and gas fields overwritten for
     * display.
     */
    private org.web3j.protocol.core.methods.response.Transaction GetTxStatus(Web3j web3j, String txhash) {
        org.web3j.protocol.core.methods.response.Transaction retTxResult = null;
        try {
            EthTransaction ethTransaction = web3j.ethGetTransactionByHash(txhash).send();
            // The block is fetched only to read its timestamp. That timestamp is in seconds, and it
            // is formatted in UTC+8 to match the suffix, e.g. 1600000000 gives
            // "2020-09-13 20:26:40 +0800".
            EthBlock ethBlock = web3j.ethGetBlockByHash(ethTransaction.getResult().getBlockHash(), true).send();

            retTxResult = ethTransaction.getResult();

            String timeStr = ZDateUtils.getTimeLocal(ethBlock.getBlock().getTimestamp().longValue()) + " +0800";
            retTxResult.setCreates(timeStr);//使用建立日期來傳送

            EthGetTransactionReceipt ethGetTransactionReceipt = web3j.ethGetTransactionReceipt(txhash).send();

            TransactionReceipt transactionReceipt = ethGetTransactionReceipt.getTransactionReceipt().get();

            BigInteger gas = transactionReceipt.getGasUsed();

            // gasUsed is written as 0x-prefixed hex to match the quantity format of the gas field.
            // For example, 21000 becomes "0x5208".
            String hexString = gas.toString(16);

            retTxResult.setGas("0x"+hexString);

        } catch (Exception e) {
            // If a call fails, or the hash is unknown or not yet mined, the result is null when
            // that happened before the assignment above, or partly filled (time set, gas
            // unchanged) when the receipt fetch failed or found no receipt.
            e.printStackTrace();
        }

        return retTxResult;
    }

    /**
     * Fetches a nonce, builds transfer call data with contractAddress as the recipient, and signs
     * a TrueRawTransaction addressed to `to` with zero value. The extra gas amount and init
     * contract go in unchanged. Nothing is sent; the caller gets the signed hex.
     */
    private String SignTrueGasTransfer(String password, String keystorePath, String from, String to, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, int trueChainId, BigInteger trueDefaultGasAmount, String trueInitContract, String contractAddress, Web3j web3j) throws Exception {
        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);
        BigInteger nonce = getNonce(from, web3j);
        String data = createTokenTransferData(contractAddress, amount);

        TrueRawTransaction trueRawTransaction = TrueRawTransaction.createTransaction(
                nonce, gasPrice, gasLimit, to, new BigInteger("0"), data, trueDefaultGasAmount, trueInitContract);

        byte[] signedMessage = TrueTransactionEncoder.signMessage(trueRawTransaction, trueChainId, credentials);
        String hexValue = Numeric.toHexString(signedMessage);
        return hexValue;
    }

    /**
     * The fifth string is parsed as an integer and becomes the token amount, the sixth becomes the
     * gas price, and the seventh becomes the gas limit. None of them is scaled, so all three must
     * already be in base units, e.g. "1000" means 1000 base units.
     */
    private String SignTrueGasTransfer(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, String trueChainId, String trueDefaultGasAmount, String trueInitContract, String strContractAddress, Web3j web3j) throws Exception {
        BigInteger amountValue = new BigInteger(amount);
        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();
        // Parsed as a base-10 integer. A non-numeric value throws NumberFormatException, as does a
        // non-numeric chain id below.
        BigInteger trueDefaultGasAmountValue = new BigInteger(trueDefaultGasAmount);

        return SignTrueGasTransfer(password, keystorePath, from, to, amountValue, gasPriceWei, gasLimitWei, Integer.valueOf(trueChainId), trueDefaultGasAmountValue, trueInitContract, strContractAddress, web3j);
    }

    /**
     * The eleven strings are read by index in MakeSignTrueGasTransfer order.
     */
    public String SignTrueGasTransfer(Web3j web3j, String... params) throws Exception {
        return SignTrueGasTransfer(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9], params[10], web3j);
    }

    /**
     * The positions here must match the indexes that the varargs SignTrueGasTransfer reads.
     */
    public String[] MakeSignTrueGasTransfer(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, String trueChainId, String trueDefaultGasAmount, String trueInitContract, String strContractAddress) {
        return new String[]{password, keystorePath, from, to, amount, gasPrice, gasLimit, trueChainId, trueDefaultGasAmount, trueInitContract, strContractAddress};
    }

    /**
     * Makes no RPC call. The nonce and chain id come from the caller, so the result depends only
     * on the inputs and the credentials.
     */
    private String SignTx(String password, String keystorePath, String from, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, int chainId, BigInteger nonce, String to) throws Exception {
        if (!from.startsWith("0x")) {
            from = "0x" + from;
        }
        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);

        // create our transaction
        RawTransaction rawTransaction = RawTransaction.createTransaction(
                nonce, gasPrice, gasLimit, from, amount, to);

        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, chainId, credentials);
        String hexValue = Numeric.toHexString(signedMessage);
        return hexValue;
    }

    /**
     * The amount is converted from whole coins to wei, and the nonce is parsed as a base-10
     * integer.
     */
    private String SignTx(String password, String keystorePath, String from, String amount, String gasPrice, String gasLimit, String chainId, String nonceStr, String to) throws Exception {
        BigInteger amountWei = Convert.toWei(amount, Convert.Unit.ETHER).toBigInteger();
        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();
        BigInteger nonce = new BigInteger(nonceStr);

        return SignTx(password, keystorePath, from, amountWei, gasPriceWei, gasLimitWei, Integer.valueOf(chainId), nonce, to);
    }

    /**
     * The nine strings are read by index in MakeSignTx order.
     */
    public String SignTx(String... params) throws Exception {
        return SignTx(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8]);
    }

    public String[] MakeSignTx(String password, String keystorePath, String from, String amount, String gasPrice, String gasLimit, String chainId, String nonce, String to) {
        return new String[]{password, keystorePath, from, amount, gasPrice, gasLimit, chainId, nonce, to};
    }

    /**
     * Makes no RPC call, so any nonce or gas values come from the caller. The result is signed
     * with TrueTransactionEncoder for the given chain id and returned as hex.
     */
    private String PaymentSignTx(String password, String keystorePath, String from, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, int chainId, BigInteger trueDefaultGasAmount, String trueInitContract, String contractAddress) throws Exception {
        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);

        // create our transaction
        TrueRawTransaction trueRawTransaction = TrueRawTransaction.createTransaction(
                trueDefaultGasAmount, gasPrice, gasLimit, from, amount, trueInitContract, new BigInteger("0"), contractAddress);

        byte[] signedMessage = TrueTransactionEncoder.signMessage(trueRawTransaction, chainId, credentials);

        String hexValue = Numeric.toHexString(signedMessage);
        return hexValue;
    }

    private String PaymentSignTx(String password, String keystorePath, String from, String amount, String gasPrice, String gasLimit, String chainId, String trueDefaultGasAmount, String trueInitContract, String contractAddress) throws Exception {
        // As in SignTx, the amount is in whole coins and becomes wei, for example "1" becomes
        // 1000000000000000000.
        BigInteger amountWei = Convert.toWei(amount, Convert.Unit.ETHER).toBigInteger();
        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();
        BigInteger trueDefaultGasAmountValue = new BigInteger(trueDefaultGasAmount);
        return PaymentSignTx(password, keystorePath, from, amountWei, gasPriceWei, gasLimitWei, Integer.valueOf(chainId), trueDefaultGasAmountValue, trueInitContract, contractAddress);
    }

    /**
     * The ten strings are read by index in MakePaymentSignTx order. DoSync has no branch for this
     * method, so callers invoke it directly.
     */
    public String PaymentSignTx(String... params) throws Exception {
        return PaymentSignTx(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9]);
    }

    public String[] MakePaymentSignTx(String password, String keystorePath, String from, String amount, String gasPrice, String gasLimit, String chainId, String trueDefaultGasAmount, String trueInitContract, String contractAddress) {
        return new String[]{password, keystorePath, from, amount, gasPrice, gasLimit, chainId, trueDefaultGasAmount, trueInitContract, contractAddress};
    }

    public EthSendTrueTransaction SendTransferPayment(Web3j web3j, String... params) throws Exception {
        // Uses the True-specific raw send call, which returns EthSendTrueTransaction rather than
        // EthSendTransaction.
        EthSendTrueTransaction ethSendTrueTransaction = web3j.ethSendTrueRawTransaction(params[0]).send();
        return ethSendTrueTransaction;
    }

    /**
     * Calls decimals() with no inputs and decodes the reply as Uint256. The ABI pads any uint to
     * 32 bytes, so a uint8 result decodes too. intValue keeps only the low 32 bits. Each balance,
     * token transfer and burn that uses it adds one eth_call round trip.
     */
    private int getERC20Decimals(String wallet, String contract, Web3j web3j) throws ExecutionException, InterruptedException {
        if (!wallet.startsWith("0x")) {
            wallet = "0x" + wallet;
        }
        if (!contract.startsWith("0x")) {
            contract = "0x" + contract;
        }

        Function function = new Function("decimals",
                Collections.emptyList(),
                Collections.singletonList(new TypeReference<Uint256>() {
                })
        );
        String data = FunctionEncoder.encode(function);

        Transaction transaction = Transaction.createEthCallTransaction(wallet, contract, data);
        EthCall ethCall = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).sendAsync().get();

        List<Type> results = FunctionReturnDecoder.decode(ethCall.getValue(), function.getOutputParameters());
        Type type = results.get(0);
        Uint256 uint256 = (Uint256) type;
        int retVal = uint256.getValue().intValue();
        Log.d(TAG,"getERC20Decimals decimals : "+retVal);
        return retVal;
    }

    /**
     * ABI-encodes burn(address,uint256) with the same 138-character layout as
     * createTokenTransferData.
     */
    public static String createExchangBurnData(String burnAddressTo, BigInteger amount) {
        List<Type> params = Arrays.asList(new Address(burnAddressTo), new Uint256(amount));
        List<TypeReference<?>> typeReferences = Arrays.asList(
                new TypeReference<Bool>() {
                }
        );
        Function function = new Function("burn", params, typeReferences);
        return FunctionEncoder.encode(function);
    }

    /**
     * The eight strings are read by index: password, keystore path, from, burn address, amount,
     * gas price, gas limit, contract.
     */
    private EthSendTransaction SendExchangeBurn(Web3j web3j, String... params) throws Exception {
        return SendExchangeBurn(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], web3j);
    }

    /**
     * The amount is converted as whole coins, always times 10^18, so "2" becomes
     * 2000000000000000000. The transaction goes to contractAddress with zero value and is signed
     * with the fixed chain id 19330, whichever client is passed in.
     */
    private EthSendTransaction SendExchangeBurn(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, String contractAddress, Web3j web3j) throws Exception {
        if (!from.startsWith("0x")) {
           from = "0x" + from;
        }
        if (!to.startsWith("0x")) {
            to = "0x" + to;
        }
        BigInteger nonce = getNonce(from, web3j);

        BigInteger amountWei = Convert.toWei(amount, Convert.Unit.ETHER).toBigInteger();
        String data = createExchangBurnData(to, amountWei);

        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);

        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();

        // create our transaction
        RawTransaction rawTransaction = RawTransaction.createTransaction(
                nonce, gasPriceWei, gasLimitWei, contractAddress, data);

        // sign & send our transaction
        byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, 19330, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        // Like the transfers, this returns after submission. The node's error, if any, sits inside
        // the response.
        EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).send();

        return ethSendTransaction;
    }

    /**
     * The amount stays a string here, because it is scaled later by the token's decimals and not
     * as whole coins.
     */
    private String SignTrueGasExchangeBurn(String password, String keystorePath, String from, String to, String amount, String gasPrice, String gasLimit, String trueChainId, String trueDefaultGasAmount, String trueInitContract, String strContractAddress, Web3j web3j) throws Exception {
        BigInteger gasPriceWei = Convert.toWei(gasPrice, Convert.Unit.WEI).toBigInteger();
        BigInteger gasLimitWei = Convert.toWei(gasLimit, Convert.Unit.WEI).toBigInteger();
        return SignTrueGasExchangeBurn(password, keystorePath, from, to, amount, gasPriceWei, gasLimitWei, Integer.valueOf(trueChainId), new BigInteger(trueDefaultGasAmount), trueInitContract, strContractAddress, web3j);
    }

    /**
     * The eleven strings are read by index in MakeSignTrueGasTransfer order, with the fourth being
     * the token contract.
     */
    public String SignTrueGasExchangeBurn(Web3j web3j, String... params) throws Exception {
        return SignTrueGasExchangeBurn(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9], params[10], web3j);
    }

    /**
     * Fetches a nonce and the token's decimals, then signs burn call data naming `from` with the
     * scaled amount. The TrueRawTransaction is addressed to toToken with zero value. The signed
     * hex is returned and not sent.
     */
    private String SignTrueGasExchangeBurn(String password, String keystorePath, String from, String toToken, String amount, BigInteger gasPriceWei, BigInteger gasLimitWei, int iTrueChainId, BigInteger trueDefaultGasAmountWei, String trueInitContract, String strContractAddress, Web3j web3j) throws Exception {
        Credentials credentials = WalletCommon.getInstance().getEthCredentials(password);

        BigInteger nonce = getNonce(from, web3j);

        BigInteger decimals = BigInteger.valueOf(getERC20Decimals(from, toToken, web3j));
        // Scaling drops digits beyond the token's decimals. With 18 decimals, "0.5" gives
        // 500000000000000000.
        BigInteger amountWei = new BigDecimal(amount).movePointRight(decimals.intValue()).toBigInteger();

        String data = createExchangBurnData(from, amountWei);

        // create our transaction
        TrueRawTransaction trueRawTransaction = TrueRawTransaction.createTransaction(
                nonce, gasPriceWei, gasLimitWei, toToken, new BigInteger("0"), data, trueDefaultGasAmountWei, trueInitContract);

        byte[] signedMessage = TrueTransactionEncoder.signMessage(trueRawTransaction, iTrueChainId, credentials);
        String hexValue = Numeric.toHexString(signedMessage);
        return hexValue;
    }

    /**
     * Runs on the caller's thread, unlike DoSync. Any exception, including Android's
     * NetworkOnMainThreadException on the main thread, gives null. A transaction that is not yet
     * mined gives a response whose receipt is empty.
     */
    public EthGetTransactionReceipt getTrueTransferResult(String hash) {
        EthGetTransactionReceipt ethGetTransactionReceipt = null;
        try {
            ethGetTransactionReceipt = web3jTrue.ethGetTransactionReceipt(hash).send();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ethGetTransactionReceipt;
    }

    public EthGetTransactionReceipt getEthTransferResult(String hash) {
        EthGetTransactionReceipt ethGetTransactionReceipt = null;
        try {
            ethGetTransactionReceipt = web3jEth.ethGetTransactionReceipt(hash).send();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ethGetTransactionReceipt;
    }

    /**
     * Returns the node's current price in wei. If the call fails, it falls back to 2000000 wei.
     */
    public BigInteger getTrueGasPrice() {
        BigInteger gasPrice = new BigInteger("2000000");
        try {
            gasPrice = web3jTrue.ethGasPrice().send().getGasPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gasPrice;
    }

    /**
     * Same as getTrueGasPrice on the Ethereum client, with a fallback of 1000000000 wei, which is
     * 1 gwei.
     */
    public BigInteger getEthGasPrice() {
        BigInteger gasPrice = new BigInteger("1000000000");
        try {
            gasPrice = web3jEth.ethGasPrice().send().getGasPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gasPrice;
    }

    /**
     * Maps a decimals count to the Convert.Unit whose factor is 10 to that power. For example, 6
     * gives MWEI (10^6) and 18 gives ETHER. Any count not listed falls back to WEI, a factor of 1.
     */
    public Convert.Unit getUnit(int decimals) {
        switch (decimals) {
            case 1:
                return Convert.Unit.KWEI;
            case 3:
                return Convert.Unit.KWEI;
            case 6:
                return Convert.Unit.MWEI;
            case 9:
                return Convert.Unit.GWEI;
            case 12:
                return Convert.Unit.SZABO;
            case 15:
                return Convert.Unit.FINNEY;
            case 18:
                return Convert.Unit.ETHER;
            case 21:
                return Convert.Unit.KETHER;
            case 24:
                return Convert.Unit.METHER;
            case 27:
                return Convert.Unit.GETHER;
            default:
                return Convert.Unit.WEI;
        }
    }
}
