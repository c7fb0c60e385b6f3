/*
 * Holds a server reply made of msg, status and txt strings, where isSuccess is true only when
 * status is exactly "success".
 */
package com.renmeza.wifi.network.attribution.entity;

import java.io.Serializable;

public class EventAddBean implements Serializable {

    public String msg;
    public String status;//success
    public String txt;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getTxt() {
        return txt;
    }

    /**
     * equals is called on the literal, so a null status gives false rather than throwing.
     */
    public boolean isSuccess() {
        if ("success".equals(this.status)) {
            return true;
        } else {
            return false;
        }
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public String toString() {
        // msg is printed without quotes, while status and txt are quoted.
        return "EventAddBean{" +
                "msg=" + msg +
                ", status='" + status + '\'' +
                ", txt='" + txt + '\'' +
                '}';
    }
}
