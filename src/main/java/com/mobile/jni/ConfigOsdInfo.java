/*
 * Carries a single caption String, which stays null until it is set.
 */
package com.mobile.jni;

public class ConfigOsdInfo {

    public String caption;

    public ConfigOsdInfo() {
    }
 
}
