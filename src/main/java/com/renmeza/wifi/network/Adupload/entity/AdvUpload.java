/*
 * Holds the reply of each ad reporting call, a numeric code in error and a message in err_msg.
 */
package com.renmeza.wifi.network.Adupload.entity;

import java.io.Serializable;

public class AdvUpload implements Serializable {

    /**
     * Known values of error. Because error is an Integer that stays null when the reply lacks it,
     * compare with equals or check for null before unboxing.
     */
    public static final int ADVUPLOAD_SUCCESS = 100;
    public static final int ADVUPLOAD_SIGN_ERROR = 101;
    public static final int ADVUPLOAD_PARAMETER_ERROR = 114;
    public static final int ADVUPLOAD_TIME_ERROR = 115;

    public Integer error;
    public String err_msg;

    public String getErr_msg() {
        return err_msg;
    }

    public Integer getError() {
        return error;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "AdvUpload{" +
                "error=" + error +
                ", err_msg='" + err_msg + '\'' +
                '}';
    }
}
