/*
 * Stand-in for the vendor SDK's com.xiaoaosdk.comm.XoSdk. Only get_roleid: the role id the vendor
 * SDK was given. Nothing in the project hands it one, so it stays empty.
 */
package com.xiaoaosdk.comm;

public class XoSdk {
    public static String get_roleid() {
        return "";
    }
}
