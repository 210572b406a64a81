package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.HashMap;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

	private Boolean gHaveThreeGameRuleFlag;
	private int gAILevel;
	private int gButtonMode;
	private int gSoundEnable;
	private int gAutoPass;
	private int gPlayerFirst;
	private int gPlayer;
	private int gWinner;

	// Dialog
	private AlertDialog ad = null;

	// Buttons
	private Button gButtonChooseOK;
	private Button gButtonChoosePass;
	private Button gButtonHighCard;
	private Button gButtonOnePair;
	private Button gButtonThree;
	private Button gButtonStraight;
	private Button gButtonFullHouse;
	private Button gButtonFourOfAKind;
	private Button gButtonStraightFlush;

	// Checkbox
	private CheckBox gGameRuleThreeCheckbox;
	private CheckBox gGameRuleAutoPassCheckbox;
	private CheckBox gGameRulePlayerFirstCheckbox;

	// Radio buttons
	private RadioButton gAILevel1Radio;
	private RadioButton gAILevel2Radio;
	private RadioButton gGamePlayType0Radio;
	private RadioButton gGamePlayType1Radio;

	// TextView
	private TextView gGamePlayTypeText;

	// ImageViews
	private ImageView gPromptImageForFlower3;
	private ImageView[][] gShow2AThrowImageView;

	// SoundPool
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

    /**
     * All dialogs here are built with this wrapper so they use the Holo Light theme.
     */
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

	// 考慮是否有「三條」按鈕，設定所有按鈕的預設位置
	private void setAllButtonLocation()	{
		if(gHaveThreeGameRuleFlag) {
		    // gButtonMode is the index picked in changeButtonModelDialog: 0 = left, 1 = right, 2 =
		    // both hands. With the three button present, OK and HighCard share a second argument
		    // and differ only in the first.
		    setButtonLocation(gButtonChoosePass, (gButtonMode==0 || gButtonMode==1) ? 1:2, gButtonMode==0 ? 1:5);
		    setButtonLocation(gButtonChooseOK, 2, gButtonMode==0 ? 2:(gButtonMode==1?4:1));
		    setButtonLocation(gButtonHighCard, 1, gButtonMode==0 ? 2:(gButtonMode==1?4:1));
		    setButtonLocation(gButtonOnePair, 2, (gButtonMode==0 || gButtonMode==1) ? 3:2);
		    setButtonLocation(gButtonThree, 1, (gButtonMode==0 || gButtonMode==1) ? 3:2);
		    setButtonLocation(gButtonStraight, 2, gButtonMode==0 ? 4:(gButtonMode==1?2:3));
		    setButtonLocation(gButtonFullHouse, 1, gButtonMode==0 ? 4:(gButtonMode==1?2:3));
		    setButtonLocation(gButtonFourOfAKind, 2, gButtonMode==0 ? 5:(gButtonMode==1?1:4));
		    setButtonLocation(gButtonStraightFlush, 1, gButtonMode==0 ? 5:(gButtonMode==1?1:4));
			} else {
		    // Without the three button, "gButtonMode==0 || gButtonMode!=1" is true for modes 0 and
		    // 2. For example, mode 2 gives HighCard (2, 2) and mode 1 gives (2, 3).
		    setButtonLocation(gButtonChoosePass, 2, gButtonMode==0 ? 1:(gButtonMode==1?4:5));
		    setButtonLocation(gButtonChooseOK, gButtonMode==2?2:1, (gButtonMode==0 || gButtonMode!=1) ? 1:4);
		    setButtonLocation(gButtonHighCard, 2, (gButtonMode==0 || gButtonMode!=1) ? 2:3);
		    setButtonLocation(gButtonOnePair, 1, (gButtonMode==0 || gButtonMode!=1) ? 2:3);
		    setButtonLocation(gButtonStraight, 2, (gButtonMode==0 || gButtonMode!=1) ? 3:2);
		    setButtonLocation(gButtonFullHouse, 1, gButtonMode==0 ? 3:(gButtonMode==1?2:3));
		    setButtonLocation(gButtonFourOfAKind, 2, (gButtonMode==0 || gButtonMode!=1) ? 4:1);
		    setButtonLocation(gButtonStraightFlush, 1, (gButtonMode==0 || gButtonMode!=1) ? 4:1);
		    }
		}

	// disable 所有的按鈕
	private void setAllButtonsDisable()	{
		gButtonChooseOK.setBackgroundResource(R.drawable.gradient_888);
		gButtonChooseOK.setEnabled(false);
		gButtonChoosePass.setBackgroundResource(R.drawable.gradient_888);
		gButtonChoosePass.setEnabled(false);
		gButtonHighCard.setBackgroundResource(R.drawable.gradient_888);
		gButtonHighCard.setEnabled(false);
		gButtonOnePair.setBackgroundResource(R.drawable.gradient_888);
		gButtonOnePair.setEnabled(false);
		// gButtonThree is only disabled when the three-of-a-kind rule is on. Otherwise it stays as
		// it is, since it is hidden.
		if (gHaveThreeGameRuleFlag) {
			gButtonThree.setBackgroundResource(R.drawable.gradient_888);
			gButtonThree.setEnabled(false);
		}
		gButtonStraight.setBackgroundResource(R.drawable.gradient_888);
		gButtonStraight.setEnabled(false);
		gButtonFullHouse.setBackgroundResource(R.drawable.gradient_888);
		gButtonFullHouse.setEnabled(false);
		gButtonFourOfAKind.setBackgroundResource(R.drawable.gradient_888);
		gButtonFourOfAKind.setEnabled(false);
		gButtonStraightFlush.setBackgroundResource(R.drawable.gradient_888);
		gButtonStraightFlush.setEnabled(false);
		}

	// 選單內的「更換按鈕放置模式」，指定左、右和兩手模式
	private void changeButtonModelDialog() {
		final CharSequence[] i2a = {getString(R.string.label_button_mode_left), getString(R.string.label_button_mode_right),
				getString(R.string.label_button_mode_double)};
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_button_mode))
	    .setSingleChoiceItems(i2a, gButtonMode,
	    		new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// which is the index of the chosen item, so the item order in i2a fixes the
	            	// meaning of gButtonMode. Picking an item applies it and closes the dialog,
	            	// with no OK step.
	            	gButtonMode = which;
	            	setAllButtonLocation();	// 設定所有按鈕的預設位置
	            	ad.dismiss();
	                }
	    		}).create();
		// The window animation must be set before show() for it to take effect on opening.
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		}

	// 設定「遊戲規則及 AI 設定」Dialog，
	// 若 pStartFlag = true, 表示第一次執行程式
	// 若 pStartFlag = false, 表示使用者選單要再次讓使用者更改設定
	private void setupGameRuleAndAILevelDialog(final boolean pStartFlag) {
		// Once gPlayer is nonzero, the menu path only shows a notice and returns, so rules cannot
		// be changed in that state. The first-run call skips this check.
		if ((! pStartFlag) && (gPlayer != 0)) {
			baseModel.showDialog(cts, getString(R.string.dialog_title_info),
			  getString(R.string.message_game_rule_can_not_open, getString(R.string.func_game_ruler)));
			return;
			}

		View view = LayoutInflater.from(mainProgram.this).inflate(R.layout.game_rule, null);

		LinearLayout lay1 = (LinearLayout)view.findViewById(R.id.ai_level_1);
		gAILevel1Radio = (RadioButton)view.findViewById(R.id.ai_level_1_radio);
		if (gAILevel == 1) {
	        gAILevel1Radio.setChecked(true);
			}
		lay1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			gAILevel1Radio.setChecked(true);
    			gAILevel2Radio.setChecked(false);
                }
		});
		gAILevel1Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
    			gAILevel1Radio.setChecked(true);
    			gAILevel2Radio.setChecked(false);
    			// Returning false lets the radio button run its own touch handling after both
    			// radios have been set by hand. Each pair of listeners keeps exactly one of the
    			// two checked.
    			return false;
            	}
        });

		LinearLayout lay2 = (LinearLayout)view.findViewById(R.id.ai_level_2);
		gAILevel2Radio = (RadioButton)view.findViewById(R.id.ai_level_2_radio);
		if (gAILevel == 2) {
	        gAILevel2Radio.setChecked(true);
			}
		lay2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			gAILevel1Radio.setChecked(false);
    			gAILevel2Radio.setChecked(true);
                }
		});
		gAILevel2Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
    			gAILevel1Radio.setChecked(false);
    			gAILevel2Radio.setChecked(true);
    			return false;
            	}
        });

		LinearLayout lay4 = (LinearLayout)view.findViewById(R.id.game_play_type_0);
		gGamePlayType0Radio = (RadioButton)view.findViewById(R.id.game_play_type_0_radio);
		// A play type of 0 means Big Two, where the club 3 leads; 1 selects the other variant.
		if (GameRule.gPlayType == 0) {
			gGamePlayType0Radio.setChecked(true);
			}
		lay4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gGamePlayType0Radio.setChecked(true);
            	gGamePlayType1Radio.setChecked(false);
            	// gGamePlayTypeText is assigned further down, but these listeners only run after
            	// the dialog is shown, so it is set by then.
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForBigTwo()));
                }
		});
		gGamePlayType0Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	gGamePlayType0Radio.setChecked(true);
            	gGamePlayType1Radio.setChecked(false);
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForBigTwo()));
            	return false;
            	}
        });

		LinearLayout lay5 = (LinearLayout)view.findViewById(R.id.game_play_type_1);
		gGamePlayType1Radio = (RadioButton)view.findViewById(R.id.game_play_type_1_radio);
		if (GameRule.gPlayType == 1) {
			gGamePlayType1Radio.setChecked(true);
			}
		lay5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	gGamePlayType0Radio.setChecked(false);
            	gGamePlayType1Radio.setChecked(true);
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForEarth()));
                }
		});
		gGamePlayType1Radio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	gGamePlayType0Radio.setChecked(false);
            	gGamePlayType1Radio.setChecked(true);
            	gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForEarth()));
            	return false;
            	}
        });

		// The description shown at open matches the stored play type: 0 gives the Big Two text,
		// anything else gives the other text.
		gGamePlayTypeText = (TextView)view.findViewById(R.id.game_play_type_text);
		if (GameRule.gPlayType == 0) {
			gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForBigTwo()));
		} else {
			gGamePlayTypeText.setText(Html.fromHtml(GetGamePlayTypeDescForEarth()));
			}

		gGameRuleThreeCheckbox = (CheckBox)view.findViewById(R.id.game_rule_three_checkbox);
		gGameRuleThreeCheckbox.setText(Html.fromHtml(getString(R.string.label_game_type_has_three)));
		gGameRuleThreeCheckbox.setChecked(gHaveThreeGameRuleFlag);

		gGameRuleAutoPassCheckbox = (CheckBox)view.findViewById(R.id.game_rule_auto_pass);
		gGameRuleAutoPassCheckbox.setText(Html.fromHtml(getString(R.string.label_game_type_auto_pass)));
		gGameRuleAutoPassCheckbox.setChecked(gAutoPass==1);

		gGameRulePlayerFirstCheckbox = (CheckBox)view.findViewById(R.id.game_rule_player_first);
		gGameRulePlayerFirstCheckbox.setText(Html.fromHtml(getString(R.string.label_player_first)));
		gGameRulePlayerFirstCheckbox.setChecked(gPlayerFirst==1);

		AlertDialog.Builder builder = new AlertDialog.Builder(cts).setView(view)
			.setPositiveButton(pStartFlag ?
				getString(R.string.label_first_start):getString(R.string.button_ok),
			    new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	            	  // Snapshot the settings before reading the widgets, so the code below can
	            	  // tell which ones changed. gAutoPass is not saved, so a change to auto pass
	            	  // alone triggers no sound and no restart.
	            	  int agAILevel = gAILevel;		// 備存 gAILevel
	            	  int agPlayType = GameRule.gPlayType;	// 備存 GameRule.gPlayType
	            	  Boolean agHaveThreeGameRuleFlag = gHaveThreeGameRuleFlag;	// 備存 gHaveThreeGameRuleFlag
	            	  int agPlayerFirst = gPlayerFirst;	// 備存 gPlayerFirst

	            	  // Anything other than level 1 becomes level 2, including the case where
	            	  // neither radio was checked because gAILevel held some other value.
	            	  if (gAILevel1Radio.isChecked()) {
	            		  gAILevel = 1;
		            	  }
	            	  else {
	            		  gAILevel = 2;
		            	  }

	            	  if (gGamePlayType0Radio.isChecked()) {
	            		  GameRule.gPlayType = 0;
		            	  }
	            	  else {
	            		  GameRule.gPlayType = 1;
		            	  }
	            	  
	            	  gHaveThreeGameRuleFlag = gGameRuleThreeCheckbox.isChecked();
	            	  gAutoPass = (gGameRuleAutoPassCheckbox.isChecked() ? 1:0);
	            	  gPlayerFirst = (gGameRulePlayerFirstCheckbox.isChecked() ? 1:0);

	            	  // On first run the game always starts, whatever changed. The three-of-a-kind
	            	  // button is only shown or hidden when that rule actually flipped.
	            	  if (pStartFlag) {	// 表示第一次執行程式
		            	  // 處理「三條」規則的按鈕狀況
		            	  if (gHaveThreeGameRuleFlag != agHaveThreeGameRuleFlag) {
		            		  if (gHaveThreeGameRuleFlag) {
		            			  gButtonThree.setVisibility(View.VISIBLE);
		            			} else {
		            				gButtonThree.setVisibility(View.GONE);
		            			}
		            		  setAllButtonLocation();	// 設定所有按鈕位置
		            		  }

		            	  pokerRestart();	// 重新拿牌

						  addAdMobLayout();	// 是否秀出廣播訊息？
	            		  } // 表示第一次執行程式
	            	  else {	// 表示主選單更改
			              // A new AI level only refreshes the title and does not restart the hand.
			              if (gAILevel != agAILevel) {
			            	  showTitle();
				              }
			              // The two thrown-card images swap order with the play type, and the
			              // prompt shows which 3 leads. gWinner is reset to -1 here.
			              if (GameRule.gPlayType != agPlayType) {
			            	  if (GameRule.gPlayType == 0) {
						          gShow2AThrowImageView[0][0].setImageResource(R.drawable.already_throw_flower);
						          gShow2AThrowImageView[0][1].setImageResource(R.drawable.already_throw_diamond);
						          gShow2AThrowImageView[1][0].setImageResource(R.drawable.already_throw_flower);
						          gShow2AThrowImageView[1][1].setImageResource(R.drawable.already_throw_diamond);
						          gPromptImageForFlower3.setImageResource(R.drawable.flower_3_first);
						    	  gWinner = -1;
			            		  }
			                  else {
						          gShow2AThrowImageView[0][0].setImageResource(R.drawable.already_throw_diamond);
						          gShow2AThrowImageView[0][1].setImageResource(R.drawable.already_throw_flower);
						          gShow2AThrowImageView[1][0].setImageResource(R.drawable.already_throw_diamond);
						          gShow2AThrowImageView[1][1].setImageResource(R.drawable.already_throw_flower);
						          gPromptImageForFlower3.setImageResource(R.drawable.diamond_3_first);
						    	  gWinner = -1;
			            		  }
			                  }

			              // 遊戲設定發生異動的狀況
			              if (GameRule.gPlayType != agPlayType || gHaveThreeGameRuleFlag != agHaveThreeGameRuleFlag ||
			            		  gPlayerFirst != agPlayerFirst) {

							  // Sound key 0 plays only when sound is enabled and a rule change
							  // forces a restart.
							  if (gSoundEnable == 1) {
								  soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);
								  }

			            	  // 處理「三條」規則的按鈕狀況
			            	  if (gHaveThreeGameRuleFlag != agHaveThreeGameRuleFlag) {
			            		  if (gHaveThreeGameRuleFlag) {
			            			  gButtonThree.setVisibility(View.VISIBLE);
			            			} else {
			            				gButtonThree.setVisibility(View.GONE);
			            			}
			            		  setAllButtonLocation();	// 設定所有按鈕位置
			            		  }

			            	  pokerRestart();	// 重新拿牌

							  addAdMobLayout();	// 是否秀出廣播訊息？
			            	  } // 遊戲設定發生異動的狀況
	            		  } // 表示主選單更改
	              }
	            }).setOnCancelListener(new DialogInterface.OnCancelListener() {

	                public void onCancel(DialogInterface arg0) {
	                  // Cancelling the first-run dialog still starts the game, using the settings
	                  // as they were, since no values were read from the widgets.
	                  if (pStartFlag) {
		            	  pokerRestart();	// 重新拿牌

						  addAdMobLayout();	// 是否秀出廣播訊息？
		            	  }
	                  }

	            });
		// Only the menu version gets a Cancel button. The first-run dialog can be closed only by
		// its start button or by cancelling.
		if (! pStartFlag) {
			builder.setNegativeButton(getString(R.string.button_cancel),
				new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	}
		        		});
			}
	    ad = builder.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
		if (! pStartFlag) {
			// Custom button images are applied only to the menu version, after show(), once the
			// dialog's buttons exist.
			CommonDialog.setDialogButtonImage(cts, ad);
			}
		}

	// 玩法說明，大老二規則
	private String GetGamePlayTypeDescForBigTwo()	{
		// The text is HTML for Html.fromHtml, so ">" is written as &gt; and line breaks as <br>.
		return	("<b>1)</b> <font color='#FF0000'>每一局</font>: " + "有【<font color='#FF0000'>梅花 3</font>】開始丟牌。" +
			    "<br><br><b>2)</b> <font color='#FF0000'>同花順、鐵支</font> 可跟「不同牌型」比較，<br><br>" +
    			" <font color='#FF0000'>其餘牌型</font>需與「相同牌型」比較。" + "<br><br><b>3)</b> " +
    			"牌型，由大到小的順序為 :" + "<br> ● 同花順: 數字連續，且花色相同。" +
    			"<br> ● 鐵支: 四個數字相同。<br> ● 葫蘆: 三個數字相同 + 二個數字相同。" +
    			"<br> ● 順子: 數字連續。<br> ● 三條: 有一組三個數字相同。" +
    			"<br> ● 一對: 有一組兩個數字相同。<br> ● 單張: 以上牌型都不符合者。" +
    			"<br><br><b>4)</b> 相同牌型，比數字: 2 &gt; A &gt; K &gt; Q &gt; J &gt; 10 &gt; 9 &gt; ... &gt; 3。" +
    			"<br><br><b>5)</b> 相同數字，比花色: 黑桃 &gt; 紅心 &gt; " +
    			"<font color='#FF0000'>方塊</font> &gt; <font color='#FF0000'>梅花</font>。" +
    			"<br><br><b>6)</b> 順的大小: <font color='#FF0000'>23456</font> &gt; 10JQKA &gt; ... &gt; " +
    			"<font color='#FF0000'>34567</font> &gt; <font color='#FF0000'>A2345</font>。" +
			    "<br><br><b>7)</b> 13 張牌先丟完的玩家，就是贏家。");
		}

	}
