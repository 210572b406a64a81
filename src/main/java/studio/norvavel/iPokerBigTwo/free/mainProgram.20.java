package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements OnClickListener {
	private int gVersion = 1;
	private String gPreferenceDB = null;
	private boolean gAppPayment = false;

	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

	private int gCurrentScore = 100;

	private ImageView[] gFace;
	private String[] gPlayerName;
	private int[] gPlayerVoiceType;
	private boolean gPlayerVoiceFlag;
	private boolean[] gPlayerCustomImageFlag;
	private int gVoicePlayType;
	private Bitmap[] gFaceBitmap;
	private int gThrowSpeed;

	private int gClickPlayerId;
	private ImageView peopleImage;

	private AlertDialog ad;

	// Edit the players: names, faces and voices
	private void myDefinePlayer() {
		View view = LayoutInflater.from(cts).inflate(R.layout.change_player_all, null);
		// Cleared on every open, so OK stores only faces picked after this point; faces chosen in
		// an earlier, cancelled dialog are not saved.
		for(int i = 0; i < 4; i++) gPlayerCustomImageFlag[i] = false;

		final ImageView peopleImage0 = (ImageView) view.findViewById(R.id.peopleImage0);
		peopleImage0.setImageDrawable(gFace[0].getDrawable());
		// Every player control is editable only when the player editor is unlocked or the app is
		// paid for.
		peopleImage0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		// player 0 is the user and can't be edited
		peopleImage0.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.me_not_edit));
			}
		});
		final EditText peopleName0 = (EditText) view.findViewById(R.id.peopleName0);
		peopleName0.setText(getString(R.string.me));
		peopleName0.setEnabled(false);
		final Spinner sp0 = (Spinner) view.findViewById(R.id.peopleVoice0);
		sp0.setSelection(gPlayerVoiceType[0]);
		sp0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay0 = (ImageView) view.findViewById(R.id.voicePlay0);
		voicePlay0.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay0.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The preview plays the spinner's current choice, which is not written to
				// gPlayerVoiceType until OK.
				gVoicePlayType = sp0.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		final ImageView peopleImage1 = (ImageView) view.findViewById(R.id.peopleImage1);
		peopleImage1.setImageDrawable(gFace[1].getDrawable());
		peopleImage1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The slot and its preview view are kept in fields because the image chooser
				// returns after this listener has finished.
				gClickPlayerId = 1;
				peopleImage = peopleImage1;

				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
		    }
		});
		final EditText peopleName1 = (EditText) view.findViewById(R.id.peopleName1);
		peopleName1.setText(gPlayerName[1]);
		peopleName1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final Spinner sp1 = (Spinner) view.findViewById(R.id.peopleVoice1);
		sp1.setSelection(gPlayerVoiceType[1]);
		sp1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay1 = (ImageView) view.findViewById(R.id.voicePlay1);
		voicePlay1.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gVoicePlayType = sp1.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		final ImageView peopleImage2 = (ImageView) view.findViewById(R.id.peopleImage2);
		peopleImage2.setImageDrawable(gFace[2].getDrawable());
		peopleImage2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gClickPlayerId = 2;
				peopleImage = peopleImage2;

				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			}
		});
		final EditText peopleName2 = (EditText) view.findViewById(R.id.peopleName2);
		peopleName2.setText(gPlayerName[2]);
		peopleName2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final Spinner sp2 = (Spinner) view.findViewById(R.id.peopleVoice2);
		sp2.setSelection(gPlayerVoiceType[2]);
		sp2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay2 = (ImageView) view.findViewById(R.id.voicePlay2);
		voicePlay2.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gVoicePlayType = sp2.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		final ImageView peopleImage3 = (ImageView) view.findViewById(R.id.peopleImage3);
		peopleImage3.setImageDrawable(gFace[3].getDrawable());
		peopleImage3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		peopleImage3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gClickPlayerId = 3;
				peopleImage = peopleImage3;

				FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 3);
			}
		});
		final EditText peopleName3 = (EditText) view.findViewById(R.id.peopleName3);
		peopleName3.setText(gPlayerName[3]);
		peopleName3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final Spinner sp3 = (Spinner) view.findViewById(R.id.peopleVoice3);
		sp3.setSelection(gPlayerVoiceType[3]);
		sp3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		final ImageView voicePlay3 = (ImageView) view.findViewById(R.id.voicePlay3);
		voicePlay3.setEnabled(GameRule.gDefinePlayerUnlocked == 1 || gAppPayment);
		voicePlay3.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gVoicePlayType = sp3.getSelectedItemPosition();
				PersonVoicePlay(-1);
			}
		});

		// The locked message builds HTML from two strings: the "yyy" and "xxx" markers become red
		// numbers, and newlines become <br> because Html.fromHtml ignores raw line breaks.
		if(GameRule.gDefinePlayerUnlocked != 1 && gAppPayment == false) {
			TextView title = (TextView) view.findViewById(R.id.descTextView);
			String msg = getString(R.string.message_auto_unlock);

			msg = msg.replaceAll("yyy", "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>");
			msg = msg.replaceAll("\n", "<br>");
			String msg2 = getString(R.string.message_auto_unlock3);
			msg2 = msg2.replaceAll("xxx", "<font color='#FF0000'>" + gCurrentScore + "</font>");
			msg2 = msg2.replaceAll("\n", "<br>");
			msg += msg2;

			title.setText(Html.fromHtml(msg));
		} else {
			TextView title = (TextView) view.findViewById(R.id.descTextView);
			title.setText(getString(R.string.label_click_image_to_edit_player));
			view.findViewById(R.id.lockPeopleEditImage).setVisibility(View.GONE);
		}
		final CheckBox peopleVoiceCheck = (CheckBox) view.findViewById(R.id.peopleVoiceCheck);
		peopleVoiceCheck.setChecked(gPlayerVoiceFlag);

		ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.title_change_pepple))
		.setView(view)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
		    public void onClick(DialogInterface dialog, int whichButton) {
				// Player 0's name is never stored; it always shows the fixed label.
				gPlayerName[1] = peopleName1.getText().toString();
				gPlayerName[2] = peopleName2.getText().toString();
				gPlayerName[3] = peopleName3.getText().toString();
				gPlayerVoiceFlag = peopleVoiceCheck.isChecked();
				gPlayerVoiceType[0] = sp0.getSelectedItemPosition();
				gPlayerVoiceType[1] = sp1.getSelectedItemPosition();
				gPlayerVoiceType[2] = sp2.getSelectedItemPosition();
				gPlayerVoiceType[3] = sp3.getSelectedItemPosition();

				// Slots 1 to 3 are stored under pic_seq -11 to -13. The old row is deleted before
				// insert so each slot keeps one picture.
				dbPreferenceAdapter mDbAdapter = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
				if(gPlayerCustomImageFlag[1]) {
					// The cast requires the preview to hold a BitmapDrawable. The face is replaced
					// only when it yields a bitmap.
					Bitmap Bit = ((BitmapDrawable)peopleImage1.getDrawable()).getBitmap();
					if(Bit != null) {
						mDbAdapter.deleteCutomPic("pic_seq = -11");
						mDbAdapter.insertCutomPic(-11, Bit);
						gFaceBitmap[1] = getComputerPlayerCustomImage(1);
						gFace[1].setImageBitmap(gFaceBitmap[1]);
					}
				}
				if(gPlayerCustomImageFlag[2]) {
					Bitmap Bit = ((BitmapDrawable)peopleImage2.getDrawable()).getBitmap();
					if(Bit != null) {
						mDbAdapter.deleteCutomPic("pic_seq = -12");
						mDbAdapter.insertCutomPic(-12, Bit);
						gFaceBitmap[2] = getComputerPlayerCustomImage(2);
						gFace[2].setImageBitmap(gFaceBitmap[2]);
					}
				}
				if(gPlayerCustomImageFlag[3]) {
					Bitmap Bit = ((BitmapDrawable)peopleImage3.getDrawable()).getBitmap();
					if(Bit != null) {
						mDbAdapter.deleteCutomPic("pic_seq = -13");
						mDbAdapter.insertCutomPic(-13, Bit);
						gFaceBitmap[3] = getComputerPlayerCustomImage(3);
						gFace[3].setImageBitmap(gFaceBitmap[3]);
					}
				}
				mDbAdapter.close();
		    }
		}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {  
			@Override
            public void onClick(DialogInterface dialog, int which) {
				// Cancel writes nothing, so names, voices and picked faces revert.
				ad.dismiss();
            }
        }).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	// Choose speed
	private void myThrowSpeed() {
		// A stored speed that matches no step starts the slider at step 2 (500 ms).
		int InitValue = 2;
		switch(gThrowSpeed) {
		case 100:
			InitValue = 0;
			break;
		case 300:
			InitValue = 1;
			break;
		case 500:
			InitValue = 2;
			break;
		case 750:
			InitValue = 3;
			break;
		case 1000:
			InitValue = 4;
			break;
		case 1500:
			InitValue = 5;
			break;
		case 2000:
			InitValue = 6;
			break;
		default:
			break;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.choose_speed, null);
		final TextView speedNum = (TextView) view.findViewById(R.id.speedNum);
		// Shows the stored value itself, e.g. 750 becomes "0.75 sec", even when the slider fell
		// back to step 2.
		speedNum.setText((float)gThrowSpeed / 1000 + " sec");
		final SeekBar sb = (SeekBar) view.findViewById(R.id.seekBar1);
		sb.setProgress(InitValue);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				// Step 2 has no case and relies on this default of 500 ms.
				int inX = 500;	// default
				switch(progress) {
				case 0:
					inX = 100;
					break;
				case 1:
					inX = 300;
					break;
				case 3:
					inX = 750;
					break;
				case 4:
					inX = 1000;
					break;
				case 5:
					inX = 1500;
					break;
				case 6:
					inX = 2000;
					break;
				default:
					break;
				}
				String errorMsg = (float)inX / 1000 + " sec";
				speedNum.setText(errorMsg);
			}
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			public void onStopTrackingTouch(SeekBar arg0) {
			}
		});
		// This local dialog leaves the field ad from the player editor untouched.
		AlertDialog ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_speed))
		.setView(view)
		.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
		    public void onClick(DialogInterface dialog, int whichButton) {
				// An out-of-range progress leaves gThrowSpeed unchanged; Cancel also leaves it as
				// it was.
				switch(sb.getProgress()) {
				case 0:
					gThrowSpeed = 100;
					break;
				case 1:
					gThrowSpeed = 300;
					break;
				case 2:
					gThrowSpeed = 500;
					break;
				case 3:
					gThrowSpeed = 750;
					break;
				case 4:
					gThrowSpeed = 1000;
					break;
				case 5:
					gThrowSpeed = 1500;
					break;
				case 6:
					gThrowSpeed = 2000;
					break;
				default:
					break;
				}
		    }
		}).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {  
			@Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		CommonDialog.setDialogButtonImage(cts, ad);
	}

	private void ShowLeaderboard() {
		String leaderboard = getString(R.string.leaderboard);
		String share = getString(R.string.app_name);

		// Submits gCurrentScore, which starts at 100, before the leaderboard is shown.
		MyGameServices.SubmitScoreAndShowLeaderboard(this, cts, leaderboard, share, gCurrentScore);
	}
}
