/*
 * Finds a local IP address for the active network and returns it as text, or an empty string if
 * there is none. getLocalIpAddress needs a validated active network and picks a method by
 * transport. For cellular it scans every interface. For Wi-Fi it reads the address from WifiInfo,
 * through WifiManager before Android 10 and through the network's transport info from Android 10
 * on. The file also contains a string decoder.
 */
package com.dormenix.utilities;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import com.dormenix.App;
import com.dormenix.model.api.PaperInfoResponse;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import shared.ChildStringDecoder;

public class NetworkUtils {

    public static String getLocalIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getAppContext().getSystemService(ChildStringDecoder.decodeString(""));
        if (connectivityManager == null) return "";
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) return "";
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) return "";
        // Only a network the system has marked as validated gives an address. If a network has
        // both transports, cellular is checked first.
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) return "";
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // 移动网络时，获取 IP
            return getCellularIpAddress();
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            // WiFi 网络下获取 IPv4 地址
            return getWifiIpAddress();
        }
        return "";
    }

    /**
     * Returns the first non-loopback, non-link-local address in enumeration order. That address
     * may be IPv6 and may belong to an interface other than the cellular one; a SocketException
     * gives the empty string.
     */
    private static String getCellularIpAddress() {
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                List<InetAddress> inetAddresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.getHostAddress() != null) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return "";
    }

    private static String getWifiIpAddress() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WifiManager wifiManager = (WifiManager) App.getAppContext().getSystemService(PaperInfoResponse.xorDecode(""));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return Formatter.formatIpAddress(ipAddress);
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) App.getAppContext().getSystemService(ChildStringDecoder.decodeString(""));
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                        // Here WifiInfo comes from the active network's capabilities; any other
                        // kind of transport info falls through to the empty string.
                        if (transportInfo instanceof WifiInfo) {
                            WifiInfo wifiInfo = (WifiInfo) transportInfo;
                            int ipAddress = wifiInfo.getIpAddress();
                            return Formatter.formatIpAddress(ipAddress);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses the same backwards pairwise walk as the other decoders. The last character and every
     * second one before it are XORed with 'G', and the rest with 11. For a four-character input,
     * positions 3 and 1 use 'G' and positions 2 and 0 use 11.
     */
    public static String decodeString(Object obj) {
        String src = (String) obj;
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = src.length() - 1; i >= 0; i -= 2) {
            sb.append((char) (src.charAt(i) ^ 'G'));
            if (i - 1 >= 0) {
                sb.append((char) (src.charAt(i - 1) ^ 11));
            }
        }
        return sb.reverse().toString();
    }
}
