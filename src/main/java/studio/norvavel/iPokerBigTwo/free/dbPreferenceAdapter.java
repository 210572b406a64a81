/*
 * Stores the game's settings in SQLite across three tables: preferenceSetup, whose schema is built
 * from the column-definition array; preferenceSetupCustomPic, which holds compressed images by
 * sequence number; and pokerEffectSetup, keyed by card number. onCreate builds all three with "if
 * not exists", and onUpgrade only reruns it. The positional insert and update share
 * toPreferenceValues, which maps the i-th argument to the i-th array entry, so the array order is
 * the calling contract. Writes use caller-supplied raw where clauses with no bound arguments.
 */
package studio.norvavel.iPokerBigTwo.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 參數設定資料庫: preferenceSetup (單列設定), preferenceSetupCustomPic (自訂圖片), pokerEffectSetup (魔法牌效果)
 */
public class dbPreferenceAdapter extends SQLiteOpenHelper {

    /** preferenceSetup 欄位 (順序即 insert/update 的參數順序) */
    private static final String[] gPreferenceColumns = {
            "time INTEGER", "get_admob_date TEXT", "admob_keyword TEXT", "card_type INTEGER",
            "background_type INTEGER DEFAULT 1", "background_type2 INTEGER DEFAULT 1",
            "background_alpha INTEGER DEFAULT 180", "background_alpha_mark INTEGER DEFAULT 1",
            "card_style INTEGER", "card_front_canvas INTEGER DEFAULT 1", "card_num INTEGER",
            "music_type INTEGER DEFAULT 2", "sound_enable INTEGER DEFAULT 1",
            "switch_animator INTEGER DEFAULT 1", "cover_ads_type INTEGER", "score_type INTEGER DEFAULT 1",
            "is_score INTEGER DEFAULT 1", "max_score INTEGER DEFAULT 100",
            "current_score INTEGER DEFAULT 100", "anim_alpha INTEGER", "anim_move_unlock INTEGER",
            "anim_move INTEGER", "anim_rotate_unlock INTEGER", "anim_rotate INTEGER",
            "anim_cover_unlock INTEGER", "anim_cover INTEGER", "anim_scale_unlock INTEGER",
            "anim_scale INTEGER", "anim_bounce_unlock INTEGER", "anim_bounce INTEGER",
            "card_resolution INTEGER DEFAULT 1", "card_type_newyear_unlock INTEGER DEFAULT 1",
            "card_type_sea_unlock INTEGER DEFAULT 1", "card_type_snow_unlock INTEGER DEFAULT 1",
            "card_type_earth_unlock INTEGER", "card_type_galaxy_unlock INTEGER",
            "card_type_flower_unlock INTEGER", "card_type_sunflower_unlock INTEGER",
            "card_type_dandelion_unlock INTEGER", "card_type_waterdroplet_unlock INTEGER",
            "card_type_night_unlock INTEGER", "card_type_light1_unlock INTEGER",
            "card_type_light2_unlock INTEGER", "card_type_taipei101_unlock INTEGER",
            "card_type_tower_unlock INTEGER", "card_type_balloon_unlock INTEGER",
            "card_type_hot_balloon_unlock INTEGER", "card_type_beach_wave_unlock INTEGER",
            "card_type_dubai1_unlock INTEGER", "card_type_dubai2_unlock INTEGER",
            "card_type_dubai3_unlock INTEGER", "card_type_custom_unlock INTEGER",
            "card_type_custom_pic_seq INTEGER", "card_style_fire_unlock INTEGER",
            "card_style_snow_unlock INTEGER", "card_style_marble_unlock INTEGER DEFAULT 1",
            "card_style_paper_unlock INTEGER", "card_style_metal_unlock INTEGER",
            "card_style_big_flat_unlock INTEGER DEFAULT 1", "card_style_light_unlock INTEGER",
            "card_style_big_light_unlock INTEGER DEFAULT 1", "card_style_bubble_unlock INTEGER",
            "card_style_inlay_unlock INTEGER", "card_style_small_inlay_unlock INTEGER",
            "card_style_small_light_unlock INTEGER", "card_style_beauty1_unlock INTEGER",
            "card_style_beauty2_unlock INTEGER", "card_style_beauty_big1_unlock INTEGER",
            "card_style_beauty_big2_unlock INTEGER", "card_num_blue_light_roman_unlock INTEGER",
            "card_num_pink_light_roman_unlock INTEGER", "card_num_blue_light_bitmap_unlock INTEGER",
            "card_num_pink_light_bitmap_unlock INTEGER", "card_num_blue_light_candy_unlock INTEGER",
            "card_num_pink_light_candy_unlock INTEGER", "card_num_blue_light_sugar_unlock INTEGER",
            "card_num_pink_light_sugar_unlock INTEGER", "card_num_black_unlock INTEGER",
            "card_num_blue_light_unlock INTEGER", "card_num_pink_light_unlock INTEGER",
            "card_num_red_light_unlock INTEGER", "card_num_green_light_unlock INTEGER",
            "card_num_blank_yellow_light_unlock INTEGER", "card_num_black_cyan_light_unlock INTEGER",
            "card_num_blank_green_light_unlock INTEGER", "card_num_blue_pink_light_unlock INTEGER DEFAULT 1",
            "card_num_blue_red_light_unlock INTEGER", "card_num_blue_pink_roman_unlock INTEGER",
            "card_num_blue_pink_candy_unlock INTEGER", "card_num_blue_pink_sugar_unlock INTEGER",
            "card_num_blue_pink_bitmap_unlock INTEGER", "card_num_black_red_light_unlock INTEGER",
            "card_num_white_unlock INTEGER DEFAULT 1", "player1_name TEXT", "player2_name TEXT",
            "player3_name TEXT", "player_first INTEGER", "player0_voice INTEGER", "player1_voice INTEGER",
            "player2_voice INTEGER", "player3_voice INTEGER", "player_voice_enable INTEGER",
            "winner_transparent_card INTEGER", "throw_speed INTEGER", "sakura_enable INTEGER",
            "snow_enable INTEGER", "snow_autostart_year INTEGER DEFAULT 2012",
            "ch_new_year_autostart_year INTEGER DEFAULT 2012", "button_mode INTEGER",
            "game_play_type INTEGER", "ai_level INTEGER", "auto_pass INTEGER",
            "reserved_flag INTEGER DEFAULT 1", "show_2a_throw_cnt_flag INTEGER",
            "game_rule_have_three_flag INTEGER", "vote_dialog_status INTEGER", "ads_not_show_score INTEGER",
            "ads_interstitial_show INTEGER", "old_files_to_blob_save INTEGER DEFAULT 1",
            "unlock_general_score INTEGER DEFAULT 600", "unlock_define_pic_score INTEGER DEFAULT 6000",
            "unlock_define_user_score INTEGER DEFAULT 3000"
    };

