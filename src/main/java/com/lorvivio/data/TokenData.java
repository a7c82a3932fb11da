/*
 * Keeps the app's two token lists, one for TrueChain and one for Ethereum, together with their
 * fiat prices and on-chain balances, and hands them to screens through a single update listener.
 * initTokenData first restores both lists from JSON cached in SharedPreferencesManager, then asks
 * NetworkManager for fresh lists and for exchange rates. A non-empty list reply replaces that
 * list, saves it, notifies the listener and requests rates again. A rate reply writes prices into
 * the entries and then, when a wallet is stored, starts one Web3j balance query per entry. Each
 * balance result is written back into the entry with the same tid and reported again; the rest are
 * lookups over the cached lists.
 */
package com.lorvivio.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvivio.LorvivioApplication;
import com.lorvivio.common.config.Constants;
import com.lorvivio.common.listener.OnTokenListUpdateListener;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.AssetsPricemultiModel;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsRateModel;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.Wallet;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walleteth.Web3jUtils;
import com.lorvivio.vender.walleteth.Web3jUtils.Web3jSyncType;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Used as a process-wide singleton through getInstance, so all list, price and listener state
 * lives in one instance and every screen sees the same entry objects and the same changes to them.
 */
public class TokenData {
    /**
     * Replaced by a new NetworkManager on every getTokenList call; getRate reuses whichever
     * instance is current, so getTokenList has to have run at least once before getRate is called.
     */
    private NetworkManager networkManager;
    private static TokenData tokenData;

    //TrueChain代币数据集合
    private AssetsQueryTokenListModel trueTokenListModel;
    //ETH代币数据集合
    private AssetsQueryTokenListModel ethTokenListModel;

    //汇率数据集合
    private AssetsPricemultiModel pricemultiModel;

    /**
     * Creates the instance on first call and returns that same object afterwards; the implicit
     * constructor does nothing, so the lists stay null until initTokenData or a setter fills them.
     */
    public static TokenData getInstance() {
        if (tokenData == null) {
            tokenData = new TokenData();
        }
        return tokenData;
    }

