/*
 * Performs one-time SDK setup: the private constructor, reachable only through getinstance,
 * records the package name in AppDefine, opens the database, configures the Universal Image Loader
 * and installs the crash handler, in that order. Image-loader setup also queues removal of an
 * older app directory on a worker pool. changedAccount and stopSocket post message codes 0 and 1
 * to a SdkHandler, but only when the user is logged in and the handler field is non-null. The
 * context from the first getinstance call is the one every step uses; later calls return the same
 * instance and ignore their argument.
 */
package com.lorvovia;

import android.content.Context;

import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.crash.CrashHandler;
import com.lorvovia.sdk.db.helper.WemeDbHelper;
import com.lorvovia.sdk.helper.FileHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * @description：初始化SDK
 */
public class InitialWemeSdk {

    /**
     * Shared singleton; it is read and written only inside the class-locked block in getinstance.
     */
    private static InitialWemeSdk wemeSdk = null;
    private SdkHandler m_o_handler = null;

    public static String NOTIFY_CORE_IP = "notify-core.example";
    public static String NOTIFY_CORE_PORT = "55555";

    private InitialWemeSdk(Context context) {
        AppDefine.DEFINE_APP_GAME_FROM = context.getPackageName();
        initDB(context);
        initImageLoader(context);
        initCrash(context);
    }

    /**
     * Deletion runs on the task manager's worker pool, so removing a large folder does not block
     * startup; a path that no longer exists is skipped.
     */
    private void deleteOldDirectoryOnBackground(final String oldPath) {
        TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (new File(oldPath).exists()) {
                    FileHelper.deleteFolder(oldPath);
                }
            }
        });
    }

    public static InitialWemeSdk getinstance(Context context) {
        // Locking on the class makes the null check and the construction atomic, so two threads
        // calling at once still produce a single instance.
        synchronized (InitialWemeSdk.class) {
            if (wemeSdk == null) {
                wemeSdk = new InitialWemeSdk(context);
            }
            return wemeSdk;
        }
    }

    /**
     * 初始化异常捕获
     */
    private void initCrash(Context context) {
        CrashHandler.getInstance().init(context);
    }

    /**
     * 初始化数据库
     */
    private void initDB(Context context) {
        WemeDbHelper wh = WemeDbHelper.db_create(context);
        // Requesting the writable database here opens or creates it during SDK startup rather than
        // on first use.
        wh.getWritableDatabase();
    }

    private void initImageLoader(Context context) {
        File cacheDir = StorageUtils
                .getOwnCacheDirectory(context,
                        FileHelper.getAppImageLoaderDirForRoot());

        LLog.v("initImageLoader", cacheDir.getAbsolutePath());

        // Images load on three threads at slightly below normal priority, in FIFO order, with
        // weakly held memory entries, one cached size per image and a disk cache of unbounded size
        // in cacheDir.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(35)
                .diskCache(new UnlimitedDiscCache(cacheDir)).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        ImageLoaderHelper.getInstance().init(context);
        // The old directory is queued for removal only after the new cache directory has been set
        // up.
        deleteOldDirectoryOnBackground(FileHelper.getAppDirForOldRoot());
    }

    /**
     * 帐号切换的时候调用
     */

    public void changedAccount(Context context) {
        LLog.w("changed", "changedAccount");
        // Code 0 and code 1 below are the two cases SdkHandler.handleMessage switches on.
        if (UserHelper.is_login_ok(context) && m_o_handler != null) {
            m_o_handler.sendEmptyMessage(0);
        }
    }

    /**
     * 停止socket
     */

    public void stopSocket(Context context) {
        LLog.w("changed", "stopSocket");
        if (UserHelper.is_login_ok(context) && m_o_handler != null) {
            m_o_handler.sendEmptyMessage(1);
        }
    }

}
