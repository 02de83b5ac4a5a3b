package com.ixtato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtato.client.NewHttpClientManager;
import com.ixtato.message.apk.DownloadResourcesMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A head image goes up to the game stand-in and files come down from it. */
public class FileJobsTest extends StandInTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void headImageUploadsAndComesBackAsDownloads() throws Exception {
		login("mac-files");
		byte[] image = new byte[5000];
		for (int i = 0; i < image.length; i++) {
			// Filling with i * 7, which wraps within a byte, makes neighbouring bytes differ, so a
			// resume that skipped or repeated bytes fails the array comparison.
			image[i] = (byte) (i * 7);
		}
		File head = folder.newFile("head.png");
		Files.write(head.toPath(), image);
		BlockingQueue<Integer> states = queue();
		client.callBack_CompleteInfo(states::add);
		client.uploadHeadImg(head);
		// The upload answers through the complete-info callback registered above, and 1 is the
		// state expected on success.
		assertEquals(1, (int) next(states));
		String url = client.getUser().getAvatarImg();
		assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/"));

		// by its address, resuming a part already on disk
		NewHttpClientManager manager = NewHttpClientManager.getInstance();
		File copy = new File(folder.getRoot(), "copy/head.png");
		copy.getParentFile().mkdirs();
		// Only the first 1200 bytes are on disk, so the download must append the remaining 3800
		// for the file to equal the image.
		Files.write(copy.toPath(), Arrays.copyOf(image, 1200));
		assertTrue(manager.downloadResources(url, copy.getPath()));
		assertArrayEquals(image, Files.readAllBytes(copy.toPath()));
		assertEquals(100, manager.getDownloadRate());

		// as a download message: the part still needed of the file of that name
		File part = new File(folder.getRoot(), "part/" + url.substring(url.lastIndexOf('/') + 1));
		part.getParentFile().mkdirs();
		Files.write(part.toPath(), Arrays.copyOf(image, 3000));
		DownloadResourcesMessage message = new DownloadResourcesMessage();
		message.setFilePath(part.getPath());
		// 3000 bytes are already on disk and the message asks for 2000 more: 3000 + 2000 = 5000,
		// the full image length.
		message.setFileSize(2000);
		// Runs between the two downloads, so the second one starts without what the first left in
		// the shared manager.
		manager.clearDownloadInfo();
		assertTrue(manager.downloadResources(message));
		assertArrayEquals(image, Files.readAllBytes(part.toPath()));
		assertEquals(100, manager.getDownloadRate());
	}
}
