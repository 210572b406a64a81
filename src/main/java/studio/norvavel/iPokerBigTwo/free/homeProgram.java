/*
 * Sets up the home screen activity before handing control to the library base class, and writes
 * the preference fields back to a local database when saving. onCreate loads the defaults,
 * registers the database adapter and the activity to open next, and only then runs the parent
 * onCreate.
 */
package studio.norvavel.iPokerBigTwo.free;

import android.database.Cursor;
import android.os.Bundle;

import studio.norvavel.library.home.HomeBasic;

public class homeProgram extends HomeBasic {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getDefault();

        setupDB(new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion));
        gVoiceSupportFlag=true;

        setupDestClass(mainProgram.class);

        // The parent onCreate runs last so that it sees the database, the voice flag and the
        // destination set above.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void savePreference(){
        super.savePreference();

        // main program process
        dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        Cursor cursor = dbHelper.select("select 1 from preferenceSetup");
        // Rows are only updated and never inserted, so saving changes nothing until a
        // preferenceSetup row exists.
        if(cursor.getCount()>0){
            dbHelper.simpleUpdate(
                    "",
                    gBackgroundType,
                    gBackgroundAlpha[0],
                    gBackgroundAlphaMarkColor[0],
                    gMusicType,
                    gSoundEnable,
                    gSakuraEnable,
                    gSnowEnable,
                    gSnowAutoStartYear,
                    gChineseNewYearAutoStartYear,
                    gSwitchAnimator,
                    gAdsCoverType,
                    gPlayerVoiceEnable
            );
        }
        cursor.close();
        dbHelper.close();
    }
}
