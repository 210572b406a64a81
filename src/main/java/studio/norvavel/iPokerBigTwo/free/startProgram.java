/*
 * Launcher activity that hands startup to the library's StartAppProcess, passing the home activity
 * to open next and the about text from resources.
 */
package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.os.Bundle;

import studio.norvavel.library.data.StartAppProcess;

public class startProgram extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppProcess.run(this, homeProgram.class, false, "ca-app-pub-0000000000000000/0000000000", -1, getString(R.string.about), false);

    }
}
