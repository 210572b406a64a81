/*
 * Keeps one shared MediaPlayer in a static field and replaces it on each playMusic call. A call
 * first stops and releases any current player, then maps the music type to a raw track and starts
 * it looping. gMusicTypeStr holds a label for each type, and its length also bounds the valid
 * types.
 */
package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

/**
 *  MyMusic 背景音樂 (各Activity共用同一個播放器)
 */
public class MyMusic {

    /** 背景音樂播放器 */
    public static MediaPlayer mp = null;
    /** false時, 下一次onStart不恢復播放 */
    public static boolean gAllowCheckMusicFlag = true;
    /** 音樂類別字串 (0-無音樂, 1-隨機, 2~6-曲目, 7-全部隨機, 8-聖誕氛圍音樂, 9-年節氣氛音樂) */
    public static int[] gMusicTypeStr = {
            R.string.label_play_music_none,
            R.string.label_play_music_random,
            R.string.label_play_music_default,
            R.string.label_play_music_default2,
            R.string.label_play_music_default3,
            R.string.label_play_music_default4,
            R.string.label_play_music_default5,
            R.string.label_play_music_happy_random,
            R.string.label_play_music_default12,
            R.string.label_play_music_default13
    };

    /**
     * 停止目前音樂, 並循環播放指定類別的曲目
     *
     * @param context    Context
     * @param musicType  音樂類別 (0-停止)
     */
    public static void playMusic(Context context, int musicType) {
        // The old player is released even when the new type is 0, which is how playback is
        // stopped.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

        // 曲目 (類別2~6), 聖誕與年節曲目 (類別8、9)
        int[] tracks = {R.raw.cataclysmic_molten_core, R.raw.first_steps, R.raw.get_outside,
                R.raw.spring_in_my_step, R.raw.wedding_invitation, R.raw.xmas, R.raw.chinese_new_year};
        int resId;
        // Types 0 or below and 10 or above leave mp null. Type 1 picks from the first five tracks,
        // type 7 from all seven, including the holiday ones, and types 2 to 6 map to tracks[0] to
        // tracks[4].
        if (musicType <= 0 || musicType >= gMusicTypeStr.length) return;
        else if (musicType == 1) resId = tracks[new Random().nextInt(5)];
        else if (musicType == 7) resId = tracks[new Random().nextInt(tracks.length)];
        else if (musicType == 8) resId = R.raw.xmas;
        else if (musicType == 9) resId = R.raw.chinese_new_year;
        else resId = tracks[musicType - 2];

        // create returns null when the player cannot be made, in which case mp stays null and
        // nothing plays.
        mp = MediaPlayer.create(context, resId);
        if (mp != null) {
            mp.setLooping(true);
            mp.start();
        }
    }
}
