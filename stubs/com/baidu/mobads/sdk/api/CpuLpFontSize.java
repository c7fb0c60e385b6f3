// Stand-in for the Baidu mobads SDK's landing-page font size setting (com.baidu.mobads.sdk.api.CpuLpFontSize).
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR(16);

    public final int sp;

    CpuLpFontSize(int sp) {
        this.sp = sp;
    }
}
