/*
 * Holds one integer resource ID for the game view's content description.
 */
package com.ralbetec.jalnoren.unity.backtrace;

public final class R {
	private R() {}

	public static final class string {
		public static final int game_view_content_description = 0x7f1300fc;

		private string() {}
	}
}
