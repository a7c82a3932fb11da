package com.lorvivio.model;

/**
 * One TrueScan history entry, copied into an AssetsTransferRecord. value is a hex quantity
 * for the native coin and a decimal string for tokens; timestamp is in epoch seconds.
 */
public class AssetsTransferRecordTemp {

    private String txHash;
    private String from;
    private String to;
    private String gas;
    private String gasPrice;
    private int status;
    private String value;
    private long timestamp;

    public String getTxHash() {
        return txHash;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getGas() {
        return gas;
    }

    public String getGasPrice() {
        return gasPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
