/*
 * Builds the activity through the full lifecycle and checks the application class, the static
 * context and the SDK start-up log, then pauses and resumes it.
 */
package so.boo.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsFromTheManifest() {
		ActivityController<angrykingkongcm> controller = Robolectric.buildActivity(angrykingkongcm.class).setup();
		angrykingkongcm activity = controller.get();

		assertTrue(activity.getApplication() instanceof CmgameApplication);
		// Creating the activity stores it in the static mContext that the static game entry points
		// use.
		assertSame(activity, angrykingkongcm.mContext);
		assertTrue(ShadowLog.getLogsForTag("GameInterface").stream()
				.anyMatch(log -> log.msg.equals("initializeApp " + activity)));

		// Passes as long as pausing and resuming throw nothing.
		controller.pause().resume();
	}
}
