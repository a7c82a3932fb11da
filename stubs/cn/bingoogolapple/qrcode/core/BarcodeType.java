// Stand-in for BGAQRCode (not served by Maven Central): the code types a scan view may look for.
package cn.bingoogolapple.qrcode.core;

/**
 * The code types a scan view recognises; only the one this app picks.
 */
public enum BarcodeType {
    ONLY_QR_CODE
}
