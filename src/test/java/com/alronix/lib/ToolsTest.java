/*
 * Checks Tools.setScreenOrientasi on the default small Robolectric screen and on a large one set
 * through resource qualifiers, using both the return value and the orientation that the activity
 * requested.
 */
package com.alronix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void smallScreenIsLockedToPortraitLargeOneIsLeftAlone() {
		Activity small = Robolectric.setupActivity(Activity.class);
		// On a small screen the call returns false but still locks the activity to portrait.
		assertFalse(Tools.setScreenOrientasi(small, true));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, small.getRequestedOrientation());

		// Changes the configuration for activities built after this point only; the small activity
		// stays as it was.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
		Activity large = Robolectric.setupActivity(Activity.class);
		// With false as the second argument the large screen also returns false.
		assertFalse(Tools.setScreenOrientasi(large, false));
		// Only a large screen with true returns true, and it leaves the orientation unspecified.
		assertTrue(Tools.setScreenOrientasi(large, true));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, large.getRequestedOrientation());
	}
}
