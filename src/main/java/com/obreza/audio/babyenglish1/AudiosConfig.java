/*
 * Holds the app's fixed table of 43 audio tracks and hands it out through one shared instance. The
 * table is filled in a static initializer when the class loads, before instance() can run, so it
 * is complete at first use. MainActivity and AudioPlaybackService reach it through instance() and
 * call getAudioObjectsFull, or the getAudioObjectsMapFull and getPlayAudioPaths methods inherited
 * from AudiosConfigBase.
 */
package com.obreza.audio.babyenglish1;

import com.obreza.audio.story.AudiosConfigBase;
import com.obreza.audio.story.play.MusicUtils;

public final class AudiosConfig extends AudiosConfigBase {

	/**
	 * Created by the first instance() call and reused after that; null until then.
	 */
	private static AudiosConfig sInstance;

	/**
	 * Built once for the whole class, with indices 0 to 42. The array length must stay one more
	 * than the last index assigned, or the unassigned slots stay null.
	 */
	private static final MusicUtils.AudioObject[] sAudioObjects;
	static {
		// One slot per track.
		sAudioObjects = new MusicUtils.AudioObject[43];
		
		// Each entry: title, file under mytracks/, m:ss length, and whether it is locked.
		sAudioObjects[0] = new MusicUtils.AudioObject("字母A", "mytracks/A.m4a", "3:47", false);
		sAudioObjects[1] = new MusicUtils.AudioObject("字母B", "mytracks/B.m4a", "3:48", false);
		sAudioObjects[2] = new MusicUtils.AudioObject("字母C", "mytracks/C.m4a", "4:55", false);
		sAudioObjects[3] = new MusicUtils.AudioObject("字母D", "mytracks/D.m4a", "6:13", false);
		sAudioObjects[4] = new MusicUtils.AudioObject("字母E", "mytracks/E.m4a", "4:29", false);
		sAudioObjects[5] = new MusicUtils.AudioObject("字母F", "mytracks/F.m4a", "4:10", false);
		sAudioObjects[6] = new MusicUtils.AudioObject("字母G", "mytracks/G.m4a", "3:57", false);
		sAudioObjects[7] = new MusicUtils.AudioObject("字母H", "mytracks/H.m4a", "4:02", false);
		sAudioObjects[8] = new MusicUtils.AudioObject("字母I", "mytracks/I.m4a", "4:14", false);
		sAudioObjects[9] = new MusicUtils.AudioObject("字母J", "mytracks/J.m4a", "3:58", false);
		sAudioObjects[10] = new MusicUtils.AudioObject("字母K", "mytracks/K.m4a", "4:28", false);
		sAudioObjects[11] = new MusicUtils.AudioObject("字母L", "mytracks/L.m4a", "3:40", false);
		sAudioObjects[12] = new MusicUtils.AudioObject("字母M", "mytracks/M.m4a", "3:13", false);
		sAudioObjects[13] = new MusicUtils.AudioObject("字母N", "mytracks/N.m4a", "3:09", false);
		sAudioObjects[14] = new MusicUtils.AudioObject("字母O", "mytracks/O.m4a", "4:36", false);
		// The first 15 tracks are free; the rest stay locked until the app is upgraded.
		sAudioObjects[15] = new MusicUtils.AudioObject("字母P", "mytracks/P.m4a", "2:20", true);
		sAudioObjects[16] = new MusicUtils.AudioObject("字母Q", "mytracks/Q.m4a", "3:58", true);
		sAudioObjects[17] = new MusicUtils.AudioObject("字母R", "mytracks/R.m4a", "3:18", true);
		sAudioObjects[18] = new MusicUtils.AudioObject("字母S", "mytracks/S.m4a", "4:44", true);
		sAudioObjects[19] = new MusicUtils.AudioObject("字母T", "mytracks/T.m4a", "3:54", true);
		sAudioObjects[20] = new MusicUtils.AudioObject("字母U", "mytracks/U.m4a", "3:28", true);
		sAudioObjects[21] = new MusicUtils.AudioObject("字母V", "mytracks/V.m4a", "1:25", true);
		sAudioObjects[22] = new MusicUtils.AudioObject("字母W", "mytracks/W.m4a", "3:41", true);
		sAudioObjects[23] = new MusicUtils.AudioObject("字母X", "mytracks/X.m4a", "3:35", true);
		sAudioObjects[24] = new MusicUtils.AudioObject("字母Y", "mytracks/Y.m4a", "3:53", true);
		sAudioObjects[25] = new MusicUtils.AudioObject("字母Z", "mytracks/Z.m4a", "4:01", true);
		
		
		// Indices 26 to 42 hold the non-letter lessons and songs, and all of them pass true. Of
		// the 43 tracks, 15 pass false and 28 pass true.
		sAudioObjects[26] = new MusicUtils.AudioObject("数字从一到十", "mytracks/shuzicongyidaoshi.m4a", "3:44", true);
		sAudioObjects[27] = new MusicUtils.AudioObject("日期名称", "mytracks/riqimingcheng.m4a", "2:42", true);
		sAudioObjects[28] = new MusicUtils.AudioObject("星期名称", "mytracks/xingqimingcheng.m4a", "2:59", true);
		sAudioObjects[29] = new MusicUtils.AudioObject("十二月份", "mytracks/shieryuefen.m4a", "3:50", true);
		sAudioObjects[30] = new MusicUtils.AudioObject("春夏秋冬四季", "mytracks/chunxiaqiudongsiji.m4a", "2:55", true);
		sAudioObjects[31] = new MusicUtils.AudioObject("介绍", "mytracks/jieshao.m4a", "2:30", true);
		sAudioObjects[32] = new MusicUtils.AudioObject("问与答", "mytracks/wenyuda.m4a", "2:55", true);
		sAudioObjects[33] = new MusicUtils.AudioObject("词语对话", "mytracks/ciyuduihua.m4a", "3:31", true);
		sAudioObjects[34] = new MusicUtils.AudioObject("礼貌问候语", "mytracks/limaowenhouyu.m4a", "2:55", true);
		sAudioObjects[35] = new MusicUtils.AudioObject("日常小短语", "mytracks/richangxiaoduanyu.m4a", "2:23", true);
		sAudioObjects[36] = new MusicUtils.AudioObject("形容词一", "mytracks/xingrongciyi.m4a", "2:31", true);
		sAudioObjects[37] = new MusicUtils.AudioObject("形容词二", "mytracks/xingrongcier.m4a", "1:33", true);
		sAudioObjects[38] = new MusicUtils.AudioObject("形容词三", "mytracks/xingrongcisan.m4a", "1:31", true);
		sAudioObjects[39] = new MusicUtils.AudioObject("形容词四", "mytracks/xingrongcisi.m4a", "1:41", true);
		
		// The last three entries, 40 to 42, fill the array to its length of 43. Adding a track
		// needs both a new index and a larger array size.
		sAudioObjects[40] = new MusicUtils.AudioObject("玩具歌", "mytracks/wanjuge.m4a", "3:47", true);
		sAudioObjects[41] = new MusicUtils.AudioObject("游戏歌", "mytracks/youxige.m4a", "2:25", true);
		sAudioObjects[42] = new MusicUtils.AudioObject("乐器歌", "mytracks/leqige.m4a", "3:12", true);
}

	
	/**
	 * Private, so instances come only from instance(); it only calls the base constructor.
	 */
	private AudiosConfig() {
		super();
	}
	
	/**
	 * Declared to return AudiosConfigBase, so callers see the base type. Overridden methods such
	 * as getAudioObjectsFull still run this class's code.
	 */
	public static AudiosConfigBase instance() {
		if (sInstance == null) {
			sInstance = new AudiosConfig();
		}
		return sInstance;
	}

	@Override
	public MusicUtils.AudioObject[] getAudioObjectsFull() {
		// Returns the static array itself, so every caller shares one array. A change to any slot
		// through one reference is seen by all callers.
		return sAudioObjects;
	}
	
}
