/*
 * Holds each chain only in memory, so every start goes back to the genesis.json state, and answers
 * only the RPC methods in call and the explorer paths in handle.
 */
package com.lorvivio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.web3j.crypto.Hash;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TrueChain and Ethereum nodes and their explorers, with state in memory while
 * it runs. Paths: /true/ and /eth/ take JSON-RPC (POST); GET /true/txs and /true/txs/token answer
 * TrueScan-style, GET /eth/api Etherscan-style (module=account, action=txlist | tokentx).
 * Every accepted transaction is mined at once in a block of its own. Start state comes from
 * genesis.json: per chain its chainId, gasPrice (wei), coin balances and ERC20 tokens, amounts in
 * whole coins or tokens.
 */
public class ChainServer {
    private static final String TRANSFER = "0xa9059cbb";
    private static final String BURN = "0x9dc29fac";
    private static final String ZERO_ADDRESS = "0x0000000000000000000000000000000000000000";
    private static final BigInteger COIN_GAS = BigInteger.valueOf(21000);
    private static final BigInteger TOKEN_GAS = BigInteger.valueOf(50000);

    private final HttpServer server;
    private final Map<String, Chain> chains = new HashMap<>();

    /** One chain's state; addresses are lower case with 0x. */
    private static class Chain {
        long chainId;
        BigInteger gasPrice;
        Map<String, BigInteger> balances = new HashMap<>();
        Map<String, Token> tokens = new HashMap<>();
        Map<String, BigInteger> nonces = new HashMap<>();
        List<Tx> txs = new ArrayList<>();
    }

    private static class Token {
        String name;
        int decimals;
        Map<String, BigInteger> balances = new HashMap<>();
    }

    /** A mined transaction; token, tokenTo and tokenValue are set for a token transfer or burn. */
    private static class Tx {
        String hash, from, to, data, blockHash, token, tokenTo;
        BigInteger nonce, value, gasLimit, gasPrice, gasUsed, tokenValue;
        long block, time;
    }

