package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;

public class mainProgram extends Activity implements View.OnClickListener {

    private ImageView[] gPage;
    private float px = 1;
    private final boolean[] gAskCloseFlag = { true };
    private AlertDialog ad;
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
    private List<Integer> gRewardSpecialCards = new ArrayList<Integer>();
    private boolean gFirstOomError = true;

    private String GetGamePlayTypeDescForEarth()
    {
        String [] gamePlayDesc = {
                "<b>1)</b> <font color='#FF0000'>第一局</font>: 有【<font color='#FF0000'>方塊 3</font>】開始丟牌。<br> <font color='#FF0000'>第二局以後</font>: 由【<font color='#FF0000'>勝利玩家</font>】隨意丟牌。<br><br>",
                "<b>2)</b> <font color='#FF0000'>同花順、鐵支</font> 可跟「不同牌型」比較，" +
                        "<br><br> <font color='#FF0000'>五張牌 (同花順、鐵支、葫蘆、順子)</font> 可以相互比較，" +
                        "<br><br> <font color='#FF0000'>其餘牌型</font>需與「相同牌型」比較。<br><br>",
                "<b>3)</b> 牌型，由大到小的順序為 :" +
                        "<br> ● 同花順: 數字連續，且花色相同。" +
                        "<br> ● 鐵支: 四個數字相同。" +
                        "<br> ● 葫蘆: 三個數字相同 + 二個數字相同。" +
                        "<br> ● 順子: 數字連續。" +
                        "<br> ● 三條: 有一組三個數字相同。" +
                        "<br> ● 一對: 有一組兩個數字相同。" +
                        "<br> ● 單張: 以上牌型都不符合者。<br><br>",
                "<b>4)</b> 相同牌型，比數字: 2 &gt; A &gt; K &gt; Q &gt; J &gt; 10 &gt; 9 &gt; ... &gt; 3。<br><br>",
                "<b>5)</b> 相同數字，比花色: 黑桃 &gt; 紅心 &gt; <font color='#FF0000'>梅花</font> &gt; <font color='#FF0000'>方塊</font>。<br><br>",
                "<b>6)</b> 順的大小: <font color='#FF0000'>A2345</font> &gt; <font color='#FF0000'>23456</font> &gt; 10JQKA &gt; ... &gt; <font color='#FF0000'>34567</font>。<br><br>",
                "<b>7)</b> 13 張牌先丟完的玩家，就是贏家。" };

        String tempStr = "";
        for( int index = 0 ; index < gamePlayDesc.length ; index++ )
        {
            String str = "";
            // Null entries are skipped, so the result joins only the non-null paragraphs in order.
            tempStr = ( ( str = gamePlayDesc[index] ) == null )?tempStr:( tempStr + str );
        }

        return tempStr;
    }

    private int gAutoPass, gShow2AThrowCntFlag, gShowAThrowCnt[], gShow2ThrowCnt[];
    private ImageView[][] gShow2AThrowImageView;

