package com.umeng.commonsdk;

import android.content.Context;

/**
 * Plain stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): it keeps the
 * privacy grant reported to it and sends nothing.
 */
public class UMConfigure {
    /** The last grant reported; null before any. */
    public static Boolean policyGrantResult;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGrantResult = granted;
    }
}
