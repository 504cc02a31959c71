/*
 * Keeps all audio state in static fields: a SoundPool of short effects loaded once by init() under
 * integer keys, and one background music player picked by a numeric track id. Game states play
 * effects through spPlay with those keys and switch music through startMusic(id), pauseMusic,
 * startMusic() and closeMusic. init() must run before spPlay or spStop, because sp and
 * soundPoolMap stay null until then. Playing music or effects does nothing while
 * FruitData.soundState is 0, but pausing, closing and stopping still act.
 */
package a5game.fruit.port10086_sinas;

import a5game.common.XMediaPlayer;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Utilities {
	public static final int XMPNUM = 2;
	/**
	 * Maps the keys callers pass to spPlay onto the sample ids that SoundPool.load returned;
	 * spPlay unboxes the looked-up value, so a key that init never put here throws a
	 * NullPointerException there.
	 */
	public static HashMap<Integer, Integer> soundPoolMap = null; 
	public static SoundPool sp;
	public static XMediaPlayer myMediaPlayer;
	/**
	 * Id of the track in myMediaPlayer, or -1 when no track is loaded; startMusic(id) compares
	 * against it to avoid reloading the same track.
	 */
	public static int curMusicId;
	
	/**
	 * Must run once before any effect is played; calling it again builds a new pool and map
	 * without releasing the old pool.
	 */
	public static void init(){
		curMusicId = -1;
		//音效初始化
		sp = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
		// SoundPool.load returns at once while decoding goes on in the background, so a sample
		// played right after init may not sound yet.
		soundPoolMap = new HashMap<Integer, Integer>();
		//按键
		soundPoolMap.put(8, sp.load(FruitActivity.instance, R.raw.btn0, 1));
		soundPoolMap.put(9, sp.load(FruitActivity.instance, R.raw.btn1, 1));
		//场景动画
		soundPoolMap.put(10, sp.load(FruitActivity.instance, R.raw.fontin, 1));
		soundPoolMap.put(11, sp.load(FruitActivity.instance, R.raw.fontout, 1));
		soundPoolMap.put(12, sp.load(FruitActivity.instance, R.raw.shopio, 1));
		soundPoolMap.put(13, sp.load(FruitActivity.instance, R.raw.exit, 1));
		//时间
		soundPoolMap.put(14, sp.load(FruitActivity.instance, R.raw.bombimpact, 1));
		soundPoolMap.put(15, sp.load(FruitActivity.instance, R.raw.timetick, 1));
		soundPoolMap.put(16, sp.load(FruitActivity.instance, R.raw.timetock, 1));
		soundPoolMap.put(17, sp.load(FruitActivity.instance, R.raw.timeup, 1));
		//水果打爆
		soundPoolMap.put(31, sp.load(FruitActivity.instance, R.raw.visceralimpact0, 1));
		soundPoolMap.put(32, sp.load(FruitActivity.instance, R.raw.visceralimpact1, 1));
		soundPoolMap.put(33, sp.load(FruitActivity.instance, R.raw.visceralimpact2, 1));
		soundPoolMap.put(34, sp.load(FruitActivity.instance, R.raw.splattermedium0, 1));
		soundPoolMap.put(35, sp.load(FruitActivity.instance, R.raw.splattermedium1, 1));
		soundPoolMap.put(36, sp.load(FruitActivity.instance, R.raw.splattersmall0, 1));
		soundPoolMap.put(37, sp.load(FruitActivity.instance, R.raw.splattersmall1, 1));
		//水果属性
		soundPoolMap.put(44, sp.load(FruitActivity.instance, R.raw.impactwatermelon, 1));
		soundPoolMap.put(45, sp.load(FruitActivity.instance, R.raw.bonusblack, 1));
		soundPoolMap.put(46, sp.load(FruitActivity.instance, R.raw.bonusfreeze, 1));
		soundPoolMap.put(47, sp.load(FruitActivity.instance, R.raw.bonusfrenzy, 1));
		soundPoolMap.put(48, sp.load(FruitActivity.instance, R.raw.bonusx2, 1));
		//雷
		soundPoolMap.put(50, sp.load(FruitActivity.instance, R.raw.bombfuse, 1));
		soundPoolMap.put(51, sp.load(FruitActivity.instance, R.raw.throwbomb, 1));
		//其他
		soundPoolMap.put(52, sp.load(FruitActivity.instance, R.raw.throwfruit, 1));
		soundPoolMap.put(53, sp.load(FruitActivity.instance, R.raw.splatterall, 1));
		soundPoolMap.put(54, sp.load(FruitActivity.instance, R.raw.bonusdrumroll, 1));
		soundPoolMap.put(55, sp.load(FruitActivity.instance, R.raw.bonusexplosion0, 1));
		soundPoolMap.put(56, sp.load(FruitActivity.instance, R.raw.bonusexplosion1, 1));
		soundPoolMap.put(57, sp.load(FruitActivity.instance, R.raw.bonusexplosion2, 1));
		soundPoolMap.put(58, sp.load(FruitActivity.instance, R.raw.challengefail, 1));
		soundPoolMap.put(60, sp.load(FruitActivity.instance, R.raw.countcomplete, 1));
		soundPoolMap.put(61, sp.load(FruitActivity.instance, R.raw.choosesword, 1));
		soundPoolMap.put(62, sp.load(FruitActivity.instance, R.raw.unlock, 1));
		soundPoolMap.put(63, sp.load(FruitActivity.instance, R.raw.newstage, 1));
		//CG
		soundPoolMap.put(65, sp.load(FruitActivity.instance, R.raw.cg1_1, 1));
		soundPoolMap.put(66, sp.load(FruitActivity.instance, R.raw.cg1_2, 1));
		soundPoolMap.put(67, sp.load(FruitActivity.instance, R.raw.cg2_1, 1));
		soundPoolMap.put(68, sp.load(FruitActivity.instance, R.raw.cg3_1, 1));
		soundPoolMap.put(69, sp.load(FruitActivity.instance, R.raw.cg3_2, 1));
		soundPoolMap.put(70, sp.load(FruitActivity.instance, R.raw.cg4_1, 1));
		soundPoolMap.put(71, sp.load(FruitActivity.instance, R.raw.cg4_2, 1));
		soundPoolMap.put(72, sp.load(FruitActivity.instance, R.raw.cg5_1, 1));
		soundPoolMap.put(73, sp.load(FruitActivity.instance, R.raw.cg6_1, 1));
		soundPoolMap.put(74, sp.load(FruitActivity.instance, R.raw.cg7_1, 1));
		soundPoolMap.put(75, sp.load(FruitActivity.instance, R.raw.cg7_2, 1));
		soundPoolMap.put(76, sp.load(FruitActivity.instance, R.raw.cg7_3, 1));
		soundPoolMap.put(77, sp.load(FruitActivity.instance, R.raw.cg8_1, 1));
		soundPoolMap.put(78, sp.load(FruitActivity.instance, R.raw.cg8_2, 1));
		//特效
		soundPoolMap.put(99, sp.load(FruitActivity.instance, R.raw.suo, 1));
		soundPoolMap.put(100, sp.load(FruitActivity.instance, R.raw.newunlock, 1));
		//剑气
		soundPoolMap.put(200, sp.load(FruitActivity.instance, R.raw.sword0, 1));
		soundPoolMap.put(201, sp.load(FruitActivity.instance, R.raw.sword1, 1));
		soundPoolMap.put(202, sp.load(FruitActivity.instance, R.raw.sword2, 1));
		soundPoolMap.put(203, sp.load(FruitActivity.instance, R.raw.sword3, 1));
		//火炮
		soundPoolMap.put(204, sp.load(FruitActivity.instance, R.raw.firecrackers0, 1));
		soundPoolMap.put(205, sp.load(FruitActivity.instance, R.raw.firecrackers1, 1));
		soundPoolMap.put(206, sp.load(FruitActivity.instance, R.raw.firecrackers2, 1));
		soundPoolMap.put(207, sp.load(FruitActivity.instance, R.raw.firecrackers3, 1));
		soundPoolMap.put(208, sp.load(FruitActivity.instance, R.raw.firecrackers4, 1));
		soundPoolMap.put(209, sp.load(FruitActivity.instance, R.raw.firecrackers5, 1));
		soundPoolMap.put(209, sp.load(FruitActivity.instance, R.raw.firecrackers5, 1));
		//龙舟
		soundPoolMap.put(210, sp.load(FruitActivity.instance, R.raw.dragonboat, 1));
		//斩龙
		soundPoolMap.put(211, sp.load(FruitActivity.instance, R.raw.slash0, 1));
		soundPoolMap.put(212, sp.load(FruitActivity.instance, R.raw.slash1, 1));
		//切水果
		soundPoolMap.put(213, sp.load(FruitActivity.instance, R.raw.fruitcut0, 1));
		soundPoolMap.put(214, sp.load(FruitActivity.instance, R.raw.fruitcut1, 1));
		soundPoolMap.put(215, sp.load(FruitActivity.instance, R.raw.fruitcut2, 1));
		soundPoolMap.put(216, sp.load(FruitActivity.instance, R.raw.fruitcut3, 1));
		
		//炸弹
		soundPoolMap.put(218, sp.load(FruitActivity.instance, R.raw.bomb, 1));
		//连击
		soundPoolMap.put(219, sp.load(FruitActivity.instance, R.raw.combo0, 1));
		soundPoolMap.put(220, sp.load(FruitActivity.instance, R.raw.combo1, 1));
		soundPoolMap.put(221, sp.load(FruitActivity.instance, R.raw.combo2, 1));
		soundPoolMap.put(222, sp.load(FruitActivity.instance, R.raw.combobonus0, 1));
		soundPoolMap.put(223, sp.load(FruitActivity.instance, R.raw.combobonus1, 1));
		soundPoolMap.put(224, sp.load(FruitActivity.instance, R.raw.combobonus2, 1));
		soundPoolMap.put(225, sp.load(FruitActivity.instance, R.raw.combobonus3, 1));
		soundPoolMap.put(226, sp.load(FruitActivity.instance, R.raw.combobonus4, 1));
		//鼓声
		soundPoolMap.put(227, sp.load(FruitActivity.instance, R.raw.drum0, 1));
		soundPoolMap.put(228, sp.load(FruitActivity.instance, R.raw.drum1, 1));
		soundPoolMap.put(229, sp.load(FruitActivity.instance, R.raw.drum2, 1));
		soundPoolMap.put(230, sp.load(FruitActivity.instance, R.raw.drum3, 1));
	}
	//播放音乐
	public static void startMusic(int id){
		// When sound is off, neither the player nor curMusicId changes, so a later call with the
		// same id still loads it.
		if(FruitData.soundState == 0)return;
		// Asking again for the track already loaded does nothing, so it does not restart; after
		// pauseMusic this also means startMusic(id) will not resume it, only startMusic() does.
		if (curMusicId == id) {
			return;
		}
		// closeMusic stops the old player and sets curMusicId to -1, so it must run before the new
		// id is stored below.
		closeMusic();
		curMusicId = id;
		switch(curMusicId){
		case 0:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg0);
			break;
		case 1:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg1);
			break;
		case 2:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg2);
			break;
		case 3:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg3);
			break;
		case 4:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg4);
			break;
		case 5:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.conon, false);
			break;
		case 6:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.cg9_1);
			break;
		case 7:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.set1, false);
			break;
		case 8:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.set3, false);
			break;
		case 9:
			myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.set2, false);
			break;
		}
		// An id outside 0 to 9 matches no case, leaving myMediaPlayer null after closeMusic, so
		// this call throws a NullPointerException.
		myMediaPlayer.play();
	}
	/**
	 * Resumes the loaded player without changing track, for example after pauseMusic; it does
	 * nothing when no track is loaded or sound is off.
	 */
	public static void startMusic(){
		if(FruitData.soundState == 0)return;
		if (myMediaPlayer != null) {
			myMediaPlayer.play();
		}
	}
	/**
	 * Unlike closeMusic, keeps the player and curMusicId so startMusic() can resume the same
	 * track; this is not gated by soundState.
	 */
	public static void pauseMusic(){
		if (myMediaPlayer != null) {
			myMediaPlayer.pause();
		}
	}
	public static void closeMusic(){
		curMusicId = -1;
		if (myMediaPlayer != null) {
			myMediaPlayer.stop();
			myMediaPlayer = null;
		}
	}
	//播放音效
	public static int spPlay(int index, float leftVolume, float rightVolume, int priority, int loop, float rate){
		if(FruitData.soundState == 0)return 0;
		return sp.play(soundPoolMap.get(index), leftVolume, rightVolume, priority, loop, rate);
	}
	//停止音效
	public static void spStop(int streamID){
		// Not gated by soundState, so a looping stream started before sound was turned off can
		// still be stopped.
		sp.stop(streamID);
	}
}
