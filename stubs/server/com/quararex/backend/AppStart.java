// Backend replacement (test scope): the start command. Runs the backend on a free 127.0.0.1 port,
// points the app at it, starts the manifest's launcher under Robolectric, goes through the splash
// (and the guide on a first run) to the main tabs and prints what the screen shows. Not named
// *Test, so a plain `mvn test` skips it; run it with
//   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.quararex.backend;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** How long each stage may take (the app waits on its own requests). */
	private static final long TIMEOUT_MS = 30000;

	@Test
	public void start() throws Exception {
		BackendServer server = new BackendServer().start();
		AppDriver driver = new AppDriver(server);
		try {
			System.out.println("Backend: " + server.url());
			driver.launch();
			System.out.println("Launcher: " + driver.current.getClass().getName());
			boolean arrived = driver.runUntil(a -> AppDriver.is(a, "GuideActivity")
					|| AppDriver.is(a, "MainTabActivity"), TIMEOUT_MS);
			if (!arrived) {
				System.out.println("The start stopped here:\n" + driver.describe());
				System.out.println("Requests: " + server.requests());
			}
			assertTrue("the splash did not lead on", arrived);
			if (AppDriver.is(driver.current, "GuideActivity")) {
				System.out.println("First run: the guide (" + driver.current.getClass().getName() + ")");
				driver.passGuide();
			}
			boolean shown = driver.runUntil(a -> AppDriver.is(a, "MainTabActivity")
					&& !driver.listTitles(a.getWindow().getDecorView()).isEmpty(), TIMEOUT_MS);
			System.out.println();
			System.out.println(driver.describe());
			assertTrue("the main tabs show no news", shown);
		} finally {
			driver.close();
			server.stop();
		}
	}
}
