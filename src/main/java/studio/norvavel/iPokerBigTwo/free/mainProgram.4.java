package studio.norvavel.iPokerBigTwo.free;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener
{

	private int gVersion = 1 ;
	private String gPreferenceDB = null ;
	private Bitmap[] gFaceBitmap ;
	private boolean[] gPlayerCustomImageFlag ;
	private AlertDialog ad ;
	private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light) ;
	private ImageView[] gPage ;
	private ImageView peopleImage ;
	private String[] gPlayerName ;
	private int[] gPlayerVoiceType ;
	private int gVoicePlayType ;

	private int[] gPageMoveX = new int[5] ;
	private final int gPageNum[][] ;
	private int gCurrentScore = 100 ;

	private int gPlayerFirst ;

	private int gWinnerTransparentCard ;
	private ImageView[] gFace ;
	private int gClickPlayerId ;
	private int gVoteDialogStatus ;
	private int gPersonStandInY ;
	private int gAutoPass ;
	private int gButtonMode ;
	private int gScreenWidth ;
	private int gThrowPageY ;
	private int gShow2AThrowCntFlag ;
	private int gAILevel ;
	private boolean gAppPayment ;
	private ListView slideMenuList ;

	private final int[] gAnimMoveFlag ,
	                    gAnimRotateFlag ,
	                    gAnimScaleFlag ,
	                    gAnimBounceFlag ,
	                    gAnimCoverFlag ;
	private int gAnimAlphaFlag ;
	private int gThrowSpeed ;
	private int gPlayer ;
	private int gAvailableHeight ;

	/**
	 * The four lists are parallel, and the adapter pairs them by position. Every row must add
	 * exactly one entry to each list, or later rows shift out of line.
	 */
	private void setSidebarAdapter()
	{
		List<String> label = new ArrayList<String>() ;
		List<Integer> imgRes = new ArrayList<Integer>() ;
		List<Integer> imgRes2 = new ArrayList<Integer>() ;
		List<String> ligLed = new ArrayList<String>() ;

		// extra line on top when a display cutout is present
		label.add( ( ( Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0 ) ? "\n" : "" ) + getString(R.string.label_ai_custom_level)) ;
		imgRes.add(R.drawable.kservices) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add( 	getString(R.string.label_game_type)         + ": " +
			    		getString( (GameRule.gPlayType == 0) ? (R.string.label_game_type_0) : (R.string.label_game_type_1) ) + (char)(10) +
			    		getString(R.string.label_ai_level)          + ": " +
			            getString( ( (gAILevel == 1) ? (R.string.label_ai_custom_level_1) : (R.string.label_ai_custom_level_2) ) ) ) ;

		label.add(getString(R.string.menu_card_resolution)) ;
		imgRes.add(R.drawable.menu_card_resolution) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add(	PokerCard.gCardHighResolutionFlag ?
					getString( R.string.label_card_resolution_high ) + (char)(10) + getString( R.string.message_card_resolution_desc ) :
					getString( R.string.label_card_resolution_low ) ) ;
		
		label.add(getString( R.string.menu_card_type_custom_menu)) ;
		imgRes.add(R.drawable.background_type_custom) ;
		// Shown with the unlocked icon if the first custom flag is 1 or the app is paid, otherwise
		// with the lock.
		imgRes2.add( (PokerCard.gCardTypeCustomFlag[0] == 1 || gAppPayment) ? (R.drawable.favorites_hot) : (R.drawable.lock) ) ;
		ligLed.add(	getString( R.string.label_pic_custom_desc ) ) ;

		label.add(getString(R.string.menu_card_type)) ;
		imgRes.add(R.drawable.menu_card_type) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add(	getString( PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]) ) ;
		
		label.add(getString(R.string.menu_card_style)) ;
		imgRes.add(R.drawable.menu_card_style) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add(	getString( PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]) ) ;
		
		label.add(getString(R.string.menu_card_num)) ;
		imgRes.add(R.drawable.menu_card_num) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add(	getString( PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]) ) ;

		label.add(getString(R.string.menu_card_effect)) ;
		imgRes.add(R.drawable.menu_effect_light_yellow) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add(	"" ) ;
		
		label.add(getString(R.string.menu_card_front)) ;
		imgRes.add(R.drawable.menu_card_front_canvas) ;
		imgRes2.add(0) ;
		ligLed.add(	getString( PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]) ) ;

		label.add(getString( R.string.title_change_pepple)) ;
		imgRes.add(R.drawable.play_icon) ;
		imgRes2.add(R.drawable.favorites_hot) ;
		ligLed.add(	getString( R.string.title_change_pepple_desc_v) ) ;

		label.add(getString(R.string.label_world_leaderboard)) ;
		imgRes.add(R.drawable.ic_insert_chart_red) ;
		imgRes2.add(0) ;
		ligLed.add(	getString(R.string.message_play_services_connecting_desc) ) ;

		label.add(getString(R.string.menu_player_first)) ;
		imgRes.add(R.drawable.person_face1) ;
		imgRes2.add(0) ;
		ligLed.add(	(gPlayerFirst==1) ? getString(R.string.label_player_first_open) : getString(R.string.label_player_first_close_short) ) ;

		label.add( getString( R.string.menu_auto_pass) ) ;
		imgRes.add( R.drawable.pass) ;
		imgRes2.add(0) ;
		ligLed.add(	getString(R.string.label_auto_pass_desc) +": " +
					( (gAutoPass == 1) ? getString(R.string.button_enable) : getString(R.string.button_disable) ) ) ;

		label.add( getString( R.string.menu_show_2a_throw) ) ;
		imgRes.add( R.drawable.menu_show_2a_throw) ;
		imgRes2.add(0) ;
		ligLed.add( gShow2AThrowCntFlag == 1 ?
					( getString( R.string.label_show_2a_throw_yes ) ) :
					( getString( R.string.label_show_2a_throw_no ) ) ) ;
		
		// Mode 1 is right and 2 is double. Any other value shows left.
		String lblDesc = getString( R.string.label_button_mode_left ) ;
		if( gButtonMode == 1 )
		    lblDesc = getString( R.string.label_button_mode_right ) ;
		else
		if( gButtonMode == 2 )
		    lblDesc = getString( R.string.label_button_mode_double ) ;
		label.add( getString( R.string.menu_button_mode) ) ;
		imgRes.add( R.drawable.menu_button_mode) ;
		imgRes2.add(0) ;
		ligLed.add( lblDesc ) ;

		label.add( getString( R.string.winner_transparent_card) ) ;
		imgRes.add( R.drawable.winner_transparent_card) ;
		imgRes2.add(0) ;
		ligLed.add( (gWinnerTransparentCard == 1) ? getString( R.string.button_enable ) : getString( R.string.button_disable ) ) ;

		label.add( getString( R.string.menu_card_anim) ) ;
		imgRes.add( R.drawable.run) ;
		imgRes2.add(0) ;
		// Alpha is a single flag, while the other effects read slot 1 of their arrays.
		ligLed.add(	
					// ALPHA
					((gAnimAlphaFlag  == 1) ? ( getString(R.string.menu_card_anim_alpha)  + " " ) : "" ) +
					// MOVE
					((gAnimMoveFlag [1]  == 1) ? ( getString(R.string.menu_card_anim_move)  + " " ) : "" ) +
 					// ROTATE
					((gAnimRotateFlag [1]  == 1) ? ( getString(R.string.menu_card_anim_rotate)  + " " ) : "" ) +
					// COVER
					((gAnimCoverFlag  [1]  == 1) ? ( getString(R.string.menu_card_anim_cover)  + " " ) : "" ) +
					// SCALE
					((gAnimScaleFlag  [1]  == 1) ? ( getString(R.string.menu_card_anim_scale)  + " " ) : "" ) +
					// BOUNCE
					((gAnimBounceFlag [1]  == 1) ? ( getString(R.string.menu_card_anim_bounce) + " " ) : "" ) ) ;
						
		label.add(getString(R.string.menu_speed)) ;
		imgRes.add(R.drawable.throw_speed) ;
		imgRes2.add(0) ;
		// Shown in seconds, so a gThrowSpeed of 1500 displays as "1.5".
		ligLed.add(	gThrowSpeed/1000f + " " +getString(R.string.label_speed_second) ) ;
		
		label.add( getString( R.string.label_restart_dialog) ) ;
		imgRes.add( R.drawable.menu_show_refresh_dialog) ;
		imgRes2.add(0) ;
		// Any nonzero status counts as enabled.
		ligLed.add( (gVoteDialogStatus != 0) ? ( getString( R.string.label_restart_dialog_yes ) ) : ( getString( R.string.label_restart_dialog_no ) ) ) ;
		
		label.add( getString( R.string.func_music_backgroud) ) ;
		imgRes.add( R.drawable.menu_background_music) ;
		imgRes2.add(0) ;
		ligLed.add("") ;

		label.add(getString(R.string.label_backup_game)) ;
		imgRes.add( R.drawable.ic_save_blue ) ;
		imgRes2.add(0) ;
		ligLed.add(	getString(R.string.label_backup_game_desc2) ) ;

		label.add(getString(R.string.menu_view_all_app)) ;
		imgRes.add(android.R.drawable.sym_def_app_icon) ;
		imgRes2.add(0) ;
		ligLed.add("") ;

		// Unpaid builds get one extra blank row at the end.
		if( !gAppPayment ){
			label.add("") ;
			imgRes.add(0) ;
			imgRes2.add(0) ;
			ligLed.add("") ;
		}
		
		slideMenuList.setAdapter(new SidebarListAdapter(this, label, ligLed, imgRes, imgRes2)) ;
	}
	private void SortUserPokerCards( final int playerId )
	{for( int i = 0 ; i < 13-1 ; i++ )
		 for( int j = i ; j < 13 ; j++ )
		 {int i2 = gPageNum[playerId][i] % 13 ; if( i2 == 0 ) i2 = 13 ;
		      if( i2 == 1 ) i2 = 14 ;
		      if( i2 == -1 ) i2 = 99 ;
		  int j2 = gPageNum[playerId][j] % 13 ; if( j2 == 0 ) j2 = 13 ;
		      if( j2 == 1 ) j2 = 14 ;
		      if( j2 == -1 ) j2 = 99 ;

		      if( j2 < i2 )  // i > j
		      {int k = gPageNum[playerId][j] ; gPageNum[playerId][j] = gPageNum[playerId][i] ; gPageNum[playerId][i] = k ;
		      }
		      else
		      if( j2 == i2 )
		      {if( gPageNum[playerId][j] / 13 < gPageNum[playerId][i] / 13 )  // same rank: order by suit
		       {int k = gPageNum[playerId][j] ; gPageNum[playerId][j] = gPageNum[playerId][i] ; gPageNum[playerId][i] = k ;
		       }
		      }
		 }

	// Cards are raised in sorted order, so each card draws over the one before it and the hand
	// overlaps left to right.
	for( int i = 0 ; i < 13 ; i++ )    // 放回原位
		 gPage[gPageNum[playerId][i]].bringToFront() ;
	}

	/**
	 * The rotation, flip and move effects run at the same time for the same duration, one for each
	 * enabled flag. Each one ends at the view's resting state: a full 360-degree turn, or a slide
	 * back to an offset of 0.
	 */
	private void AnimationInitialAndStart( int speed , int aniType , int playerId , ImageView playPageP )
	{
		if( gAnimRotateFlag[1] == 1 )
		{// 原地旋轉 rotation
		int rot = 360 ; 
		ObjectAnimator tv_animator = ObjectAnimator.ofFloat( playPageP , "rotation", 0 , rot ) ;
		tv_animator.setDuration( speed ) ;
		tv_animator.start() ;
		}
		if( gAnimCoverFlag [1] == 1 )
		{// 原地旋轉 rotationY
		ObjectAnimator tv_animator = ObjectAnimator.ofFloat( playPageP , "rotationY", 0 , 360 ) ;
		tv_animator.setDuration( speed) ;
		tv_animator.start() ;
		}
		if( gAnimMoveFlag [1] == 1 )
		{// start offset depends on the side the card comes from
		float ff = 0 ; 
		if( aniType == 0 ) ff = gPersonStandInY - (float)gThrowPageY ;
		else
		if( aniType == 1 ) ff = gScreenWidth / (float)2 ;
		else
		if( aniType == 2 ) ff = -(gAvailableHeight / (float)2) ;
		else
		if( aniType == 3 ) ff = -(gScreenWidth/(float)2) ;
		
		ObjectAnimator tv_animator = ObjectAnimator.ofFloat( playPageP , ((aniType==1||aniType==3)?"translationX":"translationY"), ff , 0 ) ;
		tv_animator.setDuration( speed ) ;
		tv_animator.start() ;
		
		// When gPlayer is 0, this adds a horizontal slide from this player's stored offset.
		// playerId must be below 5, the size of gPageMoveX.
		if( gPlayer == 0 )
		{tv_animator = ObjectAnimator.ofFloat( playPageP , "translationX", gPageMoveX[playerId] , 0 ) ;
		 tv_animator.setDuration( speed ) ;
		 tv_animator.start() ;
		}
		}
	}
    private void ComputerPlayerOnClickEvent()
    {
        // Only faces 1 to 3 get the editor, so gFace needs at least four entries.
        for( int i = 1 ; i <= 3 ; i++ )
        {
            // The clicked view's id is used as the player index into gPlayerName, gFace and the
            // other per-player arrays, so each face view's id must equal its player number (1 to
            // 3).
            gFace[i].setOnClickListener( new View.OnClickListener()
            {@Override
            public void onClick( View v )
            {
            if( gAppPayment || (GameRule.gDefinePlayerUnlocked != 0) ){
                ComputerPlayerEditor( v.getId() ) ;
            }
            else{AlertDialog dialog = new AlertDialog.Builder( cts )
                  .setTitle( getString( R.string.title_change_pepple) )
                  .setMessage( Html.fromHtml( getString( R.string.message_auto_unlock ).replaceAll( "yyy" , "<font color='#FF0000'>" + GameRule.gDefinePlayerAutoUnlockScore + "</font>" ).replaceAll( "\n" , "<br>" ) +
            		                          " \"" + getString( R.string.title_change_pepple ) + "\"" + getString( R.string.message_auto_unlock2 ).replaceAll( "xxx" , "<font color='#0000FF'>" + gCurrentScore + "</font>" ).replaceAll( "\n" , "<br>" ) ) )
                  .setPositiveButton( getString( R.string.button_understand ) ,
                          new DialogInterface.OnClickListener()
                          {@Override
                          public void onClick( DialogInterface dialog , int which )
                          {}
                          }
                  ).create() ;
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default ;
            dialog.show() ;
            }
            }
            }
            ) ;
        }
    }

    private void ComputerPlayerEditor( int playerClick )
    {gClickPlayerId = playerClick ;
     View form_element = LayoutInflater.from(this).inflate(R.layout.change_player_info, null) ;
     // Cleared on every open, so OK stores a picture only if this flag turns true after this
     // point.
     gPlayerCustomImageFlag[gClickPlayerId] = false ;                               	
     peopleImage = (ImageView)form_element.findViewById(R.id.peopleImage) ;
     peopleImage.setImageDrawable( gFace[gClickPlayerId].getDrawable() ) ;
     peopleImage.setOnClickListener( new View.OnClickListener(){
              @Override
              public void onClick( View arg0){
                     // Request code 3 identifies the image chooser's result.
                     FileInfo.OpenChooseImageActivity( mainProgram.this, getString(R.string.label_select_pic), 3 ) ;
              }
    } ) ;
    final EditText peopleName = (EditText)form_element.findViewById( R.id.peopleName ) ;
    peopleName.setText( gPlayerName[gClickPlayerId] ) ;
    final Spinner peopleVoice = (Spinner)form_element.findViewById( R.id.peopleVoice) ;
    peopleVoice.setSelection( gPlayerVoiceType[gClickPlayerId] ) ;
    
    ImageView voicePlay = (ImageView)form_element.findViewById( R.id.voicePlay ) ;
    voicePlay.setOnClickListener( new View.OnClickListener(){
              @Override
              public void onClick( View arg0){
                     // The preview plays the spinner's current choice, not the saved voice type,
                     // which only changes on OK.
                     gVoicePlayType = peopleVoice.getSelectedItemPosition() ;
                     PersonVoicePlay( -1 ) ;
              }
    } ) ;
    
    ad = new AlertDialog.Builder(cts)
        .setTitle(getString( R.string.title_change_pepple) )
        .setView(form_element)
        .setPositiveButton( getString(R.string.button_ok) , new DialogInterface.OnClickListener()
        {@Override
        public void onClick(DialogInterface dialog, int which)
        {
             gPlayerName[gClickPlayerId] = peopleName.getText().toString() ;
             gPlayerVoiceType[gClickPlayerId] = peopleVoice.getSelectedItemPosition() ;
             if( gPlayerCustomImageFlag[gClickPlayerId] )
             {				                                                          	
               BitmapDrawable dp = (BitmapDrawable)(peopleImage.getDrawable()) ;            
               Bitmap checkImage = dp.getBitmap() ;
               if( checkImage != null )
               {
            	 // Stored keys: player 2 is -12, player 3 is -13, and any other id falls back to
            	 // -11.
            	 int cardFace = -11 ; if( gClickPlayerId == 2 ) cardFace = -12 ; else if( gClickPlayerId == 3 ) cardFace = -13 ;
                 dbPreferenceAdapter ccA = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion) ;
                 String cs = "pic_seq = " + cardFace + "" ;
                 // The old row is deleted before the insert, so each key holds at most one stored
                 // picture.
                 ccA.deleteCutomPic( cs ) ;
                 ccA.insertCutomPic( cardFace , checkImage ) ;
                 ccA.close() ;
            	          	   
                // The face is reloaded through getComputerPlayerCustomImage rather than shown
                // straight from checkImage.
                gFaceBitmap[gClickPlayerId] = getComputerPlayerCustomImage( gClickPlayerId ) ;
                gFace[gClickPlayerId].setImageBitmap( gFaceBitmap[gClickPlayerId] ) ;                            	   
               }
             }
        }
        }
        ).setNeutralButton(
        getString( R.string.label_player_info_init ) , new DialogInterface.OnClickListener()
        {@Override
        public void onClick(DialogInterface arg0, int arg1 )
        {gPlayerName[gClickPlayerId] = getString(R.string.player) + " " + gClickPlayerId ;
         if( gClickPlayerId == 1 )
             gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource( getResources() , R.drawable.player1 );
         else
         if( gClickPlayerId == 2 )
             gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource( getResources() , R.drawable.player2 );
         else
         if( gClickPlayerId == 3 )
             gFaceBitmap[gClickPlayerId] = BitmapFactory.decodeResource( getResources() , R.drawable.player3 );
         gFace[gClickPlayerId].setImageBitmap( gFaceBitmap[gClickPlayerId] ) ;
         // delete the stored custom picture
         int cardFace = ( gClickPlayerId == 2 ) ? -12 :
                        ( gClickPlayerId == 3 ) ? -13 : -11 ;
         dbPreferenceAdapter ccA = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion) ;
         String cs = "pic_seq = " + cardFace + "" ;
         ccA.deleteCutomPic( cs ) ;
         ccA.close() ;
        }
        }
        ).setNegativeButton(getString( R.string.button_cancel) , new DialogInterface.OnClickListener()
        {@Override
        public void onClick(DialogInterface dialog, int which)
        {}
        }).create() ;   
    // The window animation is set before show() so it applies when the dialog opens.
    ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default ;
    ad.show() ;
    // Called after show(), because an AlertDialog's buttons exist only once it is shown.
    CommonDialog.setDialogButtonImage( cts , ad ) ;
    } 
	

}
