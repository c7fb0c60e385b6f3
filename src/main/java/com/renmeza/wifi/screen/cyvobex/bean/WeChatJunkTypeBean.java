/*
 * Serializable holder for three public fields, an int title, a long junkSize and an int icon, all
 * set together by the constructor and printed by toString.
 */
package com.renmeza.wifi.screen.cyvobex.bean;

import java.io.Serializable;

public class WeChatJunkTypeBean implements Serializable {

    public int title;
    public long junkSize;
    public int icon;

    public WeChatJunkTypeBean(int title, long junkSize, int icon) {
        this.title = title;
        this.junkSize = junkSize;
        this.icon = icon;
    }

    @Override
    public String toString() {
        // The int title is wrapped in single quotes, so title 5, junkSize 10 and icon 7 print as
        // WeChatJunkTypeBean{title='5', junkSize=10, icon=7}.
        return new StringBuilder("WeChatJunkTypeBean{title='")
            .append(title)
            .append('\'')
            .append(", junkSize=")
            .append(junkSize)
            .append(", icon=")
            .append(icon)
            .append('}')
            .toString();
    }
}
