/*
 * Holds one device time setting: a Client_DVR_TIME, a time zone stored as a long, an int enable
 * flag and two NTP server strings, each with a getter and setter that store and return it
 * unchanged.
 */
package com.mobile.jni;

public class ConfigDevTime {

    /**
     * Starts as null; getTime returns null until setTime or a direct write sets it.
     */
    public Client_DVR_TIME time;
    public long time_zone;
    public int enable;
    public  String ntp;
    public  String ntp2;

    public ConfigDevTime() {
    }

    public Client_DVR_TIME getTime() {
        return time;
    }

    public void setTime(Client_DVR_TIME time) {
        this.time = time;
    }

    public long getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(long time_zone) {
        this.time_zone = time_zone;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getNtp() {
        return ntp;
    }

    public void setNtp(String ntp) {
        this.ntp = ntp;
    }

    public String getNtp2() {
        return ntp2;
    }

    public void setNtp2(String ntp2) {
        this.ntp2 = ntp2;
    }
    
}
