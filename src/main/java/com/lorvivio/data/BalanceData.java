/*
 * Holds one asset row of a wallet: token metadata, a held quantity, a base price and a price for
 * each supported fiat currency. For display, ZCommonUtils.getCurrency() gives the user's currency
 * index, and getLocalPrice picks the matching price field. getValue multiplies that price by
 * quantity, and getValueComma puts that currency's symbol in front of the comma-formatted total.
 * Instances cross Android component boundaries as a Parcelable, so the Parcel constructor and
 * writeToParcel must read and write the same fields in the same order.
 */
package com.lorvivio.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvivio.common.config.Constants;
import com.lorvivio.utils.ZCommonUtils;

/**
 * 资产余额数据
 */

public class BalanceData implements Parcelable {
    /**
     * Resource id passed in by the constructors; stays 0 when built with the no-argument
     * constructor.
     */
    private int iconRes = 0;
    /**
     * Starts as "" rather than null, but the Parcel constructor replaces it with whatever was
     * written, which is null if setName(null) was called.
     */
    private String name = "";
    /**
     * getValue does not read this field; it recomputes from quantity and the local price. This
     * value is only stored, set through setValue and carried across the parcel, and no getter
     * returns it.
     */
    private double value = 0d;
    /**
     * Base price: isHavePrice tests it, and getLocalPrice falls back to it for currency index 6
     * and for any index outside 0 to 23.
     */
    private double price = 0d;
    /**
     * Each of these fiat prices is picked by one index in getLocalPrice. The indices follow the
     * switch, not this declaration order: for example priceEur is index 5 and priceTry is index 4.
     */
    private double priceUsd = 0d;       //美元
    private double priceTai = 0d;       //泰铢
    private double priceVnd = 0d;       //越南盾
    private double priceKrw = 0d;       //韩元
    private double priceEur = 0d;       //欧元
    private double priceTry = 0d;       //土耳其里拉
    private double priceIDR = 0d;       //印尼卢比
    private double priceBDT = 0d;       //孟加拉塔卡
    private double priceINR = 0d;       //印度卢比
    private double pricePKR = 0d;       //巴基斯坦卢比
    private double priceNGN = 0d;       //奈拉
    private double pricePHP = 0d;       //菲律宾比索
    private double priceGBP = 0d;       //英镑
    private double priceBRL = 0d;       //巴西雷亚尔
    private double priceRUB = 0d;       //俄罗斯卢布
    private double priceUAH = 0d;       //乌克兰格里夫纳
    private double priceMXN = 0d;       //墨西哥比索
    private double priceMYR = 0d;       //马来西亚林吉特
    private double priceSGD = 0d;       //新加坡元
    private double priceAUD = 0d;       //澳元
    private double priceXOF = 0d;       //西非法郎
    private double priceZAR = 0d;       //兰特
    private double priceEGP = 0d;       //埃及镑
    /**
     * Held amount of the token; when it is 0, getValue returns 0 without looking up a price.
     */
    private double quantity = 0d;
    private int type = 0;
    private int tid;
    /**
     * A null or empty address makes isContract return false.
     */
    private String contract_addr;
    private String introduce;
    private String logo;
    private int sort;
    /**
     * isTrue calls equals on this field, so it must be set, directly or through the parcel, before
     * isTrue runs, or that call throws NullPointerException.
     */
    private String env;
    private int action;
    private String created_time;
    private String update_time;
    /**
     * Neither constructor sets to or toQuantity; they are filled only through their setters or the
     * parcel.
     */
    private String to;
    private double toQuantity;

    /**
     * Leaves every numeric field at zero, name as "" and the other strings null.
     */
    public BalanceData() {

    }

    /**
     * The value argument is stored but ignored by getValue, which derives the total from quantity
     * and price. The base price given here also drives isHavePrice and currency index 6.
     */
    public BalanceData(int tid, int iconRes, String name, double value, double price, double quantity, int type) {
        this.tid = tid;
        this.iconRes = iconRes;
        this.name = name;
        this.value = value;
        this.price = price;
        this.quantity = quantity;
        this.type = type;
    }

    /**
     * Builds a row without amounts: quantity and all prices stay 0, so getValue returns 0 and
     * isHavePrice returns false until setters fill them.
     */
    public BalanceData(int tid, int iconRes, String name, int type) {
        this.tid = tid;
        this.iconRes = iconRes;
        this.name = name;
        this.type = type;
    }

