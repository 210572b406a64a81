/*
 * Two static helpers: one reports whether the active network is connected, and one fetches a URL's
 * body over HTTP with 10-second connect and read timeouts. Fetch failures come back as text
 * starting with "Error: " instead of being thrown, so a caller must check that prefix.
 */
package studio.norvavel.library.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  Network 網路狀態與網頁內容
 */
public class Network {
    /** 連線、讀取逾時 (毫秒) */
    private static final int gTimeout = 10000;

    /**
     * 檢查網路是否連線
     *
     * @param pManager 網路連線管理
     * @return true-已連線
     */
    public static boolean checkNetworkStatus(ConnectivityManager pManager) {
        // A null manager counts as not connected.
        if (pManager == null) return false;
        NetworkInfo info = pManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 讀取網頁內容 (HTTP GET)
     *
     * @param pUrl      網址
     * @param pTextOnly true-只取文字 (去除標籤及前後空白)
     * @return 網頁內容; 失敗時為 "Error: " 開頭的說明
     */
    public static String getContentFromHtml(String pUrl, boolean pTextOnly) {
        StringBuilder content = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(pUrl).openConnection();
            connection.setConnectTimeout(gTimeout);
            connection.setReadTimeout(gTimeout);
            // getResponseCode sends the request; any status other than 200 returns text such as
            // "Error: HTTP 404".
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) return "Error: HTTP " + responseCode;

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) content.append(line).append('\n');
            reader.close();
        } catch (Exception e) {
            return "Error: " + e;
        } finally {
            // Runs on both early returns as well as on success.
            if (connection != null) connection.disconnect();
        }

        // Removes everything from a '<' to the next '>'; character entities such as &amp; stay as
        // written.
        if (pTextOnly) return content.toString().replaceAll("<[^>]*>", "").trim();
        return content.toString();
    }
}
