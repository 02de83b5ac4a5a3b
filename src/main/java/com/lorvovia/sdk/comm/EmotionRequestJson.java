/*
 * Models the server's emoticon-pack answer and installs the pack. The constructor parses the id,
 * status and description, then a nested JSON string that holds the pack version and zip URL.
 * hasNewerVersion compares the server version with the one last stored in preferences. download
 * streams the zip into the app's files directory and records the new version only after every
 * entry is written. fileLost checks that each expected PNG exists and is non-empty.
 */
package com.lorvovia.sdk.comm;

import android.content.Context;
import android.text.TextUtils;

import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

class EmotionRequestJson {

    /**
     * Versions are multiplied by this and truncated to int before comparing, so 1.25 becomes 1250.
     */
    private static final int MULTIPLE = 1000;
    private static final String TAG = EmotionRequestJson.class.getSimpleName();
    private int id;
    private double status;
    private String description;
    private String url;
    private double version;

    public EmotionRequestJson(String json) throws JSONException {

        JSONObject obj = new JSONObject(json);
        // optInt and optDouble give 0 and NaN for missing keys, while the getString and getDouble
        // calls throw JSONException.
        id = obj.optInt("id");
        status = obj.optDouble("status");
        description = obj.getString("description");
        // "content" is a string holding JSON, so it is parsed a second time to reach the version
        // and URL.
        obj = new JSONObject(obj.getString("content"));
        version = obj.getDouble("emotions_version");
        url = obj.getString("emotions_url");
    }

    public static boolean fileLost(Context context) {

        boolean result = false;
        File file;
        // The scan stops at the first missing or zero-length file; a single gap is enough to
        // trigger a download.
        for (String resId : SmallEmotionDefine.samllResId) {
            file = new File(context.getFilesDir().getAbsolutePath() + File.separator + resId + ".png");
            if (!file.exists() || file.length() <= 0) {
                result = true;
                LLog.i(TAG, "lost file : " + file.getAbsolutePath());
                break;
            }
        }
        return result;
    }

    /**
     * 获取文件保存到本地
     *
     * @param context 上下文
     * @return 获取成功返回true 反之为失败
     */
    public boolean download(Context context) {

        boolean result = false;
        InputStream inputStream;
        FileOutputStream outputStream;
        HttpClient client = SmallEmotionUtils.getDefaultClient();
        byte[] buffer = new byte[1024];
        int length;
        // This throws an unchecked exception, which the caller's catch blocks do not handle.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Emotion Pack Download should not be empty, Check out your request");
        }
        HttpGet get = new HttpGet(url);
        ZipInputStream zipInputStream = null;
        try {
            HttpResponse response = client.execute(get);
            // Any non-200 status returns false without touching the files or the stored version.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                inputStream = response.getEntity().getContent();
                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                File file;
                // The canonical path with a trailing separator is the prefix each entry's resolved
                // path must start with.
                String filesDir = context.getFilesDir().getCanonicalPath() + File.separator;
                while (zipEntry != null) {
                    file = new File(context.getFilesDir(), zipEntry.getName());
                    // 跳过解压目录之外的条目
                    if (!file.getCanonicalPath().startsWith(filesDir)) {
                        zipEntry = zipInputStream.getNextEntry();
                        continue;
                    }
                    // FileOutputStream below creates the file if it is missing and truncates it if
                    // it exists.
                    if (!file.exists()) {
                        file.createNewFile();
                    } else {
                        file.delete();
                    }
                    outputStream = new FileOutputStream(file);
                    // read returns -1 at the end of the current entry, which ends this loop before
                    // moving to the next entry.
                    while ((length = zipInputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.close();
                    zipEntry = zipInputStream.getNextEntry();
                }
                // The version is saved only after the whole archive is extracted, so a failed
                // download is retried on the next check.
                updateVersion(context);
                result = true;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.closeEntry();
                    zipInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public double getVersion() {
        return version;
    }

    /**
     * With nothing stored yet, the default -1 becomes -1000, which is below any non-negative
     * server version. With stored 1.2 and server 1.25, 1200 < 1250 gives true.
     */
    public boolean hasNewerVersion(Context context) {

        boolean result;
        LLog.i(TAG, "emotion version : " + (int) (PreferencesUtils.getFloatValue(context, getClass().getSimpleName(), -1) * MULTIPLE) + ", current server " +
                "version : " + (int) (version * MULTIPLE) + ", hasNewVersion : " + ((int) (PreferencesUtils.getFloatValue(context, getClass().getSimpleName(), -1) *
                MULTIPLE) < (int) (version * MULTIPLE)));
        result = (int) (PreferencesUtils.getFloatValue(context, getClass().getSimpleName(), -1) * MULTIPLE) < (int) (version * MULTIPLE);
        return result;
    }

    public void updateVersion(Context context) {
        // The preference key is this class's simple name, and SmallEmotionUtils.downloadSuccess
        // reads the same key.
        PreferencesUtils.setFloat(context, getClass().getSimpleName(), (float) version);
    }

}
