/*
 * Holds the C2D_MESSAGE permission name as a constant for code that needs it.
 */
package ly.appt;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "ly.appt.effectify.permission.C2D_MESSAGE";
	}
}