    private void changeAutoPassDialog()
    {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.label_auto_pass_desc) )
                .setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        gAutoPass = 1;
                    }
                })
                .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gAutoPass = 0;
                    }
                })
                .create();

        // The animation style is set before show() so the opening transition already uses it.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
        // This runs after show(), because the dialog's buttons exist only once it has been shown.
        CommonDialog.setDialogButtonImage(cts, ad);
    }

    private void changeShow2aThrowDialog()
    {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.menu_show_2a_throw) )
                .setPositiveButton(getString(R.string.label_show_2a_throw_yes), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gShow2AThrowCntFlag = 1;

                        // Column 4 of both rows follows the option directly, outside the
                        // per-player loop in show2Ainformation.
                        gShow2AThrowImageView[ 0 ][ 4 ].setVisibility(View.VISIBLE);
                        gShow2AThrowImageView[ 1 ][ 4 ].setVisibility(View.VISIBLE);
                        show2Ainformation( );
                    }
                })
                .setNegativeButton(getString(R.string.label_show_2a_throw_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gShow2AThrowCntFlag = 0;

                        gShow2AThrowImageView[ 0 ][ 4 ].setVisibility(View.INVISIBLE);
                        gShow2AThrowImageView[ 1 ][ 4 ].setVisibility(View.INVISIBLE);
                        show2Ainformation( );
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void show2Ainformation( )
    {
        // row 1 holds the "2" markers, row 0 the "A" markers
        for( int iPlayer = 0 ; iPlayer < gShow2ThrowCnt.length ; ++iPlayer )
        {
            // The loop bound comes from gShow2ThrowCnt. gShowAThrowCnt and both rows of
            // gShow2AThrowImageView need at least that many entries. Markers show only when the
            // option is on and the count is exactly 1.
            gShow2AThrowImageView[ 1 ][ iPlayer ].setVisibility( (gShow2AThrowCntFlag == 1 && gShow2ThrowCnt[ iPlayer ]==1)?View.VISIBLE:View.INVISIBLE );
            gShow2AThrowImageView[ 0 ][ iPlayer ].setVisibility( (gShow2AThrowCntFlag == 1 && gShowAThrowCnt[ iPlayer ]==1)?View.VISIBLE:View.INVISIBLE );
        }
    }

    private int gVoteDialogStatus;

    private void AssignSpecialCards( int specialLabel, int specialCardNumber )
    {
        int tempCardValue = 0, tempCardNum = 1;
        // A duplicate jumps back here to draw again, so tempCardNum advances only when a new card
        // is added.
        retry:
        while( tempCardNum <= specialCardNumber )
        {
            // Each pass picks one of the four cards of this label, one per suit block of 13. For
            // example, label 5 can give 5, 18, 31 or 44. specialCardNumber must not exceed the
            // suits of this label still absent from gRewardSpecialCards, or the loop never ends.
            tempCardValue = specialLabel + 13*(int)(Math.random()*4);
            for( int iCard = 0 ; iCard < gRewardSpecialCards.size() ; ++iCard )
                if(tempCardValue == gRewardSpecialCards.get(iCard))
                    continue retry;

            gRewardSpecialCards.add(tempCardValue);
            ++tempCardNum;
        }
    }

    private void myShowRefreshDialog()
    {
        AlertDialog ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.label_restart_dialog) )
                .setMessage(
                        getString(R.string.message_restart_dialog)
                ).setPositiveButton(getString(R.string.label_restart_dialog_yes), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gVoteDialogStatus = 1;
                    }
                })
                .setNegativeButton(getString(R.string.label_restart_dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gVoteDialogStatus = 0;
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }


    private ViewOutlineProvider gViewOutlineProvider;

    private void setViewPokerCardBitmap(ImageView iv, int suit, int rank, boolean isCustomFile)
    {
        //防止有可能會發生 OOM error
        setViewPokerCardBitmap(iv, suit, rank, isCustomFile, false);
    }

    private void setViewPokerCardBitmap(ImageView iv, int suit, int rank, boolean isCustomFile, boolean isOnlyImage)
    {
        // Starts true so that an OutOfMemoryError, which skips the assignment below, still counts
        // as a failure, just like a null bitmap.
        boolean isOOM = true;
        try
        {
            Bitmap bitmap2Card = isCustomFile?
                    PokerCard.getPokerCardBitmap(
                            PokerCard.gCustomFileBitmap,null,PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, rank, getBaseContext() ):
                    PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, suit, rank, getBaseContext() );

            if( isOnlyImage )
                iv.setImageBitmap(bitmap2Card);
            else
            {
                iv.setBackground(new BitmapDrawable(getResources(), bitmap2Card));
                // Per-card effect index is suit * 13 + rank. For example, suit 2 and rank 5 give
                // 31.
                ShowAnimationEffect(iv, PokerCard.gUserChooseCardEffect[(suit * 13 + rank)]);
            }

            isOOM = (bitmap2Card == null);
        }
        catch (OutOfMemoryError E) { }

        // gFirstOomError makes the save and the return-home prompt happen only for the first
        // failure, not once per card.
        if(isOOM && gFirstOomError)
        {
            gFirstOomError = false;
            savePreference();
            CommonDialog.AppWillBeReturnHome(this, gAskCloseFlag, getString(R.string.message_oom_error_for_pokercard));
        }
    }

    private void setViewPokerCardBackground(int arrayIndex, Bitmap bitmap2Show)
    {
        // The background is cleared because the non-image path of setViewPokerCardBitmap puts the
        // card in the background. Without this, the old card would still show behind the new
        // image.
        gPage[arrayIndex].setBackground(null);
        gPage[arrayIndex].setScaleType(ImageView.ScaleType.FIT_CENTER);
        gPage[arrayIndex].setImageBitmap(bitmap2Show);
    }


    private void myChooseCardResolution() {

        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.card_resolution_layout, null);

        // The sample drawing reads the global resolution flag. It is forced to each value in turn
        // and then restored, so showing the previews alone does not change the active resolution.
        boolean isHighResolution = PokerCard.gCardHighResolutionFlag;

        PokerCard.gCardHighResolutionFlag = true;
        ((ImageView)dialogLayout.findViewById(R.id.resolutionHighImage)).setImageBitmap(
                PokerCard.getPokerCardResolutionSampleDrawable(
                        PokerCard.gUserCardType,
                        PokerCard.gUserCardStyle,
                        PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas,
                        getBaseContext())
        );
        // Low-resolution sample, drawn with the flag forced to false.
        PokerCard.gCardHighResolutionFlag = false;
        ((ImageView)dialogLayout.findViewById(R.id.resolutionLowImage)).setImageBitmap(
                PokerCard.getPokerCardResolutionSampleDrawable(
                        PokerCard.gUserCardType,
                        PokerCard.gUserCardStyle,
                        PokerCard.gUserCardNum,
                        PokerCard.gUserFrontCanvas,
                        getBaseContext())
        );
        PokerCard.gCardHighResolutionFlag = isHighResolution;


        dialogLayout.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The flag must be set before changeCardPicture so the pictures are rebuilt at the
                // chosen resolution.
                PokerCard.gCardHighResolutionFlag = true;
                changeCardPicture( PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq );
                gViewOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The corner radius is read when the outline is computed, so it follows
                        // the current flag: 8 for high resolution, 10 for low, times px. With px =
                        // 1 that is 8 or 10 pixels.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int)( ( PokerCard.gCardHighResolutionFlag?8:10 )*px ) );
                    }
                };
                for( int playerIndex = 0 ; playerIndex < gPage.length ; ++playerIndex )
                    gPage[ playerIndex ].setOutlineProvider(gViewOutlineProvider);
            }
        });

        dialogLayout.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = false;
                changeCardPicture( PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq );
                gViewOutlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int)( ( PokerCard.gCardHighResolutionFlag?8:10 )*px ) );
                    }
                };
                for( int playerIndex = 0 ; playerIndex < gPage.length ; ++playerIndex )
                    gPage[ playerIndex ].setOutlineProvider(gViewOutlineProvider);
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle( getString(R.string.menu_card_resolution) )
                .setView( dialogLayout )
                .setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which ) {

                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();

        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        /* Keep the background screen only lightly dimmed */
        ad.getWindow().setDimAmount(0.05f);
        ad.show();


    }
}
