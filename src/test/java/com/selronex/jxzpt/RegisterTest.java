/*
 * Tests RegisterActivity against the stub server, which is started before each test. The cases are
 * the area text built from the province and city spinners, the refusal after confirm, the network
 * message when the server is stopped, and token storage through a direct call of
 * RegisterTaskListener.onSuccess.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selronex.jxzpt.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.StubServer;

/**
 * Registration: the spinners give the area text; confirm sends the register request, whose refusal
 * by the licence server (the stub) gives the unpaid message; an unreachable server gives the network
 * message; a token answer (which the stub never gives) is stored and opens ResourceList.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void setUp() {
		StubTestSupport.startStub();
	}

	@Test
	public void spinnersFillAreaAndConfirmGetsTheRefusal() {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		// The spinners are filled asynchronously, so each step waits for the area text to settle.
		// Choosing province 2 resets the city to its first entry, and city 1 then gives the next
		// city.
		StubTestSupport.waitFor(() -> "四川省-成都市".equals(activity.areaText.getText().toString()));
		activity.provinceSpinner.setSelection(2);
		StubTestSupport.waitFor(() -> "贵州省-贵阳市".equals(activity.areaText.getText().toString()));
		activity.citySpinner.setSelection(1);
		StubTestSupport.waitFor(() -> "贵州省-遵义市".equals(activity.areaText.getText().toString()));

		activity.findViewById(R.id.btn_confirm).performClick();
		// The progress view is visible while the request is pending and gone once the refusal
		// toast has appeared.
		assertEquals(View.VISIBLE, activity.progressView.getVisibility());
		StubTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("你的帐号没有付款,请联系我们", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.progressView.getVisibility());
	}

	@Test
	public void tokenAnswerStoresBothTokensWherePrefUtilsReadsThemAndOpensResourceList() {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		HashMap<String, String> answer = new HashMap<String, String>();
		// The answer is split after its first 16 characters: BOOK1234BOOK1234 becomes the book
		// token and REGISTER the register token.
		answer.put("Result", "BOOK1234BOOK1234REGISTER");
		new RegisterTaskListener(activity).onSuccess(0, answer);
		assertEquals("BOOK1234BOOK1234", PrefUtils.getBookToken(activity));
		assertEquals("REGISTER", PrefUtils.getRegisterToken(activity));
		assertEquals(ResourceList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unreachableServerGivesNetworkMessage() {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		// With the server stopped the request cannot connect. The finally block restarts the
		// server even if the wait fails.
		StubServer.stop();
		try {
			activity.findViewById(R.id.btn_confirm).performClick();
			StubTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			StubTestSupport.startStub();
		}
		assertEquals("注册时网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
		// After the error the activity stays open until cancel finishes it.
		activity.findViewById(R.id.btn_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