    /**
     * Passes straight through to SQLiteOpenHelper, which opens the database lazily on the first
     * getReadableDatabase or getWritableDatabase call and runs onCreate or onUpgrade at that
     * point.
     */
    public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each definition keeps its type and DEFAULT clause, so a column left out of an insert
        // takes that default; for example, background_alpha becomes 180 and max_score becomes 100.
        StringBuilder sql = new StringBuilder("create table if not exists preferenceSetup (");
        for (int i = 0; i < gPreferenceColumns.length; i++) {
            // Puts ", " before every definition except the first, giving "time INTEGER,
            // get_admob_date TEXT, ...".
            sql.append((i == 0) ? "" : ", ").append(gPreferenceColumns[i]);
        }
        db.execSQL(sql.append(")").toString());
        // pic_image2 has no default, so a row created by insertCutomPic holds NULL there until
        // updateCutomPic supplies a second image.
        db.execSQL("create table if not exists preferenceSetupCustomPic (pic_seq INTEGER, pic_image BLOB, pic_image2 BLOB)");
        // The primary key on poker_card_num is what lets writePokerEffectSetup's CONFLICT_REPLACE
        // keep at most one row per card.
        db.execSQL("create table if not exists pokerEffectSetup (poker_card_num INTEGER PRIMARY KEY, poker_effect INTEGER, poker_effect_scale INTEGER)");
    }

    /** 版本更新 (versionCode) 時保留原有資料, 只補建缺少的資料表 */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Column definitions only take effect when a table is created, so appending an entry to
        // gPreferenceColumns does not add that column to a preferenceSetup table that already
        // exists.
        onCreate(db);
    }

    /** 執行查詢, 回傳的 Cursor 不為 null */
    public Cursor select(String sql) {
        // The statement runs exactly as given, with no bind arguments, so the caller builds the
        // whole query. The caller owns the returned cursor and must close it.
        return getReadableDatabase().rawQuery(sql, null);
    }

    /** 首頁設定: 只更新首頁可修改的欄位 */
    public void simpleUpdate(String where, int backgroundType, int backgroundAlpha, int backgroundAlphaMark, int musicType,
                             int soundEnable, int sakuraEnable, int snowEnable, int snowAutoStartYear,
                             int chNewYearAutoStartYear, int switchAnimator, int coverAdsType, int playerVoiceEnable) {
        // Touches only these thirteen columns; every other preferenceSetup column keeps its stored
        // value.
        ContentValues values = new ContentValues();
        values.put("background_type", backgroundType);
        // The single backgroundType argument is written to both background columns, so they are
        // equal after this call.
        values.put("background_type2", backgroundType);
        values.put("background_alpha", backgroundAlpha);
        values.put("background_alpha_mark", backgroundAlphaMark);
        values.put("music_type", musicType);
        values.put("sound_enable", soundEnable);
        values.put("sakura_enable", sakuraEnable);
        values.put("snow_enable", snowEnable);
        values.put("snow_autostart_year", snowAutoStartYear);
        values.put("ch_new_year_autostart_year", chNewYearAutoStartYear);
        values.put("switch_animator", switchAnimator);
        values.put("cover_ads_type", coverAdsType);
        values.put("player_voice_enable", playerVoiceEnable);
        // where is a raw SQL fragment; passing null updates every row in the table.
        getWritableDatabase().update("preferenceSetup", values, where, null);
    }

    /** 新增設定列, 參數依 gPreferenceColumns 順序 */
    public void insert(Object... values) {
        // If fewer values than columns are passed, the remaining columns take their table
        // defaults. Passing more values than gPreferenceColumns has entries throws
        // ArrayIndexOutOfBoundsException inside toPreferenceValues.
        getWritableDatabase().insert("preferenceSetup", null, toPreferenceValues(values));
    }

    /** 更新設定列, 參數依 gPreferenceColumns 順序 */
    public void update(String where, Object... values) {
        // Only the first values.length columns change; for example, update(where, t, d) sets just
        // time and get_admob_date.
        getWritableDatabase().update("preferenceSetup", toPreferenceValues(values), where, null);
    }

    /**
     * Only pic_image is written; pic_image2 starts as NULL.
     */
    public void insertCutomPic(int picSeq, Bitmap picImage) {
        ContentValues values = new ContentValues();
        values.put("pic_seq", picSeq);
        values.put("pic_image", bitmapToBytes(picImage));
        getWritableDatabase().insert("preferenceSetupCustomPic", null, values);
    }

    public void deleteCutomPic(String where) {
        // where is raw SQL; null deletes every custom picture row.
        getWritableDatabase().delete("preferenceSetupCustomPic", where, null);
    }

    /** 傳入 null 的圖片欄位維持原值 */
    public void updateCutomPic(String where, Bitmap picImage, Bitmap picImage2) {
        ContentValues values = new ContentValues();
        if (picImage != null) values.put("pic_image", bitmapToBytes(picImage));
        if (picImage2 != null) values.put("pic_image2", bitmapToBytes(picImage2));
        // When both images are null, no update is issued at all; SQLiteDatabase rejects an update
        // with empty values.
        if (values.size() > 0) getWritableDatabase().update("preferenceSetupCustomPic", values, where, null);
    }

    /** 依 poker_card_num 新增或更新 (效果 0 也要存入, 才能蓋掉預設效果) */
    public void writePokerEffectSetup(int pokerCardNum, int pokerEffect, int pokerEffectScale) {
        ContentValues values = new ContentValues();
        values.put("poker_card_num", pokerCardNum);
        values.put("poker_effect", pokerEffect);
        values.put("poker_effect_scale", pokerEffectScale);
        // CONFLICT_REPLACE deletes any row with the same poker_card_num before inserting. Two
        // calls for card 5 therefore leave one row holding the later values.
        getWritableDatabase().insertWithOnConflict("pokerEffectSetup", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static ContentValues toPreferenceValues(Object[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            // The column name is the text before the first space; for example, "background_alpha
            // INTEGER DEFAULT 180" gives "background_alpha". Every entry in the array contains a
            // space.
            String column = gPreferenceColumns[i].substring(0, gPreferenceColumns[i].indexOf(' '));
            // A null writes an explicit NULL, which overrides the column default. An Integer is
            // stored as a number. Any other type, such as Boolean, Long or String, is stored as
            // its toString() text, so a Long 5 becomes "5".
            if (values[i] == null) cv.putNull(column);
            else if (values[i] instanceof Integer) cv.put(column, (Integer) values[i]);
            else cv.put(column, values[i].toString());
        }
        return cv;
    }

    /** 不透明圖片存 JPEG (避免背景圖超過 CursorWindow 上限), 有透明度的存 PNG */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // hasAlpha picks the format. The quality value 90 only affects JPEG, since PNG is lossless
        // and ignores it.
        bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
