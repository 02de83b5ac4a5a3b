/*
 * File system helpers for the SDK. They build directory paths under external storage at weGame/
 * plus AppDefine.DEFINE_APP_GAME_FROM, creating each directory when it is requested. They also
 * copy and delete files, compress an image into the IM picture folder, estimate AMR audio duration
 * and check that the guide images exist. Most directory getters go through getAppDirForRoot and
 * call mkdirs whenever the folder is missing. The exceptions are getAppDirForAudio under the image
 * loader's disk cache, getAppDirForOldRoot, which uses the older weme_sdk folder and creates
 * nothing, and getAppImageLoaderDirForRoot, which returns a relative path.
 */
package com.lorvovia.sdk.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.utils.LLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class FileHelper {

	private static final String M_STR_APP_DIR_ROOT_NAME = "weme_sdk";
	private static final String M_STR_APP_DIR_ROOT_NEW_NAME = "weGame";//新目录
	private static final String M_STR_APP_DIR_PACKAGE_NAME = AppDefine.DEFINE_APP_GAME_FROM;
	private static final String M_STR_APP_DIR_DEFAULT_PHOTOGRAPHED_NAME = "weme_pic";
	// IM图片专用文件夹
	private static final String M_STR_APP_DIR_PIC = ".weme_pic_im";

	private static final String M_STR_APP_DIR_AUDIO = ".audio_x";
	private static final String M_STR_APP_DIR_APK = "apk_x";
	private static final String M_STR_APP_DIR_LOG = "log";

	private static final String M_LOCAL_PIC = "save_pic";

	/**
	 * File names that guildFileLost expects in a given folder; any missing or empty one counts as
	 * lost.
	 */
	public static String[] guildResId = new String[] {

			"weme_guild_attention_session_list_bottom.png",
			"weme_guild_attention_session_list_top.png",
			"weme_session_chat_first_enter_i_see.png",
			"weme_session_chat_first_introduce_content.png",
			"weme_session_chat_first_introduce_top.png",
			"weme_session_chat_first_introduce_top_landspace.png",
			"white_weme_about_weme_icon.png",
			"white_weme_contact_guide_tips_arrow_img.png",
			"white_weme_contact_guide_tips_text_img.png",
			"white_weme_send_topic_tips_img_bg.png",
			"white_weme_send_topic_circle.png", };

	// Copy判断sdcard文件并向NewFile中进行Copy
	public static boolean CopySdcardFile(File fromFile, File toFile,
			Boolean rewrite) {

		// Only a readable regular file is copied; a missing, directory or unreadable source
		// returns false without touching toFile.
		if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
			return false;
		}

		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		// rewrite only controls this explicit delete; FileOutputStream truncates an existing
		// target anyway, so with rewrite false the file is still overwritten.
		if (toFile.exists() && rewrite) {
			toFile.delete();
		}

		try {
			FileInputStream fosfrom = new FileInputStream(fromFile);
			FileOutputStream fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			// Copies in 1 KB chunks and returns true only after both streams close; any exception
			// is printed and turns into false.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

	}

	/**
	 * 创建主要用于存储图片文件的缓存文件
	 * 
	 * @return String
	 */
	public static String cacheCreateCacheFileByFileNameForPic() {
		// The name is a fresh uuid plus .jpg, so each call yields a new file.
		String strFileName = PhoneHelper.uuidCreate() + ".jpg";
		StringBuilder fileNameBuilder = new StringBuilder();

		String sonPath = strFileName.substring(0, 5);
		for (int i = 0; i < sonPath.length(); i++) {
			fileNameBuilder.append(sonPath.substring(i, i + 1));
			fileNameBuilder.append("/");
		}

		// Emptying the builder leaves the cache path as the IM picture folder itself, so the file
		// is created directly there.
		fileNameBuilder.delete(0, fileNameBuilder.length());
		String strCacheFilePath = getAppDirForPic() + fileNameBuilder.toString();

		File cacheFile = new File(strCacheFilePath);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs(); // 创建文件夹
		}

		strCacheFilePath += strFileName; // 缓存文件
		cacheFile = new File(strCacheFilePath);

		if (!cacheFile.exists()) {
			try {
				// A creation failure is ignored; the path is returned either way.
				cacheFile.createNewFile();
			} catch (IOException e) {

			}
		}

		return strCacheFilePath;
	}

	public static String compressSrcFileToSdcardFile(String strFilePath,
			int compressBitmapSize, int qualityNumber, Boolean bzPng) {
		String strBitmapFilePath = null;

		ArrayList<Integer> lisCompressWrap = BitmapHelper
				.getBitmapSize(strFilePath);

		// If either side of the source is smaller than the requested size, the source width
		// becomes the size: a 300x800 image with size 480 passes 300 to the loader.
		if (lisCompressWrap.get(0) < compressBitmapSize
				|| lisCompressWrap.get(1) < compressBitmapSize) {
			compressBitmapSize = lisCompressWrap.get(0);
		}

		Bitmap bitmap = BitmapHelper.loadAndAdjustSizeByFileName(strFilePath,
				compressBitmapSize, qualityNumber);

		if (bitmap != null) {

			// The output always gets a .jpg name, even when saved as PNG; the JPEG path uses a
			// fixed quality of 70, while qualityNumber only goes to the loader. Returns null if
			// the bitmap could not be loaded.
			strBitmapFilePath = cacheCreateCacheFileByFileNameForPic();
			if (bzPng) {
				BitmapHelper.saveBitmapToDiskFile(bitmap, strBitmapFilePath);
			} else {
				BitmapHelper.saveBitmapToDiskFileByJpeg(bitmap, strBitmapFilePath, 70);
			}

			BitmapHelper.free(bitmap);
		}

		return strBitmapFilePath;
	}

	/**
	 * 删除文件或文件夹
	 * 
	 * @param file
	 */
	public static void deleteFolder(File file) {
		// Depth-first: children go before their directory, since a directory must be empty to
		// delete. A path that is neither file nor directory, such as a missing one, is left alone;
		// if listFiles returns null, the directory is deleted directly.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteFolder(files[i]);
				}
				file.delete();
			}
		}
	}

	public static void deleteFolder(String pathName) {
		deleteFolder(new File(pathName));
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param strLocalPath
	 * @return
	 */
	public static boolean fileExist(String strLocalPath) {
		File file = new File(strLocalPath);
		return file.exists();
	}

	/**
	 * Walks the file frame by frame from offset 6. Bits 3 to 6 of each frame's first byte index
	 * packedSize (an index past its end counts as 0); the entry plus one byte is the step to the
	 * next frame. Each frame adds 20 to the result.
	 */
	public static long getAmrDuration(File file) throws IOException {
		// duration starts at -1, so when the walk ends by stepping past the end, the result is
		// frameCount * 20 - 1.
		long duration = -1;
		int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5 };
		RandomAccessFile randomAccessFile = null;
		try {
			long length = file.length();// 文件的长度
			int pos = 6;// 设置初始位置
			int frameCount = 0;// 初始帧数
			int packedPos = -1;
			byte[] datas = new byte[1];// 初始数据值
			// Mode rw creates an empty file if none exists; the file is only read here.
			randomAccessFile = new RandomAccessFile(file, "rw");
			while (pos <= length) {
				randomAccessFile.seek(pos);
				// Reading exactly at the end fails; duration is then reset to (length - 6) / 650
				// before the frame total is added, so a 6506-byte file gives 10 plus 20 per frame.
				if (randomAccessFile.read(datas, 0, 1) != 1) {
					duration = length > 0 ? ((length - 6) / 650) : 0;
					break;
				}
				// Example: a first byte of 0x3C gives (0x3C >> 3) & 0x0F = 7, so pos advances by
				// 31 + 1 = 32.
				packedPos = (datas[0] >> 3) & 0x0F;
				pos += (packedPos < packedSize.length ? packedSize[packedPos] : 0) + 1;
				frameCount++;
			}
			duration += frameCount * 20;// 帧数*20
		} finally {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		}
		return duration;
	}

	/**
	 * 取得存放所有图片的路径
	 * 
	 * @return
	 */
	public static String getAppDirDefaultPic() {

		String strAppDirPath = getAppDirForRoot()
				+ M_STR_APP_DIR_DEFAULT_PHOTOGRAPHED_NAME + "/";

		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		return strAppDirPath;
	}

	/**
	 * 取得录音相关文件保存路径，包含录音文件 路径为图片加载器磁盘缓存目录下的M_STR_APP_DIR_AUDIO
	 * */
	public static String getAppDirForAudio() {
		// This depends on ImageLoader's configured disk cache rather than on getAppDirForRoot, so
		// the folder moves with that cache.
		String strAppDirPath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + "/"
				+ M_STR_APP_DIR_AUDIO + "/";
		LLog.v("getAppDirForAudio", strAppDirPath);
		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		return strAppDirPath;
	}

	/**
	 * 取得存放log的路径
	 * 
	 * @return
	 */
	public static String getAppDirForLog() {
		String strAppDirPath = getAppDirForRoot() + M_STR_APP_DIR_LOG + "/";

		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		return strAppDirPath;
	}

	/**
	 * 取得老版本的根文件夹
	 * 
	 * @return
	 */
	public static String getAppDirForOldRoot() {
		String strAppDirPath = FileHelper.getSdcardOldRootDir()
				+ M_STR_APP_DIR_ROOT_NAME + "/";

		LLog.v("initImageLoader", strAppDirPath);
		return strAppDirPath;
	}

	/**
	 * 取得IM图片专用文件夹
	 * 
	 * @return
	 */
	public static String getAppDirForPic() {

		String strAppDirPath = getAppDirForRoot() + M_STR_APP_DIR_PIC + "/";

		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		return strAppDirPath;
	}

	public static String getAppDirForRoot() {

		String strAppDirPath = getSdcardRootDir() + M_STR_APP_DIR_ROOT_NEW_NAME
				+ "/" + M_STR_APP_DIR_PACKAGE_NAME + "/";

		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		return strAppDirPath;
	}

	/**
	 * 取得本地保存的图片的路径
	 * 
	 * @return
	 */
	public static String getAppDirForSavePic() {

		String strAppDirPath = getAppDirForRoot() + M_LOCAL_PIC + "/";

		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		return strAppDirPath;
	}

	public static String getAppImageLoaderDirForRoot() {
		// The path is relative, so new File resolves it against the process working directory, not
		// external storage.
		String strAppDirPath = M_STR_APP_DIR_ROOT_NEW_NAME + "/"
				+ M_STR_APP_DIR_PACKAGE_NAME + "/";
		File pathFile = new File(strAppDirPath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		return strAppDirPath;
	}

	/**
	 * 得到sdcard可用空间
	 * 
	 * @return 单位M
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static long getAvailableMemory() {
		// The result is in MB: 4096-byte blocks times 262144 free blocks gives 1073741824 bytes,
		// or 1024. Any failure leaves 0.
		long amount = 0;
		// 每个块数据的大小
		long blockSize = 0;
		// 可用块数
		long availableBlocks;

		try {
			// 获得外存空间使用情况
			File pdirFile = Environment.getExternalStorageDirectory();
			// 获得文件系统状态
			StatFs statFs = new StatFs(pdirFile.getPath());
			// 判断SDK版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = statFs.getBlockSizeLong();
				availableBlocks = statFs.getAvailableBlocksLong();
			} else {
				blockSize = statFs.getBlockSize();
				availableBlocks = statFs.getAvailableBlocks();
			}

			// 可用空间的总长度
			amount = blockSize * availableBlocks / 1024 / 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amount;
	}

	public static String getSdcardOldRootDir() {
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/";
	}

	public static String getSdcardRootDir() {
		String strSdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/";
		LLog.v("getSdcardRootDir", strSdcardPath);
		return strSdcardPath;
	}

	public static boolean guildFileLost(String strPathName) {
		boolean bzLost = false;
		// Stops at the first missing or zero-length file and returns true; false means every
		// listed file is present and non-empty.
		for (String fileName : guildResId) {

			File file = new File(strPathName + File.separator + fileName);
			if (!file.exists() || file.length() <= 0) {
				bzLost = true;
				break;
			}
		}
		return bzLost;
	}
}