    private ChainServer(int port) throws IOException {
        JsonObject genesis = JsonParser.parseReader(new InputStreamReader(
                ChainServer.class.getResourceAsStream("genesis.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : genesis.keySet()) {
            JsonObject g = genesis.getAsJsonObject(name);
            Chain chain = new Chain();
            chain.chainId = g.get("chainId").getAsLong();
            chain.gasPrice = g.get("gasPrice").getAsBigInteger();
            readBalances(g.getAsJsonObject("balances"), 18, chain.balances);
            JsonObject tokens = g.getAsJsonObject("tokens");
            for (String contract : tokens.keySet()) {
                JsonObject t = tokens.getAsJsonObject(contract);
                Token token = new Token();
                token.name = t.get("name").getAsString();
                token.decimals = t.get("decimals").getAsInt();
                readBalances(t.getAsJsonObject("balances"), token.decimals, token.balances);
                chain.tokens.put(contract, token);
            }
            chains.put(name, chain);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ChainServer start(int port) {
        try {
            return new ChainServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void readBalances(JsonObject amounts, int decimals, Map<String, BigInteger> into) {
        for (String address : amounts.keySet()) {
            into.put(address, new BigDecimal(amounts.get(address).getAsString()).movePointRight(decimals).toBigIntegerExact());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/", 3);
        Chain chain = path.length > 1 ? chains.get(path[1]) : null;
        String rest = path.length > 2 ? path[2] : "";
        JsonElement reply;
        if (chain == null) {
            reply = null;
        } else if (exchange.getRequestMethod().equals("POST")) {
            reply = rpc(chain, JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
        } else {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            reply = rest.equals("txs") || rest.equals("txs/token") ? trueScan(chain, query, rest.equals("txs/token"))
                    : rest.equals("api") ? etherscan(chain, query) : null;
        }
        byte[] body = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8).toLowerCase() : "");
            }
        }
        return query;
    }

    // ---- JSON-RPC

    private JsonObject rpc(Chain chain, JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        reply.add("id", request.get("id"));
        try {
            JsonElement result = call(chain, request.get("method").getAsString(), request.getAsJsonArray("params"));
            reply.add("result", result == null ? JsonNull.INSTANCE : result);
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", -32000);
            error.addProperty("message", String.valueOf(e.getMessage()));
            reply.add("error", error);
        }
        return reply;
    }

    private JsonElement call(Chain chain, String method, JsonArray params) throws Exception {
        switch (method) {
            case "eth_gasPrice":
                return hex(chain.gasPrice);
            case "eth_getBalance":
                // The block argument in params is ignored, so the balance is always the current
                // one, unlike a node, which answers for the block asked.
                return hex(chain.balances.getOrDefault(lower(params.get(0).getAsString()), BigInteger.ZERO));
            case "eth_getTransactionCount":
                return hex(chain.nonces.getOrDefault(lower(params.get(0).getAsString()), BigInteger.ZERO));
            case "eth_call":
                return ethCall(chain, params.get(0).getAsJsonObject());
            case "eth_sendRawTransaction": {
                String raw = params.get(0).getAsString();
                SignedRawTransaction tx = (SignedRawTransaction) TransactionDecoder.decode(raw);
                Long chainId = tx.getChainId();
                if (chainId == null || chainId != chain.chainId) {
                    throw new Exception("invalid chain id");
                }
                String from = tx.getFrom().toLowerCase();
                return new JsonPrimitive(send(chain, raw, from, tx.getNonce(), tx.getGasPrice(), tx.getGasLimit(),
                        lower(tx.getTo()), tx.getValue(), tx.getData(), from));
            }
            case "eth_sendTrueRawTransaction": {
                String raw = params.get(0).getAsString();
                TrueTransactions.Decoded tx = TrueTransactions.decode(raw);
                if (tx.chainId != chain.chainId) {
                    throw new Exception("invalid chain id");
                }
                if (tx.payer == null || !tx.payer.equals(tx.payment)) {
                    throw new Exception("invalid payer signature");
                }
                return new JsonPrimitive(send(chain, raw, tx.from, tx.nonce, tx.gasPrice, tx.gasLimit, tx.to, tx.value, tx.data, tx.payer));
            }
            case "eth_getTransactionReceipt": {
                Tx tx = find(chain, params.get(0).getAsString(), false);
                return tx == null ? null : receipt(tx);
            }
            case "eth_getTransactionByHash": {
                Tx tx = find(chain, params.get(0).getAsString(), false);
                return tx == null ? null : transaction(tx);
            }
            case "eth_getBlockByHash": {
                Tx tx = find(chain, params.get(0).getAsString(), true);
                return tx == null ? null : block(chain, tx, params.get(1).getAsBoolean());
            }
            // An unknown method gets error code -32000 from rpc, unlike Geth, which answers it
            // with -32601.
            default:
                throw new Exception("the method " + method + " does not exist/is not available");
        }
    }

    private JsonElement ethCall(Chain chain, JsonObject call) throws Exception {
        Token token = chain.tokens.get(lower(call.get("to").getAsString()));
        String data = call.get("data").getAsString().toLowerCase();
        if (token == null) {
            // Only decimals() and balanceOf(address) on a genesis token are answered: a call to
            // any other address gives 0x, and any other selector reverts, where a node would run
            // the contract's code.
            return new JsonPrimitive("0x");
        } else if (data.startsWith("0x313ce567")) {
            return new JsonPrimitive(Numeric.toHexStringWithPrefixZeroPadded(BigInteger.valueOf(token.decimals), 64));
        } else if (data.startsWith("0x70a08231")) {
            BigInteger balance = token.balances.getOrDefault("0x" + data.substring(34, 74), BigInteger.ZERO);
            return new JsonPrimitive(Numeric.toHexStringWithPrefixZeroPadded(balance, 64));
        }
        throw new Exception("execution reverted");
    }

    /**
     * Checks the nonce and the funds, then moves the coin, the token (transfer or burn data sent
     * to a known token) and the gas (gasUsed * gasPrice, paid by payer), and mines a block.
     */
    private String send(Chain chain, String raw, String from, BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit,
                        String to, BigInteger value, String data, String payer) throws Exception {
        BigInteger expected = chain.nonces.getOrDefault(from, BigInteger.ZERO);
        if (nonce.compareTo(expected) != 0) {
            throw new Exception(nonce.compareTo(expected) < 0 ? "nonce too low" : "nonce too high");
        }
        BigInteger cost = gasLimit.multiply(gasPrice);
        BigInteger need = payer.equals(from) ? value.add(cost) : value;
        if (chain.balances.getOrDefault(from, BigInteger.ZERO).compareTo(need) < 0
                || chain.balances.getOrDefault(payer, BigInteger.ZERO).compareTo(cost) < 0) {
            throw new Exception("insufficient funds for gas * price + value");
        }
        Tx tx = new Tx();
        data = Numeric.prependHexPrefix(data == null ? "" : data.toLowerCase());
        Token token = chain.tokens.get(to);
        if (token != null) {
            // transfer(address,uint256) moves the tokens; burn(address,uint256) destroys them from the sender.
            String selector = data.length() >= 138 ? data.substring(0, 10) : "";
            if (!selector.equals(TRANSFER) && !selector.equals(BURN)) {
                throw new Exception("execution reverted");
            }
            tx.token = to;
            tx.tokenTo = selector.equals(TRANSFER) ? "0x" + data.substring(34, 74) : ZERO_ADDRESS;
            tx.tokenValue = new BigInteger(data.substring(74, 138), 16);
            if (token.balances.getOrDefault(from, BigInteger.ZERO).compareTo(tx.tokenValue) < 0) {
                throw new Exception("execution reverted: amount exceeds balance");
            }
            add(token.balances, from, tx.tokenValue.negate());
            if (selector.equals(TRANSFER)) {
                add(token.balances, tx.tokenTo, tx.tokenValue);
            }
        }
        // A node refuses a coin transfer whose limit is below 21000, while this stub accepts it
        // and charges only the limit; a token call costs a flat 50000 instead of what execution
        // would use.
        tx.gasUsed = gasLimit.min(token == null ? COIN_GAS : TOKEN_GAS);
        add(chain.balances, from, value.negate());
        add(chain.balances, to, value);
        add(chain.balances, payer, tx.gasUsed.multiply(gasPrice).negate());
        chain.nonces.put(from, nonce.add(BigInteger.ONE));

        tx.hash = Hash.sha3(raw);
        tx.from = from;
        tx.to = to;
        tx.data = data;
        tx.nonce = nonce;
        tx.value = value;
        tx.gasLimit = gasLimit;
        tx.gasPrice = gasPrice;
        tx.block = chain.txs.size() + 1;
        tx.blockHash = blockHash(chain, tx.block);
        tx.time = System.currentTimeMillis() / 1000;
        chain.txs.add(tx);
        return tx.hash;
    }

    private static void add(Map<String, BigInteger> balances, String address, BigInteger amount) {
        balances.put(address, balances.getOrDefault(address, BigInteger.ZERO).add(amount));
    }

    private static Tx find(Chain chain, String hash, boolean byBlock) {
        for (Tx tx : chain.txs) {
            if ((byBlock ? tx.blockHash : tx.hash).equalsIgnoreCase(hash)) {
                return tx;
            }
        }
        return null;
    }

    private static String blockHash(Chain chain, long number) {
        return Hash.sha3String(chain.chainId + "/" + number);
    }

    private static JsonObject transaction(Tx tx) {
        JsonObject o = new JsonObject();
        o.addProperty("hash", tx.hash);
        o.addProperty("nonce", hex(tx.nonce).getAsString());
        o.addProperty("blockHash", tx.blockHash);
        o.addProperty("blockNumber", hex(BigInteger.valueOf(tx.block)).getAsString());
        o.addProperty("transactionIndex", "0x0");
        o.addProperty("from", tx.from);
        o.addProperty("to", tx.to);
        o.addProperty("value", hex(tx.value).getAsString());
        o.addProperty("gas", hex(tx.gasLimit).getAsString());
        o.addProperty("gasPrice", hex(tx.gasPrice).getAsString());
        o.addProperty("input", tx.data);
        return o;
    }

    private static JsonObject receipt(Tx tx) {
        JsonObject o = new JsonObject();
        o.addProperty("transactionHash", tx.hash);
        o.addProperty("transactionIndex", "0x0");
        o.addProperty("blockHash", tx.blockHash);
        o.addProperty("blockNumber", hex(BigInteger.valueOf(tx.block)).getAsString());
        o.addProperty("from", tx.from);
        o.addProperty("to", tx.to);
        o.addProperty("cumulativeGasUsed", hex(tx.gasUsed).getAsString());
        o.addProperty("gasUsed", hex(tx.gasUsed).getAsString());
        o.addProperty("effectiveGasPrice", hex(tx.gasPrice).getAsString());
        // Every receipt reports success and has no logs, unlike a node, where an ERC20 transfer
        // emits a Transfer event log.
        o.addProperty("status", "0x1");
        o.add("logs", new JsonArray());
        return o;
    }

    private static JsonObject block(Chain chain, Tx tx, boolean full) {
        JsonObject o = new JsonObject();
        // The block has far fewer fields than a node returns, and its single transaction is the
        // one that was mined in it.
        o.addProperty("number", hex(BigInteger.valueOf(tx.block)).getAsString());
        o.addProperty("hash", tx.blockHash);
        o.addProperty("parentHash", blockHash(chain, tx.block - 1));
        o.addProperty("timestamp", hex(BigInteger.valueOf(tx.time)).getAsString());
        o.addProperty("gasUsed", hex(tx.gasUsed).getAsString());
        JsonArray txs = new JsonArray();
        txs.add(full ? transaction(tx) : new JsonPrimitive(tx.hash));
        o.add("transactions", txs);
        return o;
    }

    private static JsonPrimitive hex(BigInteger value) {
        return new JsonPrimitive(Numeric.toHexStringWithPrefix(value));
    }

    private static String lower(String address) {
        return address == null || address.equals("0x") ? "" : address.toLowerCase();
    }

    // ---- history (newest first)

    /** Coin transactions from or to the address, or token transfers from or to it (of one contract unless ""). */
    private static List<Tx> history(Chain chain, String address, boolean token, String contract) {
        List<Tx> list = new ArrayList<>();
        for (int i = chain.txs.size() - 1; i >= 0; i--) {
            Tx tx = chain.txs.get(i);
            if (token && (tx.token == null || !(contract.isEmpty() || contract.equals(tx.token)))) {
                continue;
            }
            if (tx.from.equals(address) || address.equals(token ? tx.tokenTo : tx.to)) {
                list.add(tx);
            }
        }
        return list;
    }

    private static List<Tx> page(List<Tx> list, int page, int size) {
        int from = Math.min(page * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    /** {"data":[[{txHash,from,to,gas,gasPrice,status,value,timestamp},...]]}; value hex for the coin, decimal for a token. */
    private static JsonObject trueScan(Chain chain, Map<String, String> query, boolean token) {
        List<Tx> list = history(chain, query.getOrDefault("address", ""), token, query.getOrDefault("contract", ""));
        JsonArray rows = new JsonArray();
        for (Tx tx : page(list, Integer.parseInt(query.getOrDefault("page", "0")), Integer.parseInt(query.getOrDefault("size", "20")))) {
            JsonObject o = new JsonObject();
            o.addProperty("txHash", tx.hash);
            o.addProperty("from", tx.from);
            o.addProperty("to", token ? tx.tokenTo : tx.to);
            o.addProperty("gas", tx.gasUsed);
            o.addProperty("gasPrice", tx.gasPrice.toString());
            o.addProperty("status", 1);
            o.addProperty("value", token ? tx.tokenValue.toString() : Numeric.toHexStringWithPrefix(tx.value));
            o.addProperty("timestamp", tx.time);
            rows.add(o);
        }
        JsonArray data = new JsonArray();
        data.add(rows);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** {"status":"1","message":"OK","result":[{blockNumber,timeStamp,hash,nonce,blockHash,from,to,value,...}]}. */
    private static JsonObject etherscan(Chain chain, Map<String, String> query) {
        // Only action, address, contractaddress, page and offset are read; sort, startblock and
        // endblock are ignored, so rows always come newest first.
        boolean token = "tokentx".equals(query.get("action"));
        List<Tx> list = history(chain, query.getOrDefault("address", ""), token, query.getOrDefault("contractaddress", ""));
        if (query.containsKey("offset")) {
            list = page(list, Integer.parseInt(query.getOrDefault("page", "1")) - 1, Integer.parseInt(query.get("offset")));
        }
        JsonArray rows = new JsonArray();
        for (Tx tx : list) {
            JsonObject o = new JsonObject();
            o.addProperty("blockNumber", String.valueOf(tx.block));
            o.addProperty("timeStamp", String.valueOf(tx.time));
            o.addProperty("hash", tx.hash);
            o.addProperty("nonce", tx.nonce.toString());
            o.addProperty("blockHash", tx.blockHash);
            o.addProperty("from", tx.from);
            o.addProperty("contractAddress", token ? tx.token : "");
            o.addProperty("to", token ? tx.tokenTo : tx.to);
            o.addProperty("value", (token ? tx.tokenValue : tx.value).toString());
            if (token) {
                Token t = chain.tokens.get(tx.token);
                o.addProperty("tokenName", t.name);
                // tokenSymbol repeats the name, unlike Etherscan, which gives the token's own
                // symbol.
                o.addProperty("tokenSymbol", t.name);
                o.addProperty("tokenDecimal", String.valueOf(t.decimals));
            } else {
                o.addProperty("isError", "0");
                o.addProperty("txreceipt_status", "1");
            }
            o.addProperty("gas", tx.gasLimit.toString());
            o.addProperty("gasPrice", tx.gasPrice.toString());
            o.addProperty("gasUsed", tx.gasUsed.toString());
            o.addProperty("input", tx.data);
            rows.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", rows.size() > 0 ? "1" : "0");
        reply.addProperty("message", rows.size() > 0 ? "OK" : "No transactions found");
        reply.add("result", rows);
        return reply;
    }
}