    /**
     * Reads fields in the exact sequence writeToParcel writes them. A Parcel carries no field
     * names, so inserting, removing or reordering a field in only one of the two methods makes
     * every later read pick up another field's bytes.
     */
    protected BalanceData(Parcel in) {
        iconRes = in.readInt();
        name = in.readString();
        value = in.readDouble();
        price = in.readDouble();
        priceUsd = in.readDouble();
        priceTai = in.readDouble();
        priceVnd = in.readDouble();
        priceKrw = in.readDouble();
        priceEur = in.readDouble();
        priceTry = in.readDouble();
        priceIDR = in.readDouble();
        priceBDT = in.readDouble();
        priceINR = in.readDouble();
        pricePKR = in.readDouble();
        priceNGN = in.readDouble();
        pricePHP = in.readDouble();
        priceGBP = in.readDouble();
        priceBRL = in.readDouble();
        priceRUB = in.readDouble();
        priceUAH = in.readDouble();
        priceMXN = in.readDouble();
        priceMYR = in.readDouble();
        priceSGD = in.readDouble();
        priceAUD = in.readDouble();
        priceXOF = in.readDouble();
        priceZAR = in.readDouble();
        priceEGP = in.readDouble();
        quantity = in.readDouble();
        type = in.readInt();
        tid = in.readInt();
        contract_addr = in.readString();
        introduce = in.readString();
        logo = in.readString();
        sort = in.readInt();
        env = in.readString();
        action = in.readInt();
        created_time = in.readString();
        update_time = in.readString();
        to = in.readString();
        toQuantity = in.readDouble();
    }

    /**
     * Tests only the base price, not the price for the chosen currency. With currency index 0,
     * price 0 and priceUsd 2.5, this returns false even though getValue would use 2.5.
     */
    public boolean isHavePrice() {
        return price > 0d;
    }

    /**
     * Compares env with Constants.TrueEnv and returns false for any other non-null env.
     */
    public boolean isTrue(){
        return env.equals(Constants.TrueEnv);
    }
    /**
     * Maps the currency index from ZCommonUtils.getCurrency() to one price field. For example,
     * index 3 returns priceKrw, while index 6 and any unlisted index such as 24 or -1 return the
     * base price. A new currency needs a case here, a matching case in getValueComma, and a field
     * in both parcel methods.
     */
    public double getLocalPrice() {
        double amount;
        // 按当前选择的法币返回对应单价
        switch (ZCommonUtils.getCurrency()) {
            case 0:
                amount = priceUsd;
                break;
            case 1:
                amount = priceTai;
                break;
            case 2:
                amount = priceVnd;
                break;
            case 3:
                amount = priceKrw;
                break;
            case 4:
                amount = priceTry;
                break;
            case 5:
                amount = priceEur;
                break;
            case 6:
                amount = price;
                break;
            case 7:
                amount = priceIDR;
                break;
            case 8:
                amount = priceBDT;
                break;
            case 9:
                amount = priceINR;
                break;
            case 10:
                amount = pricePKR;
                break;
            case 11:
                amount = priceNGN;
                break;
            case 12:
                amount = pricePHP;
                break;
            case 13:
                amount = priceGBP;
                break;
            case 14:
                amount = priceBRL;
                break;
            case 15:
                amount = priceRUB;
                break;
            case 16:
                amount = priceUAH;
                break;
            case 17:
                amount = priceMXN;
                break;
            case 18:
                amount = priceMYR;
                break;
            case 19:
                amount = priceSGD;
                break;
            case 20:
                amount = priceAUD;
                break;
            case 21:
                amount = priceXOF;
                break;
            case 22:
                amount = priceZAR;
                break;
            case 23:
                amount = priceEGP;
                break;
            default:
                amount = price;
                break;
        }

        return amount;
    }