    /**
     * Order matters here: the TrueChain cache is restored before the Ethereum one, and the network
     * requests come last, with getTokenList ahead of getRate because getTokenList is what creates
     * networkManager.
     */
    public void initTokenData() {
        // Restoring the TrueChain list first matters because initTokenBalance, reached only from
        // the Ethereum branch below, reads both lists. Unparsable JSON is only logged and leaves
        // the field as it was, which is null on a first start.
        String zTrueList = SharedPreferencesManager.getZTrueList();
        if (!TextUtils.isEmpty(zTrueList)) {
            Gson gson = new Gson();
            try {
                // A list saved while null is written by Gson as the text "null", which is not
                // empty and parses back to null here, so the field simply stays null.
                trueTokenListModel = gson.fromJson(zTrueList, new TypeToken<AssetsQueryTokenListModel>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String zEthList = SharedPreferencesManager.getZEthList();
        if (!TextUtils.isEmpty(zEthList)) {
            Gson gson = new Gson();
            try {
                ethTokenListModel = gson.fromJson(zEthList, new TypeToken<AssetsQueryTokenListModel>() {
                }.getType());
                // Balance queries start here only when a cached Ethereum list was found and
                // parsed; with no Ethereum cache, balances are first requested from
                // postQueryExchangeRateSuccess once a rate reply with rates arrives.
                initTokenBalance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //网络请求本地条目列表
        getTokenList();
        //网络请求访问汇率
        getRate();
    }

    //网络请求本地条目列表
    private void getTokenList() {
        // account stays empty for a signed-out user; for a signed-in user the stored mail is
        // preferred and the phone is used only when mail is null or empty, so a user with both
        // sends the mail.
        String account = "";
        // getZUserToken must not return null, because its length is read directly.
        if (SharedPreferencesManager.getZUserToken().length() > 0) {
            // The stored user info string is turned back into an object and cast; a null result
            // leaves account empty.
            LoginUserInfoModel loginUserInfoModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZUserInfo());
            if (loginUserInfoModel != null && loginUserInfoModel.getMail() != null && loginUserInfoModel.getMail().length() > 0) {
                account = loginUserInfoModel.getMail();
            } else if (loginUserInfoModel != null && loginUserInfoModel.getPhone() != null && loginUserInfoModel.getPhone().length() > 0) {
                account = loginUserInfoModel.getPhone();
            }
        }
        // Because a fresh manager is made per call, later getRate calls use the manager from the
        // most recent list request.
        networkManager = new NetworkManager();
        HashMap<String, String> trueParams = new HashMap<String, String>();
        trueParams.put("env", Constants.TrueEnv);
        // Both requests carry the same device id from UMConfigure and the same account; only env
        // differs, Constants.TrueEnv for TrueChain and the literal "3" for Ethereum, the same
        // value getEthTokenModel searches for.
        trueParams.put("uniqueID", UMConfigure.getUMIDString(LorvivioApplication.getActivity()));
        trueParams.put("account", account);
        // This instance is passed to the manager as the receiver of the outcome.
        networkManager.postTrueQueryTokenList(this, trueParams);

        HashMap<String, String> ethParams = new HashMap<String, String>();
        ethParams.put("env", "3");
        ethParams.put("uniqueID", UMConfigure.getUMIDString(LorvivioApplication.getActivity()));
        ethParams.put("account", account);
        networkManager.postEthQueryTokenList(this, ethParams);
    }

    /**
     * Posts both the JSON save of the two lists and the listener calls to the main thread, so
     * listener code runs on the UI thread. Both lists are saved and both callbacks fire even when
     * only one list changed.
     */
    private void onUpdate() {
        ZMessageManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The fields are read when the Runnable runs, not when onUpdate is called, so a
                // list replaced in between is the one that gets saved and reported.
                SharedPreferencesManager.setZTrueList(new Gson().toJson(trueTokenListModel));
                SharedPreferencesManager.setZEthList(new Gson().toJson(ethTokenListModel));
                // Only the single tokenListUpdateListener is notified; with none set the lists are
                // still saved.
                if (tokenListUpdateListener != null) {
                    tokenListUpdateListener.onTrueTokenUpdate(trueTokenListModel);
                    tokenListUpdateListener.onEthTokenUpdate(ethTokenListModel);
                }
            }
        });

    }

    //更新监听
    private OnTokenListUpdateListener tokenListUpdateListener;
    //更新监听
    private OnTokenListUpdateListener ethListUpdateListener;

    /**
     * Replaces any earlier listener, since one field holds it; passing null stops the
     * notifications from onUpdate, setTrueValue and setEthValue alike.
     */
    public void setTokenListUpdateListener(OnTokenListUpdateListener onTokenListUpdateListener) {
        tokenListUpdateListener = onTokenListUpdateListener;
    }

    //网络请求访问汇率
    public void getRate() {
        // The rate request is sent with an empty parameter map, through networkManager, which
        // stays null until getTokenList has run.
        HashMap<String, String> map = new HashMap<String, String>();
        networkManager.postQueryExchangeRate(this, map);
    }

    public void postQueryExchangeRateSuccess(AssetsPricemultiModel datas, String msg) {
        // The reply is stored even when null. Prices are applied only when it carries an
        // exchange-rate block, and the balance queries later in this method sit inside the same
        // check, so a reply without rates starts no balance queries either.
        pricemultiModel = datas;
        if (pricemultiModel != null && pricemultiModel.getExchangeRate() != null) {

            //Map列表数据更新
            if (trueTokenListModel != null) {
                // A present list must have a non-null getTokenList(), and each entry a non-null
                // name, because a switch on a null String throws NullPointerException.
                for (int i = 0; i < trueTokenListModel.getTokenList().size(); i++) {
                    AssetsQueryTokenModel assetsQueryTokenModel = trueTokenListModel.getTokenList().get(i);
                    String name = assetsQueryTokenModel.getName();
                    // Starting from a new, blank AssetsRateModel means a name outside the six
                    // cases, or a known name whose rate is missing from the reply, still has every
                    // price overwritten with whatever a blank model returns; an entry named ABC,
                    // for example, keeps the blank model.
                    AssetsRateModel assetsRateModel = new AssetsRateModel();

                    // Matching is exact and case-sensitive: "ETH" picks the ETH rate, while "eth"
                    // falls through and keeps the blank model.
                    switch (name) {
                        case "TRUE": {
                            if (pricemultiModel.getExchangeRate().getTRUE() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getTRUE();
                            }
                        }
                        break;
                        case "MAP": {
                            if (pricemultiModel.getExchangeRate().getMAP() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getMAP();
                            }
                        }
                        break;
                        case "BTC": {
                            if (pricemultiModel.getExchangeRate().getBTC() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getBTC();
                            }
                        }
                        break;
                        case "ETH": {
                            if (pricemultiModel.getExchangeRate().getETH() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getETH();
                            }
                        }
                        break;
                        case "USDT": {
                            if (pricemultiModel.getExchangeRate().getUSDT() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getUSDT();
                            }
                        }
                        break;
                        case "TUSD": {
                            if (pricemultiModel.getExchangeRate().getTUSD() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getTUSD();
                            }
                        }
                        break;
                    }
                    if (assetsRateModel != null) {
                        // The CNY rate goes into the plain price field, while each other currency
                        // has its own named setter; 24 currency fields are written for every
                        // entry.
                        assetsQueryTokenModel.setPrice(assetsRateModel.getCNY());
                        assetsQueryTokenModel.setPriceUsd(assetsRateModel.getUSD());
                        assetsQueryTokenModel.setPriceThb(assetsRateModel.getTHB());
                        assetsQueryTokenModel.setPriceVnd(assetsRateModel.getVND());
                        assetsQueryTokenModel.setPriceKrw(assetsRateModel.getKRW());
                        assetsQueryTokenModel.setPriceEur(assetsRateModel.getEUR());
                        assetsQueryTokenModel.setPriceTry(assetsRateModel.getTRY());
                        assetsQueryTokenModel.setPriceIDR(assetsRateModel.getIDR());
                        assetsQueryTokenModel.setPriceBDT(assetsRateModel.getBDT());
                        assetsQueryTokenModel.setPriceINR(assetsRateModel.getINR());
                        assetsQueryTokenModel.setPricePKR(assetsRateModel.getPKR());
                        assetsQueryTokenModel.setPriceNGN(assetsRateModel.getNGN());
                        assetsQueryTokenModel.setPricePHP(assetsRateModel.getPHP());

                        assetsQueryTokenModel.setPriceGBP(assetsRateModel.getGBP());
                        assetsQueryTokenModel.setPriceBRL(assetsRateModel.getBRL());
                        assetsQueryTokenModel.setPriceRUB(assetsRateModel.getRUB());
                        assetsQueryTokenModel.setPriceUAH(assetsRateModel.getUAH());
                        assetsQueryTokenModel.setPriceMXN(assetsRateModel.getMXN());
                        assetsQueryTokenModel.setPriceMYR(assetsRateModel.getMYR());
                        assetsQueryTokenModel.setPriceSGD(assetsRateModel.getSGD());
                        assetsQueryTokenModel.setPriceAUD(assetsRateModel.getAUD());
                        assetsQueryTokenModel.setPriceXOF(assetsRateModel.getXOF());
                        assetsQueryTokenModel.setPriceZAR(assetsRateModel.getZAR());
                        assetsQueryTokenModel.setPriceEGP(assetsRateModel.getEGP());
                    }
                }
            }

            // The Ethereum list is priced from the same six-name table, so an entry named "TRUE"
            // or "BTC" here gets the same rate as in the TrueChain list.
            if (ethTokenListModel != null) {
                for (int i = 0; i < ethTokenListModel.getTokenList().size(); i++) {
                    AssetsQueryTokenModel assetsQueryTokenModel = ethTokenListModel.getTokenList().get(i);
                    String name = assetsQueryTokenModel.getName();
                    AssetsRateModel assetsRateModel = new AssetsRateModel();

                    switch (name) {
                        case "TRUE": {
                            if (pricemultiModel.getExchangeRate().getTRUE() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getTRUE();
                            }
                        }
                        break;
                        case "MAP": {
                            if (pricemultiModel.getExchangeRate().getMAP() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getMAP();
                            }
                        }
                        break;
                        case "BTC": {
                            if (pricemultiModel.getExchangeRate().getBTC() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getBTC();
                            }
                        }
                        break;
                        case "ETH": {
                            if (pricemultiModel.getExchangeRate().getETH() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getETH();
                            }
                        }
                        break;
                        case "USDT": {
                            if (pricemultiModel.getExchangeRate().getUSDT() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getUSDT();
                            }
                        }
                        break;
                        case "TUSD": {
                            if (pricemultiModel.getExchangeRate().getTUSD() != null) {
                                assetsRateModel = pricemultiModel.getExchangeRate().getTUSD();
                            }
                        }
                        break;
                    }
                    if (assetsRateModel != null) {
                        assetsQueryTokenModel.setPrice(assetsRateModel.getCNY());
                        assetsQueryTokenModel.setPriceUsd(assetsRateModel.getUSD());
                        assetsQueryTokenModel.setPriceThb(assetsRateModel.getTHB());
                        assetsQueryTokenModel.setPriceVnd(assetsRateModel.getVND());
                        assetsQueryTokenModel.setPriceKrw(assetsRateModel.getKRW());
                        assetsQueryTokenModel.setPriceEur(assetsRateModel.getEUR());
                        assetsQueryTokenModel.setPriceTry(assetsRateModel.getTRY());
                        assetsQueryTokenModel.setPriceIDR(assetsRateModel.getIDR());
                        assetsQueryTokenModel.setPriceBDT(assetsRateModel.getBDT());
                        assetsQueryTokenModel.setPriceINR(assetsRateModel.getINR());
                        assetsQueryTokenModel.setPricePKR(assetsRateModel.getPKR());
                        assetsQueryTokenModel.setPriceNGN(assetsRateModel.getNGN());
                        assetsQueryTokenModel.setPricePHP(assetsRateModel.getPHP());

                        assetsQueryTokenModel.setPriceGBP(assetsRateModel.getGBP());
                        assetsQueryTokenModel.setPriceBRL(assetsRateModel.getBRL());
                        assetsQueryTokenModel.setPriceRUB(assetsRateModel.getRUB());
                        assetsQueryTokenModel.setPriceUAH(assetsRateModel.getUAH());
                        assetsQueryTokenModel.setPriceMXN(assetsRateModel.getMXN());
                        assetsQueryTokenModel.setPriceMYR(assetsRateModel.getMYR());
                        assetsQueryTokenModel.setPriceSGD(assetsRateModel.getSGD());
                        assetsQueryTokenModel.setPriceAUD(assetsRateModel.getAUD());
                        assetsQueryTokenModel.setPriceXOF(assetsRateModel.getXOF());
                        assetsQueryTokenModel.setPriceZAR(assetsRateModel.getZAR());
                        assetsQueryTokenModel.setPriceEGP(assetsRateModel.getEGP());
                    }
                }
            }


            // Wallet presence and the wallet lookup are repeated per chain; the one wallet found
            // by the id from getZEthId supplies the address for both TrueChain and Ethereum
            // queries.
            if (WalletCommon.getInstance().isHaveWallet()) {
                Wallet wallet = WalletManager.findWalletById(SharedPreferencesManager.getZEthId());
                if (wallet != null) {
                    //TRUE
                    if (trueTokenListModel != null) {
                        for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                            //余额
                            //Web3j
                            String[] res = new String[2];
                            // res holds the wallet address first and the contract address second;
                            // the second stays empty for an entry without a contract, which also
                            // keeps the plain getBlance query type instead of getERC20Balance.
                            res[0] = wallet.getAddress();
                            res[1] = "";
                            Web3jSyncType web3JSyncType = Web3jSyncType.getBlance;
                            if (!TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr())) {
                                res[1] = assetsQueryTokenModel.getContractAddr();
                                web3JSyncType = Web3jSyncType.getERC20Balance;
                            }
                            // One query per entry, keyed by the entry's tid parsed as an int; a
                            // non-numeric tid throws NumberFormatException here and ends the loop,
                            // so later entries get no query. The callback casts tid to Integer and
                            // quantity to String before passing them to setTrueValue.
                            Web3jUtils.getInstance().DoSync(web3JSyncType, Integer.parseInt(assetsQueryTokenModel.getTid()), (type, tid, quantity) -> {
                                setTrueValue((Integer) tid, (String) quantity);
                            }, res);
                        }
                    }
                }
            }

            if (WalletCommon.getInstance().isHaveWallet()) {
                Wallet wallet = WalletManager.findWalletById(SharedPreferencesManager.getZEthId());
                if (wallet != null) {
                    //ETH
                    if (ethTokenListModel != null) {
                        for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                            //余额
                            //Web3j
                            String[] res = new String[2];
                            res[0] = wallet.getAddress();
                            res[1] = "";
                            // Ethereum entries use the Eth variants: getBlanceEth for an entry
                            // with no contract address and getERC20BalanceEth when one is set.
                            Web3jSyncType web3JSyncType = Web3jSyncType.getBlanceEth;
                            if (!TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr())) {
                                res[1] = assetsQueryTokenModel.getContractAddr();
                                web3JSyncType = Web3jSyncType.getERC20BalanceEth;
                            } else {
                                web3JSyncType = Web3jSyncType.getBlanceEth;
                            }
                            // Results go to setEthValue, which changes only the Ethereum list.
                            Web3jUtils.getInstance().DoSync(web3JSyncType, Integer.parseInt(assetsQueryTokenModel.getTid()), (type, tid, quantity) -> {
                                setEthValue((Integer) tid, (String) quantity);
                            }, res);
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed rate request leaves pricemultiModel and all prices as they were and shows nothing
     * to the user.
     */
    public void postQueryExchangeRateFailed(String errorMsg) {
    }


    /**
     * Only a non-empty list replaces the current one, so an empty or null reply keeps the cached
     * list. A new list is reported to the listener, and a fresh rate request follows so the new
     * entries get prices.
     */
    public void postTrueQueryTokenListSuccess(AssetsQueryTokenListModel datas, String errorMsg) {
        if (datas != null && datas.getTokenList() != null && datas.getTokenList().size() > 0) {
            trueTokenListModel = datas;
            if (trueTokenListModel.getTokenList().size() > 0) {
                SharedPreferencesManager.setZTrueList(new Gson().toJson(trueTokenListModel));
            }
            // onUpdate saves and reports both lists, so the Ethereum callback also fires, carrying
            // the unchanged Ethereum list.
            onUpdate();
            // Each list reply sends its own rate request, so one initTokenData with two good
            // replies can lead to two rate replies and two rounds of balance queries over every
            // entry of both lists.
            getRate();
        }
    }

    /**
     * A failed list request only shows the error text as a short toast; the cached list stays in
     * use.
     */
    public void postTrueQueryTokenListFailed(String errorMsg) {
        ZToast.showShort(errorMsg);
    }

    /**
     * Like the TrueChain handler, an empty or null reply keeps the current list, and a new one is
     * reported and followed by a fresh rate request so the new entries get prices and balances.
     */
    public void postEthQueryTokenListSuccess(AssetsQueryTokenListModel datas, String errorMsg) {
        if (datas != null && datas.getTokenList() != null && datas.getTokenList().size() > 0) {
            ethTokenListModel = datas;
            if (ethTokenListModel.getTokenList().size() > 0) {
                SharedPreferencesManager.setZEthList(new Gson().toJson(ethTokenListModel));
            }
            onUpdate();
            getRate();
        }
    }

    public void postEthQueryTokenListFailed(String errorMsg) {
        ZToast.showShort(errorMsg);
    }

    public AssetsQueryTokenListModel getTrueTokenListModel() {
        // A missing or empty list sends new requests for both chains, and the current value,
        // possibly null, is returned at once; the fetched list reaches callers later through the
        // listener, and each such call sends another pair of requests.
        if (trueTokenListModel == null || trueTokenListModel.getTokenList() == null || trueTokenListModel.getTokenList().size() <= 0) {
            getTokenList();
        }
        return trueTokenListModel;
    }

    /**
     * Replaces the list in memory only; nothing is saved or reported here, and the next onUpdate
     * saves whatever this field holds then.
     */
    public void setTrueTokenListModel(AssetsQueryTokenListModel trueTokenListModel) {
        this.trueTokenListModel = trueTokenListModel;
    }

    public AssetsQueryTokenListModel getEthTokenListModel() {
        // Same as getTrueTokenListModel: an empty Ethereum list triggers requests for both chains
        // and the current value is returned right away.
        if (ethTokenListModel == null || ethTokenListModel.getTokenList() == null || ethTokenListModel.getTokenList().size() <= 0) {
            getTokenList();
        }
        return ethTokenListModel;
    }

    /**
     * Like setTrueTokenListModel, this neither saves nor notifies.
     */
    public void setEthTokenListModel(AssetsQueryTokenListModel ethTokenListModel) {
        this.ethTokenListModel = ethTokenListModel;
    }

    /**
     * Writes one balance result into every TrueChain entry whose tid equals the given one, parsing
     * each entry's string tid again; the Ethereum list is not touched.
     */
    private void setTrueValue(int tid, String value) {
        if (trueTokenListModel != null) {
            for (int i = 0; i < trueTokenListModel.getTokenList().size(); i++) {
                AssetsQueryTokenModel assetsQueryTokenModel = trueTokenListModel.getTokenList().get(i);
                // parseInt sits outside the try, so a non-numeric tid throws out of the method
                // instead of being logged.
                if (Integer.parseInt(assetsQueryTokenModel.getTid()) == tid) {
                    try {
                        // A value Double.valueOf cannot parse, such as an empty string, is caught
                        // and logged and leaves the quantity unchanged; "12.5" sets the quantity
                        // to 12.5.
                        double quantity = Double.valueOf(value);
                        assetsQueryTokenModel.setQuantity(quantity);
                        // The whole list is reported on the main thread, once for each matching
                        // entry, and only when a listener is set at that moment.
                        if (tokenListUpdateListener != null) {
                            ZMessageManager.getInstance().runOnMainThread(() -> {
                                tokenListUpdateListener.onTrueTokenUpdate(trueTokenListModel);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same as setTrueValue for the Ethereum list, reporting through onEthTokenUpdate of the same
     * single listener.
     */
    private void setEthValue(int tid, String value) {
        if (ethTokenListModel != null) {
            for (int i = 0; i < ethTokenListModel.getTokenList().size(); i++) {
                AssetsQueryTokenModel assetsQueryTokenModel = ethTokenListModel.getTokenList().get(i);
                if (Integer.parseInt(assetsQueryTokenModel.getTid()) == tid) {
                    try {
                        double quantity = Double.valueOf(value);
                        assetsQueryTokenModel.setQuantity(quantity);
                        if (tokenListUpdateListener != null) {
                            ZMessageManager.getInstance().runOnMainThread(() -> {
                                tokenListUpdateListener.onEthTokenUpdate(ethTokenListModel);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 钱包余额法币折换
     */
    public double getAllCoinCount(int chainType) {
        // Sums quantity times getLocalPrice over one list: chainType 1 selects the TrueChain list
        // and any other value the Ethereum list. Entries whose quantity or price is zero or
        // negative are skipped, so quantities 2 and 0 at prices 3.5 and 10 give 2 × 3.5 = 7.0; a
        // missing list gives 0.
        double number = 0;
        if (chainType == 1) {
            //Marco
            if (trueTokenListModel != null && trueTokenListModel.getTokenList() != null) {
                for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                    double price = assetsQueryTokenModel.getLocalPrice();
                    if (assetsQueryTokenModel.getQuantity() > 0 && price > 0) {
                        number += assetsQueryTokenModel.getQuantity() * price;
                    }
                }
            }
        } else {
            //Ethereum
            if (ethTokenListModel != null && ethTokenListModel.getTokenList() != null) {
                for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                    double price = assetsQueryTokenModel.getLocalPrice();
                    if (assetsQueryTokenModel.getQuantity() > 0 && price > 0) {
                        number += assetsQueryTokenModel.getQuantity() * price;
                    }
                }
            }
        }
        return number;
    }

    /**
     * TRUE代币
     */
    public AssetsQueryTokenModel getTrueTokenModel() {
        // Returns the first TrueChain entry whose env equals Constants.TrueEnv and that has no
        // contract address, the kind queried with the plain balance type; null when none matches.
        // Each entry's env must be non-null, since equals is called on it.
        if (trueTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                if (assetsQueryTokenModel.getEnv().equals(Constants.TrueEnv) && TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr()))
                    return assetsQueryTokenModel;
            }
        }
        return null;
    }

    /**
     * ETH代币
     */
    public AssetsQueryTokenModel getEthTokenModel() {
        // Same search over the Ethereum list with env "3", the value getTokenList sends for
        // Ethereum.
        if (ethTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                if (assetsQueryTokenModel.getEnv().equals("3") && TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr()))
                    return assetsQueryTokenModel;
            }
        }
        return null;
    }

    ///获取当前代币信息model
    public AssetsQueryTokenModel getCurTokenModel(AssetsQueryTokenModel curAssetToken) {
        // curAssetToken and its env must be non-null. The TrueChain list is searched before the
        // ETH list and the first match wins; a token without a contract address matches only the
        // native coin of its env.
        if (trueTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                if (curAssetToken.getEnv().equals(assetsQueryTokenModel.getEnv())) {
                    if (curAssetToken.getContractAddr() != null && curAssetToken.getContractAddr().length() > 0) {
                        if (curAssetToken.getContractAddr().equals(assetsQueryTokenModel.getContractAddr())) {
                            return assetsQueryTokenModel;
                        }
                    } else if (TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr())) {
                        return assetsQueryTokenModel;
                    }
                }
            }
        }
        if (ethTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                if (curAssetToken.getEnv().equals(assetsQueryTokenModel.getEnv())) {
                    if (curAssetToken.getContractAddr() != null && curAssetToken.getContractAddr().length() > 0) {
                        if (curAssetToken.getContractAddr().equals(assetsQueryTokenModel.getContractAddr())) {
                            return assetsQueryTokenModel;
                        }
                    } else if (TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr())) {
                        return assetsQueryTokenModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取代币信息model
     */
    public AssetsQueryTokenModel getTokenModelForContract(String contractAddress) {
        // contractAddress must be non-null, while an entry may have none; the TrueChain list is
        // searched first and the first equal address wins.
        if (trueTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                // Equality is exact, so addresses differing only in letter case do not match; an
                // empty contractAddress matches an entry whose address is the empty string but not
                // one whose address is null.
                if (contractAddress.equals(assetsQueryTokenModel.getContractAddr())) {
                    return assetsQueryTokenModel;
                }
            }
        }
        if (ethTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                if (contractAddress.equals(assetsQueryTokenModel.getContractAddr())) {
                    return assetsQueryTokenModel;
                }
            }
        }
        return null;
    }

    /**
     * 获取余额
     */
    public double getTrueTokenBalance(String trueName) {
        // Looks only in the TrueChain list and returns the quantity of the first entry with that
        // exact name; a name not found gives 0, which cannot be told apart from a zero balance.
        // Entry names must be non-null.
        if (trueTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                if (assetsQueryTokenModel.getName().equals(trueName)) {
                    return assetsQueryTokenModel.getQuantity();
                }
            }
        }
        return 0;
    }

    /**
     * 该币种支付，商家是否支持
     */
    public AssetsQueryTokenModel getTrueTokenPayment(String trueName) {
        // Returns the first TrueChain entry with that exact name, or null when none has it.
        if (trueTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                if (assetsQueryTokenModel.getName().equals(trueName)) {
                    return assetsQueryTokenModel;
                }
            }
        }
        return null;
    }

    /**
     * 得到支持闪兑的代币
     */
    public ArrayList<AssetsQueryTokenModel> getTrueExchangeToken() {
        // Collects TrueChain entries whose isSupportExchange flag is exactly "1"; a null or other
        // flag leaves the entry out. The ArrayList is new on each call but holds the cached entry
        // objects themselves, so changing an entry through it changes the cache.
        ArrayList<AssetsQueryTokenModel> tokenList = new ArrayList<>();
        if (trueTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                if (assetsQueryTokenModel.getIsSupportExchange() != null && assetsQueryTokenModel.getIsSupportExchange().equals("1")) {
                    tokenList.add(assetsQueryTokenModel);
                }
            }
        }
        return tokenList;
    }

    public ArrayList<AssetsQueryTokenModel> getEthExchangeToken() {
        // Same filter over the Ethereum list; with no list the result is an empty list, never
        // null.
        ArrayList<AssetsQueryTokenModel> tokenList = new ArrayList<>();
        if (ethTokenListModel != null) {
            for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                if (assetsQueryTokenModel.getIsSupportExchange() != null && assetsQueryTokenModel.getIsSupportExchange().equals("1")) {
                    tokenList.add(assetsQueryTokenModel);
                }
            }
        }
        return tokenList;
    }

    public void initTokenBalance() {
        // Starts one balance query per entry of each list for the wallet whose id is stored under
        // getZEthId; nothing happens without a wallet or when that id finds none. Results are
        // applied by setTrueValue and setEthValue as they come back, so quantities fill in entry
        // by entry.
        if (WalletCommon.getInstance().isHaveWallet()) {
            Wallet wallet = WalletManager.findWalletById(SharedPreferencesManager.getZEthId());
            if (wallet != null) {
                //TRUE
                if (trueTokenListModel != null) {
                    for (AssetsQueryTokenModel assetsQueryTokenModel : trueTokenListModel.getTokenList()) {
                        //余额
                        //Web3j
                        String[] res = new String[2];
                        res[0] = wallet.getAddress();
                        res[1] = "";
                        Web3jSyncType web3JSyncType = Web3jSyncType.getBlance;
                        if (!TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr())) {
                            res[1] = assetsQueryTokenModel.getContractAddr();
                            web3JSyncType = Web3jSyncType.getERC20Balance;
                        }
                        // As in the rate handler, a non-numeric tid throws NumberFormatException
                        // here and ends the loop early.
                        Web3jUtils.getInstance().DoSync(web3JSyncType, Integer.parseInt(assetsQueryTokenModel.getTid()), (type, tid, quantity) -> {
                            setTrueValue((Integer) tid, (String) quantity);
                        }, res);
                    }
                }
            }
        }

        if (WalletCommon.getInstance().isHaveWallet()) {
            Wallet wallet = WalletManager.findWalletById(SharedPreferencesManager.getZEthId());
            if (wallet != null) {
                //ETH
                if (ethTokenListModel != null) {
                    for (AssetsQueryTokenModel assetsQueryTokenModel : ethTokenListModel.getTokenList()) {
                        //余额
                        //Web3j
                        String[] res = new String[2];
                        res[0] = wallet.getAddress();
                        res[1] = "";
                        Web3jSyncType web3JSyncType = Web3jSyncType.getBlanceEth;
                        if (!TextUtils.isEmpty(assetsQueryTokenModel.getContractAddr())) {
                            res[1] = assetsQueryTokenModel.getContractAddr();
                            web3JSyncType = Web3jSyncType.getERC20BalanceEth;
                        } else {
                            web3JSyncType = Web3jSyncType.getBlanceEth;
                        }
                        // Results for this loop land only in the Ethereum list, matched by tid in
                        // setEthValue.
                        Web3jUtils.getInstance().DoSync(web3JSyncType, Integer.parseInt(assetsQueryTokenModel.getTid()), (type, tid, quantity) -> {
                            setEthValue((Integer) tid, (String) quantity);
                        }, res);
                    }
                }
            }
        }


    }
}
