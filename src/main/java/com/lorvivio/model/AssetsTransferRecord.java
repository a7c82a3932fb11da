package com.lorvivio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvivio.vender.walletcom.WalletCommon;

/**
 * One transfer in the history, from the Etherscan-style result (Gson maps the explorer keys onto
 * the fields), from TrueScan via AssetsTransferRecordTemp, or built after a send. Parcelable, not
 * Serializable: receivers read it with getParcelable. value is a decimal string.
 */
public class AssetsTransferRecord implements Parcelable {

    private String hash;
    private String from;
    private String to;
    private String value;
    private String gas;
    private String gasPrice;
    private String timeStamp;
    private String contractAddress;
    private String tokenName;
    private String tokenSymbol;
    /**
     * -1, 0 and 1 show as done, 2 as failed. Etherscan sends no status, so its records read 0.
     */
    private int status;
    /**
     * 0 for TrueChain, 1 for Ethereum.
     */
    private int type;

    public AssetsTransferRecord() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AssetsTransferRecord(Parcel in) {
        hash = in.readString();
        from = in.readString();
        to = in.readString();
        value = in.readString();
        gas = in.readString();
        gasPrice = in.readString();
        timeStamp = in.readString();
        contractAddress = in.readString();
        tokenName = in.readString();
        tokenSymbol = in.readString();
        status = in.readInt();
        type = in.readInt();
    }

    /**
     * True when the record was sent from this wallet; addresses are compared ignoring case.
     */
    public boolean isSend() {
        return from != null && from.equalsIgnoreCase(WalletCommon.getInstance().getEthAddress());
    }

    /**
     * True for a token transfer or a contract creation, i.e. when the explorer gives a
     * contractAddress.
     */
    public boolean isContract() {
        return !TextUtils.isEmpty(contractAddress);
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getGasPrice() {
        return gasPrice;
    }

    public void setGasPrice(String gasPrice) {
        this.gasPrice = gasPrice;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public String getTokenSymbol() {
        return tokenSymbol;
    }

    public void setTokenSymbol(String tokenSymbol) {
        this.tokenSymbol = tokenSymbol;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<AssetsTransferRecord> CREATOR = new Creator<AssetsTransferRecord>() {
        @Override
        public AssetsTransferRecord createFromParcel(Parcel in) {
            return new AssetsTransferRecord(in);
        }

        @Override
        public AssetsTransferRecord[] newArray(int size) {
            return new AssetsTransferRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(hash);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeString(value);
        parcel.writeString(gas);
        parcel.writeString(gasPrice);
        parcel.writeString(timeStamp);
        parcel.writeString(contractAddress);
        parcel.writeString(tokenName);
        parcel.writeString(tokenSymbol);
        parcel.writeInt(status);
        parcel.writeInt(type);
    }
}
