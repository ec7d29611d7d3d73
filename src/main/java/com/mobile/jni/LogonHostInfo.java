/*
 * Bundles the address and credential fields passed to buss_sdk_logon_host_by_type; the trailing
 * comments name the nvs_addr member each field matches, and url has none.
 */
package com.mobile.jni;

public class LogonHostInfo {
    public String	 nvs_ip;//nvs_addr.nvs_ip,
    public String	 proxy_ip;//nvs_addr.proxy_ip,
    public int     type;//nvs_addr.type,
    public int		 port;//nvs_addr.server_port,
    public String  username;//nvs_addr.username,
    public String  password;//nvs_addr.password,
    public String  account_name;//nvs_addr.account_name,
    public String  account_passwd;//nvs_addr.account_passwd,
    public int     dns_server_port;//nvs_addr.dns_server_port
    public String  url;
}
