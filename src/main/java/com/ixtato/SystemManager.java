/*
 * Finds the game server's address and turns it into the client URL. getServerIp goes through
 * getIp, which on first need runs initIp. initIp asks each candidate host (the system.server
 * property if set, otherwise IPS) for its client IP and caches in serverIp the first reply that
 * passes checkIp. If no candidate answers validly, getIp caches a random IPS entry instead.
 * initIpByThread runs the same probe on a new thread.
 */
package com.ixtato;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemManager {

    private static SystemManager instance = null;

    private String serverIp = null;

    private static final String[] IPS = {
            "203.0.113.36",
            "203.0.113.37",
            "203.0.113.38"
    };

    private String getDefaultIp() {
        Random random = new Random();
        int index = random.nextInt(IPS.length);
        return IPS[index];
    }

    public static SystemManager getInstance() {
        if (instance == null) {
            instance = new SystemManager();
        }
        return instance;
    }

    /**
     * Whatever ends up in serverIp, whether probed or the random fallback, is reused by later
     * calls without further network access.
     */
    private String getIp() {
        if (serverIp == null) {
            initIp();
            if (serverIp == null) {
                serverIp = getDefaultIp();
            }
        }
        return serverIp;
    }

    private String getServerIP(String ip) {
        // Port 1286 is added only when the host has no colon, so a system.server value that
        // carries its own port keeps it.
        String urlstr = "http://" + (ip.indexOf(':') < 0 ? ip + ":1286" : ip) + "/GameServer/systemServlet?type=clientip";
        try {
            URL url = new URL(urlstr);
            URLConnection urlConnection = url.openConnection();
            // Each probe waits about 500 ms at most to connect and 500 ms to read, so three
            // unreachable candidates cost roughly three seconds.
            urlConnection.setConnectTimeout(500);
            urlConnection.setReadTimeout(500);
            InputStream is = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            // Only the first line counts. An empty reply or any exception yields null, which
            // initIp treats as a failed candidate.
            String res = br.readLine();
            if (res != null) {
                return res;
            }
        } catch (Exception e) {
            System.out.println(ip + "---url");
        }
        return null;
    }

    final void initIp() {
        System.out.println("----ips----");
        if (serverIp == null) {
            String server = System.getProperty("system.server");
            // A set property replaces the built-in list rather than being tried before it.
            String[] ips = server == null ? IPS : new String[] { server };
            for (int i = 0; i < ips.length; i++) {
                String reqIP = getServerIP(ips[i]);
                if (reqIP != null && checkIp(reqIP)) {
                    serverIp = reqIP;
                    break;
                }
            }
        }
    }

    public static void main(String[] args) {
        SystemManager systemManager = SystemManager.getInstance();
        String serverIP = systemManager.getServerIp();
        System.out.println(serverIP);
    }

    // this part is check IP
    public boolean checkIp(String ip) {
        boolean ipResult = false;
        if (ip != null) {
            // The first octet must be 1 to 255 and the other three 0 to 255, with no leading
            // zeros. matches() needs the whole string to fit, so a trailing space or a port makes
            // the check fail.
            String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(ip);
            ipResult = matcher.matches();
        }
        return ipResult;
    }

    public String getServerIp() {
        return "http://" + getIp() + ":1286/GameServer/client/index.jsp";
    }

    public void initIpByThread() {
        // 开启线程，获取服务器IP
        new Thread() {
            @Override
            public void run() {
                initIp();
            }
        }.start();
    }
}
