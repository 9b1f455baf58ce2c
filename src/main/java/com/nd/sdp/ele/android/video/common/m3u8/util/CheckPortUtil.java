package com.nd.sdp.ele.android.video.common.m3u8.util;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class CheckPortUtil {

    public static final int[] PORTS = {8081, 35130, 54721};

    /**
     * 检查端口占用情况
     * @param port
     * @return 是否占用
     */
    public static boolean checkPort(int port) {
        // Returns true when a TCP connect succeeds, meaning something already listens there. Any
        // failure counts as free.
        try {
            InetAddress theAddress = InetAddress.getByName("127.0.0.1");
            try {
                Socket socket = new Socket(theAddress, port);
                socket.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getAvaliablePort() {
        for (int port : PORTS) {
            if (!checkPort(port)) {
                return port;
            }
        }

        // If all three candidates are in use, the first one is returned anyway.
        return PORTS[0];
    }

}
