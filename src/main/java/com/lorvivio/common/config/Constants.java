/*
 * Builds and parses the payment strings carried by QR codes and holds a storage path. getQrAddress
 * formats a scheme:address?query string, isTransferString classifies scanned text, and
 * decUrlParams splits such text into an address plus query parameters.
 */
package com.lorvivio.common.config;

import android.os.Environment;

import com.lorvivio.utils.ZCommonUtils;

import java.util.HashMap;

public class Constants {


    private static String BtcTop = "";
    private static String EthTop = "ethereum";
    private static String TrueTop = "truechain";


    public static String getQrAddress(int  eth,String address)
    {
        return getQrAddress(eth,address,"0","");
    }

    public static String getQrAddress(int  eth,String address,String count)
    {
        return getQrAddress(eth,address,count,"");
    }

    public static String getQrAddress(int  eth,String address,String count,String toAddress)
    {
        // An eth value above 1 picks the ethereum scheme and anything else picks truechain; for
        // example, getQrAddress(2, "0xab") gives
        // "ethereum:0xab?decimal=18&value=0&contractAddress=".
        return String.format("%s:%s?decimal=18&value=%s&contractAddress=%s",eth>1?EthTop:TrueTop,address,count,toAddress);
    }

    /**
     * Checks run in order and the first match wins. It returns 1 for an address as given, 2 when
     * the address needs a 0x prefix, 3 for truechain text, 4 for ethereum text, and 0 otherwise.
     */
    public static int isTransferString(String input)
    {
        if(ZCommonUtils.isValidAddress(input))
        {
            return 1;
        }
        if(ZCommonUtils.isValidAddress("0x"+input))
        {
            return 2;
        }
        if(input.startsWith(TrueTop))
        {
            return 3;
        }
        if(input.startsWith(EthTop))
        {
            return 4;
        }

        return 0;
    }

    /**
     * 解析二维码转账
     */
    public static HashMap<String,String> decUrlParams(String content)
    {
        int index = content.indexOf("?");

        HashMap<String,String> map = new HashMap<>();
        if(index==-1)
        {
            // Without a query, the address is the text after the first ':', so a bare "0xab"
            // yields an empty address.
            String[] params = content.split(":");
            if(params.length>1)
            {
                map.put("address",params[1]);
            }
            else
            {
                map.put("address","");
            }

            return map;
        }
        else
        {
            String subContent = content.substring(index + 1);
            String[] params = subContent.split("&");

            // The address lies between the first ':' and the '?'. With no ':', indexOf gives -1,
            // so the address starts at 0. For example, "truechain:0xab?value=5" gives address 0xab
            // and value 5.
            map.put("address",content.substring(content.substring(0,index).indexOf(":")+1,index));

            for(String param:params)
            {
                // A parameter with no '=' maps to an empty value, any text after a second '=' is
                // dropped, and a repeated key keeps its last value.
                String[] keyValue = param.split("=");
                if(keyValue.length>1)
                {
                    map.put(keyValue[0].trim(),keyValue[1].trim());
                }
                else
                {
                    map.put(keyValue[0].trim(),"");
                }
            }
        }

        return map;
    }

    /**
     * Resolved once at class load: the external storage root when it is mounted, otherwise the
     * fixed /mnt/sdcard path.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    public static final String SAVE_REAL_PATH_PIC = SAVE_PIC_PATH + "/Macorpolo/Macorpolo";

    public static String TrueEnv="1";
}
