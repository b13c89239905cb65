package so.boo;

import java.security.Permission;

// Turns System.exit into an exception a test can catch. It lives outside so.boo.game so that
// Robolectric leaves it uninstrumented.
public class ExitTrap extends SecurityManager {

	public static class Exit extends SecurityException {
		public final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	/**
	 * Allowing every permission keeps this trap from blocking anything else, including
	 * setSecurityManager(null) that removes it.
	 */
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	@Override
	public void checkExit(int status) {
		// Throwing stops exit from ending the test JVM.
		throw new Exit(status);
	}
}
