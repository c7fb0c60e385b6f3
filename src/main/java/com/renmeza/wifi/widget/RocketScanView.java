/*
 * Inflates the rocket scan layout and keeps the text view that setContent fills with the current
 * app line.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.wifi.R;

/**
 * Phone-boost scan: a rocket animation with the app being looked at.
 */
public class RocketScanView extends RelativeLayout {
    public TextView tvContent;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rocket_scan_view, this, true);
        tvContent = view.findViewById(R.id.tv_content);
    }

    /**
     * Tags in the string are parsed as HTML and rendered as styling, not shown literally.
     */
    public void setContent(String html) {
        tvContent.setText(Html.fromHtml(html));
    }
}
