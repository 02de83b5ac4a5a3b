package com.ixtato;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Each command-line program runs with java against the stand-ins, pointed at
 * them by the settings, and prints what its callbacks got.
 */
public class ManagersTest extends StandInTest {

	/** A program running in its own JVM, and what it has printed so far. */
	private static class Run {
		final Process process;
		/**
		 * A StringBuffer, because the reader thread appends while the test thread calls indexOf.
		 */
		final StringBuffer printed = new StringBuffer();

		Run(String main) throws Exception {
			// Under Surefire the test class path is held in surefire.test.class.path;
			// java.class.path is the fallback when run elsewhere.
			String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			// The encoding settings make the child print UTF-8, matching the decoding below, so
			// the non-ASCII expected strings can be found.
			process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
					+ "java", "-cp", classPath, "-Dfile.encoding=UTF-8", "-Dsun.stdout.encoding=UTF-8",
					"-Dgame.server.url=" + server.getUrl(), "-Dsystem.server=127.0.0.1:" + server.getPort(), main)
					.redirectErrorStream(true).start();
			Thread reader = new Thread(() -> {
				try (InputStream in = process.getInputStream()) {
					byte[] buf = new byte[4096];
					for (int n = in.read(buf); n != -1; n = in.read(buf)) {
						printed.append(new String(buf, 0, n, StandardCharsets.UTF_8));
					}
				} catch (Exception e) {
					// the program was ended
				}
			});
			// A daemon, so a reader blocked on a program that never closes its output cannot keep
			// the JVM alive.
			reader.setDaemon(true);
			reader.start();
		}
	}

	@Test
	public void eachManagerAndSystemManagerPrintWhatTheServerAnswered() throws Exception {
		// Registers the exchange code on the server so that MfntManager's redemption succeeds and
		// prints the reward.
		server.addExchangeCode("aPv4iYLoEs", "gold:100");
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("com.ixtato.FJRankingManager", "争霸赛---：1");
		expected.put("com.ixtato.NinjaCatManager", "改变成---\n你呀");
		expected.put("com.ixtato.CarClientManager", "SignUpInfo [gameId=1055, continueNum=1, totalNum=1, isGetGift=true]");
		expected.put("com.ixtato.FJManager", "UserServerData [userId=0, gameId=0, userInfo=hello, propsInfo=world, "
				+ "checkpointInfo=abc, expandInfo=and]");
		expected.put("com.ixtato.FishGameManager", "GameActivity [id=1, type=27,");
		expected.put("com.ixtato.SalamanderManager", "Holiday party");
		expected.put("com.ixtato.SkiingManager", "GameActivity [id=2, type=28,");
		expected.put("com.ixtato.TripleHappyManager", "*******************************");
		expected.put("com.ixtato.mfnt.MfntManager", "0redeemed[gold:100]");
		expected.put("com.ixtato.SystemManager", "http://127.0.0.1:1286/GameServer/client/index.jsp");
		// three at a time: the programs sleep a fixed time for their answers (3 s in FJManager)
		List<String> mains = new ArrayList<String>(expected.keySet());
		List<Run> runs = new ArrayList<Run>();
		try {
			// started stays at most three ahead of done: before program 0 is checked, programs 0,
			// 1 and 2 are running; checking program 1 starts program 3, and so on.
			for (int started = 0, done = 0; done < mains.size(); done++) {
				while (started < mains.size() && started < done + 3) {
					runs.add(new Run(mains.get(started++)));
				}
				Run run = runs.get(done);
				String wanted = expected.get(mains.get(done));
				// 300 waits of 100 ms give each program up to 30 s, counted from when its turn to
				// be checked comes.
				for (int wait = 0; wait < 300 && run.printed.indexOf(wanted) < 0; wait++) {
					Thread.sleep(100);
				}
				run.process.destroy();
				assertTrue(mains.get(done) + " printed:\n" + run.printed, run.printed.indexOf(wanted) >= 0);
			}
		} finally {
			// Destroys every program started so far, including those still waiting when an
			// assertion fails; destroying a process that has already ended has no effect.
			for (Run run : runs) {
				run.process.destroy();
			}
		}
	}
}
