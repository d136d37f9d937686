/*
 * Builds the real WelcomeActivity, then checks its background colour and both image resources and
 * confirms that nothing starts before the delay. It then advances the main looper by 2 s, exactly
 * WELCOME_DELAY_MS, and expects MainActivity to be started and the welcome screen to be finishing.
 */
package com.obreza.audio.babyenglish1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obreza.audio.story.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher activity shows its colour and images, then opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void showsWelcomeThenOpensMainActivity() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.ly_welcome).getBackground();
		assertEquals(activity.getColor(R.color.activity_welcome_bg), background.getColor());
		ImageView bg = activity.findViewById(R.id.img_welcome_bg);
		ImageView content = activity.findViewById(R.id.img_welcome_content);
		assertEquals(R.drawable.img_welcome_bg, shadowOf(bg.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.img_welcome_content, shadowOf(content.getDrawable()).getCreatedFromResId());
		// Nothing has started yet, since the delayed task is still pending.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// idleFor runs the tasks due within the span, including the one due at exactly 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
