package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;

/**
 * This activity also serves as a click listener. This part shows the backup dialog, which can save
 * or read the score and achievement states.
 */
public class mainProgram extends Activity implements OnClickListener {
    //畫面用
	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
    /**
     * This is kept as a field so the click handlers inside the dialog can dismiss it. Each call to
     * myBackupGameInfo replaces it with a new dialog.
     */
    private AlertDialog ad;
    /**
     * The read handler runs its waiting task on this executor, so it has to be assigned before the
     * read button is tapped.
     */
    private ExecutorService TASK_EXECUTOR;

    //遊戲相關
    private int gCurrentScore = 100;
    //遊戲帳號備份方法
    private void myBackupGameInfo(){
        //資料準備 - 設定內容
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The view is inflated without a parent because the dialog attaches it below through
        // setView.
        View promptView = layoutInflater.inflate(R.layout.game_backup, null);
        //資料準備 - 處理事件
		((LinearLayout)promptView.findViewById(R.id.gameBackupSave)).setOnClickListener( new OnClickListener(){
			// The save handler builds one leaderboard entry and 37 achievement entries, hands them
			// to MyGameServices with the Holo Light context, then closes the dialog.
			@Override
	        public void onClick(View v) {
                //資料準備
                ArrayList tempLeaderboard;
                // A new list is made on each tap so that repeated saves do not pile up entries
                // from earlier taps.
                tempLeaderboard = new ArrayList();
                // The score goes in as its decimal string, so the starting 100 becomes "100". It
                // is added before the 37 achievement entries, which then follow in the order of
                // these lines.
                MyGameServices.addBackupInfo(tempLeaderboard, "leaderboard", getString(R.string.leaderboard_2), gCurrentScore+"");
                // Each achievement reads only element 0 of its PokerCard flag array. A value of 0
                // is saved as "lock" and any other value, negative included, as "unlock". The
                // "archieve" key is passed exactly as written here.
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement), PokerCard.gCardTypeNightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_2), PokerCard.gCardTypeLight1Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_3), PokerCard.gCardTypeLight2Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_4), PokerCard.gCardTypeTaipei101Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_5), PokerCard.gCardTypeTowerFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_6), PokerCard.gCardTypeBalloonFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_7), PokerCard.gCardTypeHotBalloonFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_8), PokerCard.gCardTypeBeachWaveFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_9), PokerCard.gCardTypeDubai01Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_10), PokerCard.gCardTypeDubai02Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_11), PokerCard.gCardTypeDubai03Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_12), PokerCard.gCardTypeCustomFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_13), PokerCard.gCardStyleFireFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_14), PokerCard.gCardStyleSnowFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_15), PokerCard.gCardStylePaperFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_16), PokerCard.gCardStyleMetalFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_17), PokerCard.gCardStyleBigLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_18), PokerCard.gCardStyleBubbleFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_19), PokerCard.gCardStyleSmallInlayFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_20), PokerCard.gCardStyleSmallLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_21), PokerCard.gCardStyleBeauty1Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_22), PokerCard.gCardStyleBeauty2Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_23), PokerCard.gCardStyleBeautyBig1Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_24), PokerCard.gCardStyleBeautyBig2Flag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_25), PokerCard.gCardNumBlackFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_26), PokerCard.gCardNumGreenLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_27), PokerCard.gCardNumBlackYellowLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_28), PokerCard.gCardNumBlackCyanLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_29), PokerCard.gCardNumBlackGreenLightFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_30), PokerCard.gCardNumBlueLightRomanFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_31), PokerCard.gCardNumPinkLightRomanFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_32), PokerCard.gCardNumBlueLightCandyFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_33), PokerCard.gCardNumPinkLightCandyFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_34), PokerCard.gCardNumBlueLightBitmapFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_35), PokerCard.gCardNumPinkLightBitmapFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_36), PokerCard.gCardNumBlueLightSugarFlag[0]==0?"lock":"unlock");
                MyGameServices.addBackupInfo(tempLeaderboard, "archieve", getString(R.string.achievement_37), PokerCard.gCardNumPinkLightSugarFlag[0]==0?"lock":"unlock");
                //資料儲存
                MyGameServices.backupGameInfoSave(mainProgram.this, cts, tempLeaderboard);
                //對話窗隱藏
                ad.dismiss();
			}
		});
        ((LinearLayout)promptView.findViewById(R.id.gameBackupRead)).setOnClickListener( new OnClickListener(){
			// The read is started first, then the waiting task is queued with argument 0, and the
			// dialog is closed last.
			@Override
	        public void onClick(View v) {
                //資料準備
                List<String> tempLeaderboard = new ArrayList<String>();
                // The read side lists only the leaderboard_2 ID and no achievement IDs.
                tempLeaderboard.add(getString(R.string.leaderboard_2));
                //資料讀取
                MyGameServices.backupGameInfoRead(mainProgram.this, cts, tempLeaderboard);
                //資料確定要讀取
                new backupGameInfoReadWaitingAsyncTask ().executeOnExecutor(TASK_EXECUTOR, 0);
                //對話窗隱藏
                ad.dismiss();
			}
		});
        //對話窗產生
        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.label_backup_game))
            .setView(promptView)
            .setPositiveButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                // The empty handler means this cancel-labelled button only closes the dialog,
                // which AlertDialog does on any button click.
                public void onClick(DialogInterface dialog, int whichbutton){
                }
            })
            .create();
        // The animation style is set after create() and before show(), so it is already in place
        // when the dialog first appears.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
}
