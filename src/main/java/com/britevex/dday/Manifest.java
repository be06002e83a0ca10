/*
 * Exposes one permission name as a static string constant for other code.
 */
package com.britevex.dday;

public final class Manifest {
	public final static class permission {
		public static final String C2D_MESSAGE = "com.britevex.dday.permission.C2D_MESSAGE";
	}
}
