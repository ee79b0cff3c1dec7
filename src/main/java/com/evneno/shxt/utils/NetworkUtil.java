/*
 * Network helpers. One checks connectivity through the develop package's NetWorkUtil; the other
 * finds the device's local IPv4 address.
 */
package com.evneno.shxt.utils;

import android.content.Context;

import com.evneno.shxt.develop.utils.network.NetWorkUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtil {

    /** Whether the device has a connected network. */
    public static boolean isConnect(Context context) {
        return NetWorkUtil.isNetworkAvailable(context);
    }

    /** The device's first non-loopback IPv4 address, or null. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Only 4-byte addresses, which are IPv4, are accepted; IPv6 addresses have 16
                    // bytes. Interfaces are checked in the order the system lists them, and the
                    // first match wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On a SocketException the stack trace is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
