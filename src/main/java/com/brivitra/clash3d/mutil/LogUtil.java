/*
 * Static logging helpers on the tag "check": logD, logNum and logDManyLine write debug lines
 * unconditionally, while logE writes only when isLogE is true. logDManyLine prints the text
 * between marker lines in pieces of at most 999 characters.
 */
package com.brivitra.clash3d.mutil;

import android.util.Log;

public class LogUtil
{
    public static final String Log_TAG   = "check";
    public static final boolean isLog    = false;
    public static final boolean isLogE   = true;
    public static final boolean isLogAdsInapp = true;
    public static final boolean testAds = false;

    public static void logD(String msg)
    {
        Log.d(Log_TAG, msg);
    }

    public static void logE(String msg)
    {
        if (isLogE) Log.e(Log_TAG, msg);
    }

    public static void logNum(String nameItem,int num)
    {

        Log.d(Log_TAG, nameItem+"num ="+(num));
    }

    public static void logDManyLine(String s)
    {
        Log.d(Log_TAG, "<=======================");

        // Example: a 2,500-character string logs pieces of 999, 999 and 502 characters; a null
        // string throws.
        int pieceSize = 999;
        while ( s.length() > pieceSize )
        {
            Log.d(Log_TAG, s.substring(0,pieceSize));

            s = s.substring(pieceSize, s.length());
        }

        Log.d(Log_TAG, s);

        Log.d(Log_TAG, "=======================>");

    }

}
