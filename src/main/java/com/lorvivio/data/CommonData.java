/*
 * Keeps one process-wide dictionary list of typed entries and answers lookups against it. Each
 * getter returns the description of the first entry with a given numeric type, or a built-in
 * default string. initCommonData must run first: it loads the list last saved as JSON through
 * SharedPreferencesManager, then asks NetworkManager for a fresh copy and hands it this instance.
 * postQueryBdDictionarySuccess swaps in a non-null fresh list and writes it back to the cache, so
 * the next start begins from the newest data. Until a list is loaded, and whenever no entry
 * carries the requested type, every getter returns its default.
 */
package com.lorvivio.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.CommonBdDictionaryListModel;
import com.lorvivio.model.CommonBdDictionaryModel;

import java.util.HashMap;

public class CommonData {

    /**
     * The single shared instance, created lazily by getInstance and kept for the life of the
     * process.
     */
    private static CommonData commonData;
    /**
     * Returns the same object on every call after the first. Callers should reach the dictionary
     * through it, because a separately constructed instance would hold its own independent list.
     */
    public static CommonData getInstance() {
        if (commonData == null) {
            commonData = new CommonData();
        }
        return commonData;
    }

    /**
     * Set to the cached list parsed in initCommonData. The success callback replaces only
     * bdDictionaryListModel, so after a refresh this still refers to the list read from the cache
     * at startup.
     */
    private CommonBdDictionaryListModel oldListModel;
    /**
     * The list every getter scans. It stays null until a cache parse or a server reply fills it,
     * and getters fall back to their defaults while it is null.
     */
    private CommonBdDictionaryListModel bdDictionaryListModel;
    private NetworkManager networkManager;
    public void initCommonData() {
        // An empty string means nothing has been cached yet, so parsing is skipped and the list
        // stays null until the server answers.
        String model = SharedPreferencesManager.getZCommonData();
        if (!TextUtils.isEmpty(model)) {
            // Malformed cached JSON is caught here and printed. The assignment below never happens
            // in that case, so the list keeps its previous value, the app still starts, and
            // getters use defaults.
            try {
                Gson gson = new Gson();
                // The TypeToken tells Gson which type to build. The cached text is the JSON that
                // postQueryBdDictionarySuccess wrote from the same model class.
                bdDictionaryListModel = gson.fromJson(model, new TypeToken<CommonBdDictionaryListModel>(){}.getType());
                oldListModel = bdDictionaryListModel;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new NetworkManager is made on every call, so calling initCommonData again starts
        // another request. The map is empty, so this caller supplies no query parameters.
        networkManager = new NetworkManager();
        HashMap<String, String> map = new HashMap<>();
        // This instance is passed along so the result can be delivered back;
        // postQueryBdDictionarySuccess is the method here that accepts a new list.
        networkManager.postQueryBdDictionary(this, map);
    }

    /**
     * All getters below follow the same lookup pattern: walk the list from index 0 and return the
     * description of the first entry whose type equals the wanted number, here 7. For a list with
     * types 9, 7, 7 and descriptions A, B, C, the result is B. A list of only type 9 entries, an
     * empty list or a null list yields the default. The description is returned as stored, so a
     * matching entry with a null description gives null, not the default.
     */
    public String getDaiFuAddress() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                // Matching uses only the int type; the content of the description plays no part in
                // choosing the entry.
                if (model.getType() == 7) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "0x0000000000000000000000000000000000000001";
                    }
                }
            }
        }
        // Reached when the list is missing, empty or has no type 7 entry.
        return "0x0000000000000000000000000000000000000001";
    }

    /**
     * Same scan keyed on type 9; type 7 entries are passed over even when they come first.
     */
    public String getExchangeAddress() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 9) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "0x0000000000000000000000000000000000000002";
                    }
                }
            }
        }
        return "0x0000000000000000000000000000000000000002";
    }

    /**
     * Type 10 lookup, paired with the type 11 lookup below. The two differ only in the type number
     * and the default string, so swapping the numbers would swap which value each caller gets.
     */
    public String getMerchantAddressTest() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 10) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "http://203.0.113.10:8092/api/b/";
                    }
                }
            }
        }
        return "http://203.0.113.10:8092/api/b/";
    }

    /**
     * Type 11 lookup with its own default string, returned when the list holds no type 11 entry.
     */
    public String getMerchantAddressMain() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 11) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://api.example/api/b/";
                    }
                }
            }
        }
        return "https://api.example/api/b/";
    }

    /**
     * Type 13 lookup; getTrueScanERC20 below uses the next number, 14, with its own default.
     */
    public String getTrueScan() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 13) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://api.truescan.net/txs";
                    }
                }
            }
        }
        return "https://api.truescan.net/txs";
    }

    public String getTrueScanERC20() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 14) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://api.truescan.net/txs/token";
                    }
                }
            }
        }
        return "https://api.truescan.net/txs/token";
    }

    /**
     * Type 15 lookup. The default already carries query parameters and is returned verbatim when
     * no entry matches.
     */
    public String getEthTransaction() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 15) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://ethersacn-api.truewallet.net/api-eth?module=account&action=txlist&sort=desc&apikey=YOUR_API_KEY";
                    }
                }
            }
        }
        return "https://ethersacn-api.truewallet.net/api-eth?module=account&action=txlist&sort=desc&apikey=YOUR_API_KEY";
    }

    /**
     * Type 16 lookup, paired with type 15. The two defaults differ only in the value of one query
     * parameter.
     */
    public String getEthTransactionERC20() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 16) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://ethersacn-api.truewallet.net/api-eth?module=account&action=tokentx&sort=desc&apikey=YOUR_API_KEY";
                    }
                }
            }
        }
        return "https://ethersacn-api.truewallet.net/api-eth?module=account&action=tokentx&sort=desc&apikey=YOUR_API_KEY";
    }

    /**
     * Types 17 to 20 form a block of four lookups in this order: getShareZH 17, getShareZHBack 18,
     * getShareEN 19, getShareENBack 20.
     */
    public String getShareZH() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 17) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://files.example/image/share-zh.jpg";
                    }
                }
            }
        }
        return "https://files.example/image/share-zh.jpg";
    }

    public String getShareZHBack() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 18) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://files.example/image/share-background-zh.jpg";
                    }
                }
            }
        }
        return "https://files.example/image/share-background-zh.jpg";
    }

    public String getShareEN() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 19) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://files.example/image/share-en.jpg";
                    }
                }
            }
        }
        return "https://files.example/image/share-en.jpg";
    }

    public String getShareENBack() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 20) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://files.example/image/share-background-en.jpg";
                    }
                }
            }
        }
        return "https://files.example/image/share-background-en.jpg";
    }

    /**
     * Type 21 lookup; getETH below uses 22.
     */
    public String getTRUE() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 21) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://api.truescan.net/rpc/";
                    }
                }
            }
        }
        return "https://api.truescan.net/rpc/";
    }

    public String getETH() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 22) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://ethrpc.truewallet.net";
                    }
                }
            }
        }
        return "https://ethrpc.truewallet.net";
    }

    /**
     * Types 23 and 24 are read by getPrivacyPolicyZH and getPrivacyPolicyEN respectively.
     */
    public String getPrivacyPolicyZH() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 23) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://files.example/pdf/service_agreement_and_privacy_policy-zh.pdf";
                    }
                }
            }
        }
        return "https://files.example/pdf/service_agreement_and_privacy_policy-zh.pdf";
    }

    public String getPrivacyPolicyEN() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 24) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://files.example/pdf/service_agreement_and_privacy_policy-en.pdf";
                    }
                }
            }
        }
        return "https://files.example/pdf/service_agreement_and_privacy_policy-en.pdf";
    }

    /**
     * Type numbers jump from 24 to 29 here. No getter in this class reads types 25 to 28, so
     * entries with those types stay in the list but are never returned.
     */
    public String getFAQ() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 29) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://faq.example?noheader";
                    }
                }
            }
        }
        return "https://faq.example?noheader";
    }

    /**
     * Type 30 lookup, returning the first such entry's description or its default.
     */
    public String getInvite() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 30) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "https://h5.example/?noheader";
                    }
                }
            }
        }
        return "https://h5.example/?noheader";
    }

    /**
     * Type 31 lookup. Its default is the string "0" rather than an address-like string, so callers
     * get "0" whenever the list lacks a type 31 entry.
     */
    public String getRegisterType() {
        if (bdDictionaryListModel != null && bdDictionaryListModel.getDictionaryList() != null && bdDictionaryListModel.getDictionaryList().size() > 0) {
            for (int i = 0; i < bdDictionaryListModel.getDictionaryList().size(); i++) {
                CommonBdDictionaryModel model = bdDictionaryListModel.getDictionaryList().get(i);
                if (model.getType() == 31) {
                    if (model != null) {
                        return model.getDescription();
                    } else {
                        return "0";
                    }
                }
            }
        }
        return "0";
    }

    /**
     * A null model leaves both the in-memory list and the cache untouched. Otherwise the whole
     * list is replaced, not merged, so an entry missing from the reply disappears and its getter
     * falls back to the default. The JSON written here is what initCommonData parses on the next
     * start.
     */
    public void postQueryBdDictionarySuccess(CommonBdDictionaryListModel model, String msg) {
        if (model != null) {
            bdDictionaryListModel = model;
            SharedPreferencesManager.setZCommonData(new Gson().toJson(bdDictionaryListModel));
        }
    }

    /**
     * Leaves the current list in place, whether it came from the cache or is still null, so
     * getters keep answering from it.
     */
    public void postQueryBdDictionaryFailed(String msg) {

    }
}
