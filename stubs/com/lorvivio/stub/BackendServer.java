package com.lorvivio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (every path of common.network.ApiService) and for the merchant
 * API the pay screen reads (GET api/b/&lt;merCode&gt;), with state in memory while it runs. Requests
 * are POSTs of JSON string maps (api/uploadFile: multipart, part "file"); replies use the BaseModel
 * envelope {"code","message","data"}, code 200 = success, business errors as data.errorMsg. Fixed
 * data comes from backend.json, where "${self}" and "${chain}" stand for this server's and the
 * chain stand-in's URL; GET files/* serves the static files beside it. SMS and e-mail codes are
 * "sent" by printing them on the console.
 * Captcha: a 400x300 image with a 120x120 target square (the drag icon's size in image pixels);
 * the dropped point, the icon's left/top, must lie within 20 px of the square's left/top.
 */
public class BackendServer {
    private static final int PAGE_SIZE = 10;
    private static final int WIDTH = 400, HEIGHT = 300, TARGET = 120, TOLERANCE = 20;
    private static final Type MAP = new TypeToken<Map<String, String>>() {}.getType();

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Credentials> payers = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> verifyTokens = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    private final List<JsonObject> exchangeLogs = new ArrayList<>();
    private final List<Map<String, String>> payments = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private boolean forceUpdate;
    private String latestVersion;
    private int dappCount = -1;

    /** A user as the app reads it; the password stays out of the JSON. */
    private static class User {
        String uid, phone, mail, nickname, avatar, invitationCode, invitedCode;
        transient String password;
    }

    /** An issued captcha: the target square's left/top and the failed tries so far. */
    private static class Captcha {
        int x, y, times;
    }

    private BackendServer(int port, String chainUrl) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String text = new String(resource("backend.json"), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("${self}", getUrl()).replace("${chain}", chainUrl)).getAsJsonObject();
        latestVersion = data.getAsJsonObject("version").get("latest").getAsString();
        // Private keys 1 and 2: the daifu payer and the merchant payer.
        for (int key = 1; key <= 2; key++) {
            Credentials payer = Credentials.create(ECKeyPair.create(BigInteger.valueOf(key)));
            payers.put(payer.getAddress(), payer);
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            User user = addUser(seed.get("account").getAsString(), seed.get("password").getAsString(), "");
            user.nickname = seed.get("nickname").getAsString();
            user.invitationCode = seed.get("invitationCode").getAsString();
        }
        for (JsonElement log : data.getAsJsonArray("exchangeLogs")) {
            exchangeLogs.add(log.getAsJsonObject());
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port, String chainUrl) {
        try {
            return new BackendServer(port, chainUrl);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the chain stand-in and this server on loopback: args are the backend's and the chain's port. */
    public static void main(String[] args) {
        ChainServer chain = ChainServer.start(Integer.parseInt(args[1]));
        BackendServer backend = start(Integer.parseInt(args[0]), "http://127.0.0.1:" + chain.getPort() + "/");
        System.out.println("backend " + backend.getUrl() + ", chain http://127.0.0.1:" + chain.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS or e-mail code sent to the account (bare number, "cc+number" or e-mail). */
    public synchronized String lastCode(String account) {
        return codes.get(key(account));
    }

    /** The push registration id last bound to the account (saveOrUpdateUserMessagePull, flag 1). */
    public synchronized String pushId(String account) {
        return pushIds.get(key(account));
    }

    /** The body of the payConfirm kept for the transaction hash, or null. */
    public synchronized Map<String, String> payment(String transHash) {
        return payments.stream().filter(p -> transHash.equals(p.get("transHash"))).findFirst().orElse(null);
    }

    public synchronized void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /** The version updateAppVersion offers; the app's own version means "no newer version". */
    public synchronized void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    /** How many DApps queryDappList offers, backend.json's repeated in turn (0 = none); -1 = backend.json's as they are. */
    public synchronized void setDappCount(int dappCount) {
        this.dappCount = dappCount;
    }

    /** The last feedback saved (its request fields), or null. */
    public synchronized Map<String, String> lastFeedback() {
        return feedbacks.isEmpty() ? null : feedbacks.get(feedbacks.size() - 1);
    }

    /** The bytes stored under an uploadFile path, or null. */
    public synchronized byte[] uploaded(String path) {
        return uploads.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                byte[] file = resource(path);
                String type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".html") ? "text/html; charset=UTF-8" : "image/png";
                send(exchange, file == null ? 404 : 200, type, file == null ? new byte[0] : file);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            JsonObject reply;
            synchronized (this) {
                if (path.startsWith("api/b/")) {
                    JsonObject merchant = merchant(path.substring(6));
                    reply = ok(merchant != null ? merchant : obj("errorMsg", "1010"));
                } else if (path.equals("api/uploadFile")) {
                    reply = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    Map<String, String> params = gson.fromJson(new String(body, StandardCharsets.UTF_8), MAP);
                    reply = api(path, params != null ? params : new HashMap<>());
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 200, "application/json; charset=UTF-8", reply(500, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String path, Map<String, String> params) throws Exception {
        String account = params.get("account");
        String key = key(account);
        User user = users.get(key);
        switch (path) {
            case "api/checkAccountIsExist":
                return ok(obj("isExist", user != null ? "1" : "0"));
            case "api/getVerifityCode":
                return valid(account) ? ok(captcha()) : ok(obj("errorMsg", "1050"));
            case "api/checkVerifityCode":
                return checkCaptcha(params);
            case "api/sendSmsOrEmailCode":
                if (!valid(account)) {
                    return ok(obj("errorMsg", "1050"));
                }
                sendCode(account);
                return ok(obj("isEmailSuccess", String.valueOf(isMail(account)), "isSmsSuccess", String.valueOf(!isMail(account))));
            case "api/checkSmsOrEmailCode": {
                if (codes.get(key) == null || !codes.get(key).equals(params.get("verifyCode"))) {
                    return ok(obj("errorMsg", "1008"));
                }
                String token = UUID.randomUUID().toString();
                verifyTokens.put(key, token);
                return ok(obj("token", token));
            }
            case "api/regist": {
                String invitedCode = params.get("invitedCode");
                if (user != null) {
                    return ok(obj("errorMsg", "1013"));
                } else if (!verified(key, params.get("token"))) {
                    return ok(obj("errorMsg", "1009"));
                } else if (invitedCode != null && users.values().stream().noneMatch(u -> u.invitationCode.equals(invitedCode))) {
                    return ok(obj("errorMsg", "1020"));
                }
                verifyTokens.remove(key);
                user = addUser(account, params.get("password"), invitedCode != null ? invitedCode : "");
                return ok(obj("token", UUID.randomUUID().toString(), "user", user));
            }
            case "api/login":
                if (user == null) {
                    return ok(obj("errorMsg", "1005"));
                } else if (!user.password.equals(params.get("password"))) {
                    return ok(obj("errorMsg", "1006"));
                }
                return ok(obj("token", UUID.randomUUID().toString(), "user", user));
            case "api/forgetPasswd":
                if (user == null) {
                    return ok(obj("errorMsg", "1005"));
                } else if (!verified(key, params.get("token"))) {
                    return ok(obj("errorMsg", "1009"));
                }
                verifyTokens.remove(key);
                user.password = params.get("password");
                return reply(200, "Password changed", obj());
            case "auth/api/queryUserByAccount":
                return user != null ? ok(obj("userInfo", user)) : reply(1005, "No such account", null);
            case "auth/api/updateUserByUid":
                for (User u : users.values()) {
                    if (u.uid.equals(params.get("uid"))) {
                        u.nickname = params.get("nickName");
                        return ok(obj());
                    }
                }
                return reply(1005, "No such user", null);
            case "api/saveOrUpdateUserMessagePull":
                if ("1".equals(params.get("flag"))) {
                    pushIds.put(key, params.get("pullId"));
                } else {
                    pushIds.remove(key);
                }
                return ok(obj());
            case "api/queryBdDictionary":
                return ok(obj("dictionaryList", data.get("dictionary")));
            case "api/queryAreaCodes":
                return ok(obj("areaCodeList", data.get("areaCodes")));
            case "api/updateAppVersion": {
                JsonObject version = data.getAsJsonObject("version");
                boolean newer = compareVersions(latestVersion, params.getOrDefault("version", "0")) > 0;
                return ok(obj("version", obj("scope", String.valueOf(newer), "isForce", forceUpdate ? 1 : 0,
                        "address", version.get("address"), "content", version.get("content").toString(),
                        "conten", version.get("conten").toString())));
            }
            case "api/queryExchangeRate":
                return ok(obj("exchangeRate", rates()));
            case "api/queryTokenList": {
                JsonArray tokens = new JsonArray();
                for (JsonElement token : data.getAsJsonArray("tokens")) {
                    if (token.getAsJsonObject().get("env").getAsString().equals(params.get("env"))) {
                        tokens.add(token);
                    }
                }
                return ok(obj("tokenList", tokens));
            }
            case "api/queryDappList":
                return ok(obj("dappList", page(dapps(), params.get("pageIndex"))));
            case "api/costFee":
                return costFee(params);
            case "api/paymentSign": {
                String raw = params.get("rawTransaction");
                Credentials payer = payers.get(TrueTransactions.decode(raw).payment);
                return payer != null ? ok(obj("hexValue", TrueTransactions.cosign(raw, payer))) : reply(500, "Unknown payer", null);
            }
            case "api/payConfirm":
                payments.add(params);
                return ok(obj());
            case "api/saveExchangeLog": {
                // In UTC+8, as the app writes its own times (ZDateUtils).
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                exchangeLogs.add(0, obj("exid", String.valueOf(exchangeLogs.size() + 1), "fromNum", params.get("fromNum"),
                        "fromToken", params.get("fromToken"), "toNum", params.get("toNum"), "toToken", params.get("toToken"),
                        "status", Integer.parseInt(params.getOrDefault("status", "0")), "type", Integer.parseInt(params.get("type")),
                        "walletAddress", params.get("walletAddress"), "transHash", params.get("transHash"), "fee", params.get("fee"),
                        "createTime", time.format(new Date())));
                return ok(obj());
            }
            case "api/queryExchangeLogList": {
                JsonArray logs = new JsonArray();
                for (JsonObject log : exchangeLogs) {
                    if (log.get("walletAddress").getAsString().equalsIgnoreCase(params.get("walletAddress"))) {
                        logs.add(log);
                    }
                }
                return ok(obj("exchangeLogList", page(logs, params.get("pageIndex"))));
            }
            case "api/initFeedBack":
                return ok(data.get("feedback"));
            case "api/saveFeedBack": {
                boolean empty = params.get("content") == null || params.get("content").isEmpty();
                if (!empty) {
                    feedbacks.add(params);
                }
                return ok(obj("errorMsg", empty ? "1005" : null));
            }
            default:
                return null;
        }
    }

    // ---- accounts

    /** One account for "65+91234567" and "91234567"; e-mail addresses ignore case. */
    private static String key(String account) {
        if (account == null) {
            return null;
        }
        return isMail(account) ? account.toLowerCase() : account.substring(account.indexOf('+') + 1);
    }

    private static boolean isMail(String account) {
        return account.contains("@");
    }

    private static boolean valid(String account) {
        return account != null && (account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || key(account).matches("\\d{5,15}"));
    }

    private boolean verified(String key, String token) {
        return token != null && token.equals(verifyTokens.get(key));
    }

    private User addUser(String account, String password, String invitedCode) {
        User user = new User();
        user.uid = String.valueOf(10001 + users.size());
        user.mail = isMail(account) ? account : "";
        user.phone = isMail(account) ? "" : account;
        user.nickname = "user" + user.uid;
        user.avatar = getUrl() + "files/avatar.png";
        user.invitationCode = Long.toString(Long.parseLong(user.uid) * 7919 + 100000, 36).toUpperCase();
        user.invitedCode = invitedCode;
        user.password = password;
        users.put(key(account), user);
        return user;
    }

    /** Stands in for the SMS / e-mail gateway: prints the code on the console. */
    private void sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key(account), code);
        System.out.println("BackendServer: code " + code + " sent to " + account);
    }

    private JsonObject captcha() throws IOException {
        Captcha captcha = new Captcha();
        captcha.x = random.nextInt(WIDTH - TARGET + 1);
        captcha.y = random.nextInt(HEIGHT - TARGET + 1);
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xD8E4F0));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(new Color(0xFD6601));
        g.fillRect(captcha.x, captcha.y, TARGET, TARGET);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String hash = UUID.randomUUID().toString().replace("-", "");
        captchas.put(hash, captcha);
        return obj("img", Base64.getEncoder().encodeToString(png.toByteArray()), "hash", hash);
    }

    /** A hit sends the code to the account; the third miss retires the captcha. */
    private JsonObject checkCaptcha(Map<String, String> params) {
        String hash = params.get("hash");
        Captcha captcha = captchas.get(hash);
        if (captcha == null) {
            return ok(obj("isSuccess", "false", "times", 3));
        }
        if (Math.abs(Integer.parseInt(params.get("xValue")) - captcha.x) <= TOLERANCE
                && Math.abs(Integer.parseInt(params.get("yValue")) - captcha.y) <= TOLERANCE) {
            captchas.remove(hash);
            String account = params.get("account");
            sendCode(account);
            return ok(obj("isSuccess", "true", "isEmailSuccess", String.valueOf(isMail(account)),
                    "isSmsSuccess", String.valueOf(!isMail(account)), "times", captcha.times));
        }
        captcha.times++;
        if (captcha.times >= 3) {
            captchas.remove(hash);
        }
        return ok(obj("isSuccess", "false", "times", captcha.times));
    }

    // ---- assets

    /** Each token's price in every currency: its USD price times the currency's units per USD. */
    private JsonObject rates() {
        JsonObject prices = data.getAsJsonObject("usdPrices");
        JsonObject perUsd = data.getAsJsonObject("perUsd");
        JsonObject rates = new JsonObject();
        for (String token : prices.keySet()) {
            JsonObject rate = new JsonObject();
            for (String currency : perUsd.keySet()) {
                rate.addProperty(currency, prices.get(token).getAsBigDecimal().multiply(perUsd.get(currency).getAsBigDecimal()));
            }
            rates.add(token, rate);
        }
        return rates;
    }

    private JsonObject merchant(String merCode) {
        for (JsonElement merchant : data.getAsJsonArray("merchants")) {
            if (merchant.getAsJsonObject().getAsJsonObject("bdMerchant").get("merCode").getAsString().equals(merCode)) {
                return merchant.getAsJsonObject();
            }
        }
        return null;
    }

    /** Amount (legal currency) over the token's rate, plus the merchant's fee in that token. */
    private JsonObject costFee(Map<String, String> params) {
        JsonObject merchant = merchant(params.get("merCode"));
        if (merchant != null) {
            for (JsonElement element : merchant.getAsJsonArray("merchantSupportPayList")) {
                JsonObject token = element.getAsJsonObject();
                if (token.get("tokenType").getAsString().equals(params.get("tokenType"))) {
                    BigDecimal amount = new BigDecimal(params.get("amont")).divide(token.get("exchangeRate").getAsBigDecimal(), 6, RoundingMode.UP);
                    BigDecimal gas = token.get("payFee").getAsBigDecimal();
                    return ok(obj("amountToToken", amount, "dishui", 0, "guoshui", 0, "gas", gas, "totalPay", amount.add(gas)));
                }
            }
        }
        return reply(1010, "No such merchant or token", null);
    }

    /** Keeps the bytes of the part "file"; its path names the upload. */
    private JsonObject upload(String contentType, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int part = text.indexOf("name=\"file\"");
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String path = "upload/" + (uploads.size() + 1) + "-" + (name.find(part) ? name.group(1) : "file");
        uploads.put(path, Arrays.copyOfRange(body, start, end));
        return ok(obj("filePath", path));
    }

    // ---- helpers

    private JsonArray dapps() {
        JsonArray all = data.getAsJsonArray("dapps");
        if (dappCount < 0) {
            return all;
        }
        JsonArray dapps = new JsonArray();
        for (int i = 0; i < dappCount; i++) {
            dapps.add(all.get(i % all.size()));
        }
        return dapps;
    }

    private static JsonArray page(JsonArray all, String pageIndex) {
        int from = (Integer.parseInt(pageIndex != null ? pageIndex : "1") - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = versionPart(x, i) - versionPart(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                object.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
            }
        }
        return object;
    }

    private JsonObject ok(Object data) {
        return reply(200, "success", data);
    }

    private JsonObject reply(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