    /**
     * Formatting of the quantity is delegated to ZCommonUtils.addCommaDots5; the result is a
     * display string, not a number to compute with.
     */
    public String getQuantityDots() {
        return ZCommonUtils.addCommaDots5(quantity);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a row counts as a contract only with a
     * non-empty address.
     */
    public boolean isContract() {
        return !TextUtils.isEmpty(contract_addr);
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns quantity times the chosen currency's price; for example, quantity 2.5 with index 0
     * and priceUsd 4 gives 10.0. The zero check skips the lookup, and it also stops an infinite or
     * NaN price from turning a zero balance into NaN.
     */
    public double getValue() {
        if (quantity == 0) {
            return 0;
        }
        return quantity * getLocalPrice();
    }

    /**
     * Calls getCurrency for the symbol separately from the call inside getValue, then formats
     * getValue() with ZCommonUtils.addCommaDots. For example, index 0 with a value of 10.0 yields
     * "$" followed by the formatted 10.0. Several indices share a symbol: 0, 17 and 19 all use
     * "$", 13 and 23 both use "£", and 6 shares "￥" with the default branch.
     */
    public String getValueComma() {
        String amount;
        // 按当前选择的法币加上货币符号
        switch (ZCommonUtils.getCurrency()) {
            case 0: {
                amount = String.format("$%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            }
            case 1:
                amount = String.format("฿%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 2:
                amount = String.format("₫%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 3:
                amount = String.format("₩%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 4:
                amount = String.format("₺%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 5:
                amount = String.format("€%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 6:
                amount = String.format("￥%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 7:
                amount = String.format("Rp%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 8:
                amount = String.format("Tk%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 9:
                amount = String.format("₹%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 10:
                amount = String.format("Rs%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 11:
                amount = String.format("₦%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 12:
                amount = String.format("₱%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 13:
                amount = String.format("£%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 14:
                amount = String.format("R$%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 15:
                // Concatenation here gives the same shape as the format calls in the other
                // branches: symbol first, then the formatted number.
                amount = "₽" + String.format("%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 16:
                amount = String.format("₴%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 17:
                amount = String.format("$%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 18:
                amount = String.format("RM%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 19:
                amount = String.format("$%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 20:
                amount = String.format("A$%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 21:
                amount = String.format("FCFA%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 22:
                amount = String.format("R%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            case 23:
                amount = String.format("£%s", ZCommonUtils.addCommaDots(getValue()));
                break;
            default:
                amount = String.format("￥%s", ZCommonUtils.addCommaDots(getValue()));
                break;

        }
        return amount;
    }

    /**
     * Writes only the stored value field; getValue and getValueComma are not affected.
     */
    public void setValue(double value) {
        this.value = value;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Changing the base price changes isHavePrice and the result of getLocalPrice for index 6 and
     * for unlisted indices.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * A new quantity shows up in getValue, getValueComma and getQuantityDots on their next call,
     * since all three are computed on demand.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getContract_addr() {
        return contract_addr;
    }

    /**
     * Setting this to null or "" makes isContract false.
     */
    public void setContract_addr(String contract_addr) {
        this.contract_addr = contract_addr;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


    /**
     * Price used when the currency index is 0.
     */
    public double getPriceUsd() {
        return priceUsd;
    }

    public void setPriceUsd(double priceUsd) {
        this.priceUsd = priceUsd;
    }

    public double getPriceTai() {
        return priceTai;
    }

    public void setPriceTai(double priceTai) {
        this.priceTai = priceTai;
    }

    public double getPriceVnd() {
        return priceVnd;
    }

    public void setPriceVnd(double priceVnd) {
        this.priceVnd = priceVnd;
    }

    public double getPriceKrw() {
        return priceKrw;
    }

    public void setPriceKrw(double priceKrw) {
        this.priceKrw = priceKrw;
    }

    public double getPriceEur() {
        return priceEur;
    }

    public void setPriceEur(double priceEur) {
        this.priceEur = priceEur;
    }

    /**
     * Index 4 selects this price, one before priceEur at index 5.
     */
    public double getPriceTry() {
        return priceTry;
    }

    public void setPriceTry(double priceTry) {
        this.priceTry = priceTry;
    }

    public double getPriceIDR() {
        return priceIDR;
    }

    public void setPriceIDR(double priceIDR) {
        this.priceIDR = priceIDR;
    }

    public double getPriceBDT() {
        return priceBDT;
    }

    public void setPriceBDT(double priceBDT) {
        this.priceBDT = priceBDT;
    }

    public double getPriceINR() {
        return priceINR;
    }

    public void setPriceINR(double priceINR) {
        this.priceINR = priceINR;
    }

    public double getPricePKR() {
        return pricePKR;
    }

    public void setPricePKR(double pricePKR) {
        this.pricePKR = pricePKR;
    }

    public double getPriceNGN() {
        return priceNGN;
    }

    public void setPriceNGN(double priceNGN) {
        this.priceNGN = priceNGN;
    }

    public double getPricePHP() {
        return pricePHP;
    }

    public void setPricePHP(double pricePHP) {
        this.pricePHP = pricePHP;
    }

    public double getPriceGBP() {
        return priceGBP;
    }

    public void setPriceGBP(double priceGBP) {
        this.priceGBP = priceGBP;
    }

    public double getPriceBRL() {
        return priceBRL;
    }

    public void setPriceBRL(double priceBRL) {
        this.priceBRL = priceBRL;
    }

    public double getPriceRUB() {
        return priceRUB;
    }

    public void setPriceRUB(double priceRUB) {
        this.priceRUB = priceRUB;
    }

    public double getPriceUAH() {
        return priceUAH;
    }

    public void setPriceUAH(double priceUAH) {
        this.priceUAH = priceUAH;
    }

    public double getPriceMXN() {
        return priceMXN;
    }

    public void setPriceMXN(double priceMXN) {
        this.priceMXN = priceMXN;
    }

    public double getPriceMYR() {
        return priceMYR;
    }

    public void setPriceMYR(double priceMYR) {
        this.priceMYR = priceMYR;
    }

    public double getPriceSGD() {
        return priceSGD;
    }

    public void setPriceSGD(double priceSGD) {
        this.priceSGD = priceSGD;
    }

    public double getPriceAUD() {
        return priceAUD;
    }

    public void setPriceAUD(double priceAUD) {
        this.priceAUD = priceAUD;
    }

    public double getPriceXOF() {
        return priceXOF;
    }

    public void setPriceXOF(double priceXOF) {
        this.priceXOF = priceXOF;
    }

    public double getPriceZAR() {
        return priceZAR;
    }

    public void setPriceZAR(double priceZAR) {
        this.priceZAR = priceZAR;
    }

    public double getPriceEGP() {
        return priceEGP;
    }

    public void setPriceEGP(double priceEGP) {
        this.priceEGP = priceEGP;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Android rebuilds instances through this creator; createFromParcel hands the Parcel to the
     * protected constructor, which must match writeToParcel.
     */
    public static final Creator<BalanceData> CREATOR = new Creator<BalanceData>() {
        @Override
        public BalanceData createFromParcel(Parcel in) {
            return new BalanceData(in);
        }

        @Override
        public BalanceData[] newArray(int size) {
            return new BalanceData[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not consulted: every field is written unconditionally, in the order
     * the Parcel constructor reads them, ending with to and toQuantity.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(iconRes);
        parcel.writeString(name);
        parcel.writeDouble(value);
        parcel.writeDouble(price);
        parcel.writeDouble(priceUsd);
        parcel.writeDouble(priceTai);
        parcel.writeDouble(priceVnd);
        parcel.writeDouble(priceKrw);
        parcel.writeDouble(priceEur);
        parcel.writeDouble(priceTry);
        parcel.writeDouble(priceIDR);
        parcel.writeDouble(priceBDT);
        parcel.writeDouble(priceINR);
        parcel.writeDouble(pricePKR);
        parcel.writeDouble(priceNGN);
        parcel.writeDouble(pricePHP);
        parcel.writeDouble(priceGBP);
        parcel.writeDouble(priceBRL);
        parcel.writeDouble(priceRUB);
        parcel.writeDouble(priceUAH);
        parcel.writeDouble(priceMXN);
        parcel.writeDouble(priceMYR);
        parcel.writeDouble(priceSGD);
        parcel.writeDouble(priceAUD);
        parcel.writeDouble(priceXOF);
        parcel.writeDouble(priceZAR);
        parcel.writeDouble(priceEGP);
        parcel.writeDouble(quantity);
        parcel.writeInt(type);
        parcel.writeInt(tid);
        parcel.writeString(contract_addr);
        parcel.writeString(introduce);
        parcel.writeString(logo);
        parcel.writeInt(sort);
        parcel.writeString(env);
        parcel.writeInt(action);
        parcel.writeString(created_time);
        parcel.writeString(update_time);
        parcel.writeString(to);
        parcel.writeDouble(toQuantity);
    }

    /**
     * toQuantity plays no part in the price or value calculations here; it is only stored and
     * parceled.
     */
    public double getToQuantity() {
        return toQuantity;
    }

    public void setToQuantity(double toQuantity) {
        this.toQuantity = toQuantity;
    }
}
