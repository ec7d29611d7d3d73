/*
 * Holds eight int settings as public fields, each with a getter and setter that store and return
 * it unchanged. toString prints all eight, and a constructor sets all eight in one call.
 */
package com.mobile.jni;

public class SystemConfig {

    public int conStreeamType;
    public int linkMixChannel;
    public int mobile_net_notify;
    public int mobile_net_flow;
    public int alarm_push;
    public int alarm_receive_back;
    public int auto_check_update;
    public int show_model;//显示方式
    public int getConStreeamType() {
        return conStreeamType;
    }



    public int getLinkMixChannel() {
        return linkMixChannel;
    }



    public void setLinkMixChannel(int linkMixChannel) {
        this.linkMixChannel = linkMixChannel;
    }



    public void setConStreeamType(int conStreeamType) {
        this.conStreeamType = conStreeamType;
    }

    public int getMobile_net_notify() {
        return mobile_net_notify;
    }

    public void setMobile_net_notify(int mobile_net_notify) {
        this.mobile_net_notify = mobile_net_notify;
    }

    public int getMobile_net_flow() {
        return mobile_net_flow;
    }

    public void setMobile_net_flow(int mobile_net_flow) {
        this.mobile_net_flow = mobile_net_flow;
    }

    public int getAlarm_push() {
        return alarm_push;
    }

    public void setAlarm_push(int alarm_push) {
        this.alarm_push = alarm_push;
    }

    public int getAlarm_receive_back() {
        return alarm_receive_back;
    }

    public void setAlarm_receive_back(int alarm_receive_back) {
        this.alarm_receive_back = alarm_receive_back;
    }

    public int getAuto_check_update() {
        return auto_check_update;
    }

    public void setAuto_check_update(int auto_check_update) {
        this.auto_check_update = auto_check_update;
    }

    public int getShow_model() {
        return show_model;
    }

    public void setShow_model(int show_model) {
        this.show_model = show_model;
    }

    @Override
    public String toString() {
        // Prints linkMixChannel under the label link_mix_channel, so the printed keys do not all
        // match the field names; anything parsing this text must use the printed labels.
        return "SystemConfig [conStreeamType=" + conStreeamType + ", link_mix_channel="
                + linkMixChannel + ", mobile_net_notify=" + mobile_net_notify + ", mobile_net_flow="
                + mobile_net_flow + ", alarm_push=" + alarm_push + ", alarm_receive_back="
                + alarm_receive_back + ", auto_check_update=" + auto_check_update + ", show_model="
                + show_model + "]";
    }

    /**
     * Leaves every field at 0.
     */
    public SystemConfig() {
    }

    /**
     * Takes its arguments in field order; all eight are ints, so swapping two still compiles. For
     * example, new SystemConfig(1, 0, 1, 0, 1, 1, 0, 2) sets conStreeamType to 1, alarm_push to 1
     * and show_model to 2.
     */
    public SystemConfig(int conStreeamType,
            int linkMixChannel, int mobile_net_notify, int mobile_net_flow,
            int alarm_push, int alarm_receive_back, int auto_check_update, int show_model) {
        // Calls Object's constructor, which the compiler would insert anyway.
        super();
        this.conStreeamType = conStreeamType;
        this.linkMixChannel = linkMixChannel;
        this.mobile_net_notify = mobile_net_notify;
        this.mobile_net_flow = mobile_net_flow;
        this.alarm_push = alarm_push;
        this.alarm_receive_back = alarm_receive_back;
        this.auto_check_update = auto_check_update;
        this.show_model = show_model;
    }



    
    
}
