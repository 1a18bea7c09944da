/*
 * Follows the app's own chain of screens from the launcher intent: it builds each activity with
 * the intent that started it and waits for that activity to start the next one. Between hops it
 * idles the main looper and sleeps, so network replies handled on other threads can trigger the
 * next screen. When the chain stops, or the hop limit is reached, it prints the last screen's
 * class and walks its view tree, printing every visible non-empty text.
 */
package com.alrevan.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, through the manifest's launcher activity, against the server
 * that -Dsw.server names, follows the screens it opens and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = null;
		// The loop ends when a screen starts nothing (the next intent is null) or after five hops,
		// even if screens keep starting others.
		for (int hop = 0; intent != null && hop < 5; hop++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(cls, intent).setup().get();
			// Each screen gets up to 150 rounds of idle plus a 20 ms sleep, about 3 s. peek leaves
			// the intent queued, so getNextStartedActivity below can still take it.
			for (int i = 0; i < 150 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			intent = shadowOf(screen).getNextStartedActivity();
		}
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View v) {
		// A hidden view prunes its whole subtree, including children that are marked visible
		// themselves.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents are printed;
		// empty texts are skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
