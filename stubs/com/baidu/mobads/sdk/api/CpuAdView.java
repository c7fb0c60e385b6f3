// Stand-in for the Baidu mobads SDK's content-feed view (com.baidu.mobads.sdk.api.CpuAdView). No network:
// requestData() shows one plain item built from the app sid and the channel, reports the content and ad
// impressions once the view is on screen (and not paused), and reports an ad click when the item is clicked.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class CpuAdView extends LinearLayout {
    public String appSid;
    public int channel;
    public CPUWebAdRequestParam param;
    public CpuAdViewInternalStatusListener listener;
    public TextView item;
    public boolean impressionPending = false;
    public boolean paused = false;
    public boolean destroyed = false;

    public CpuAdView(Context context, String appSid, int channel, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.appSid = appSid;
        this.channel = channel;
        this.param = param;
        this.listener = listener;
    }

    public void requestData() {
        if (destroyed) {
            return;
        }
        item = new TextView(getContext());
        item.setText("频道 " + channel + " 资讯 (" + appSid + ")");
        item.setTextSize(param.lpFontSize.sp);
        item.setTextColor(param.lpDarkMode ? Color.WHITE : Color.BLACK);
        item.setBackgroundColor(param.lpDarkMode ? Color.DKGRAY : Color.WHITE);
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        removeAllViews();
        addView(item);
        impressionPending = true;
        // A view's post runs once it is attached to a window, i.e. when the item can be seen.
        post(this::reportImpression);
    }

    public void reportImpression() {
        if (!impressionPending || paused || destroyed || listener == null) {
            return;
        }
        impressionPending = false;
        listener.onContentImpression("1");
        listener.onAdImpression("1");
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        post(this::reportImpression);
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> data);
    }
}
