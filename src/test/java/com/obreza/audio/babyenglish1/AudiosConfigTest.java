/*
 * With the upgrade flag unset, checks that the playable paths are exactly the first 15 of the full
 * list in order, and that the full map holds all tracks with their names.
 */
package com.obreza.audio.babyenglish1;

import static org.junit.Assert.assertEquals;

import com.obreza.audio.story.AudiosConfigBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The track configuration's rule: before the upgrade only the free tracks may be played.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiosConfigTest {

	@Test
	public void freeTracksInListOrderBeforeUpgradeAndFullMapOfAll() {
		AudiosConfigBase config = AudiosConfig.instance();
		String[] paths = config.getPlayAudioPaths(RuntimeEnvironment.getApplication());
		assertEquals(15, paths.length);
		for (int i = 0; i < paths.length; i++) {
			assertEquals(config.getAudioObjectsFull()[i].mPath, paths[i]);
		}
		// 43 entries means no two tracks share a path, since the map keeps one track per path.
		assertEquals(43, config.getAudioObjectsMapFull().size());
		assertEquals("乐器歌", config.getAudioObjectsMapFull().get("mytracks/leqige.m4a").mName);
	}
}
