/*
 * Drives IntroduceActivity's first options-menu item against a started stub server and checks the
 * whole refusal path. The server's answer produces a toast, then a dialog holding the stored book
 * token, and that dialog's button restarts the same activity. Both tokens are put into the default
 * preferences before the activity is created.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.selronex.jxzpt.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Activation from IntroduceActivity's menu: "下一步" sends the activation request; the licence
 * server (the stub) refuses it, so the stored registration code is shown, and its OK button opens
 * the help page again.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest {

	@Test
	public void nextSendsActivationAndRefusalShowsRegistrationCode() {
		StubTestSupport.startStub();
		// What a registration leaves behind: the register and book tokens (no active token).
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Seeded before setupActivity, so both values are already in the default preferences when
		// the activity is created and sends its request.
		PrefUtils.setRegisterToken(prefs.edit(), "reg-token");
		PrefUtils.setBookToken(prefs.edit(), "BOOK1234BOOK1234");
		IntroduceActivity activity = Robolectric.setupActivity(IntroduceActivity.class);
		// Building a MenuBuilder and passing it to onCreatePanelMenu gives the test the items the
		// activity would show. Item 0 can then be checked by title and selected directly.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("下一步", menu.getItem(0).getTitle());
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));

		// The dialog appears only once the server's answer has come back, so the test polls for it
		// instead of asserting at once.
		StubTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("请联系我们，然后激活你的设备", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message is the book token exactly as it was seeded, not the register token.
		assertEquals("BOOK1234BOOK1234", shadowOf(dialog).getMessage());
		// The negative button both finishes this activity and starts a new IntroduceActivity,
		// which the wait and the started-intent check confirm.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StubTestSupport.waitFor(activity::isFinishing);
		assertEquals(IntroduceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
