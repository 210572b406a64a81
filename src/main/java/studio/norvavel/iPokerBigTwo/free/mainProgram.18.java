package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

/**
 * Main activity. It routes picker and crop results for custom card pictures, player portraits and
 * the background, and handles card style selection, including unlocking styles with points.
 */
public class mainProgram extends Activity implements View.OnClickListener {
    private int gVersion = 1;
    private String gPreferenceDB = null;
    private int gScreenWidth, gScreenHeight;
    private float px = 1.0f;
    private int g_time = 0;
    private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;
    private int gBackgroundType = 1;
    private final int[] gBackgroundAlpha = new int[]{180};
    private final int[] gBackgroundAlphaMarkColor = new int[]{1};
    private boolean gBackgroundNewCustom = false;
    private ImageView peopleImage;
    private int gClickPlayerId;
    private boolean[] gPlayerCustomImageFlag;
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);
    private int gCurrentScore = 100;
    private AlertDialog ad;
    private List<Integer> gPageCustomSeqList = new ArrayList<Integer>();
    /**
     * 0 makes a new custom picture with a fresh sequence, and 2 replaces the picture under the
     * current sequence.
     */
    private int gPageCustomType = 0;
    private RelativeLayout ll;
    /**
     * It holds 2, 4 or 6, matching the request codes that handle card, player and background
     * results without a crop.
     */
    private int uCropType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the UCrop request code, 96 its error result; uCropType tells which crop is returning
        if (resultCode == RESULT_OK || requestCode == 69 && resultCode == 96) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null)
                    customImagePhotoCut(uri);
            } else if (requestCode == 3) {
                Uri uri = data.getData();
                if (uri != null)
                    playerPhotoCut(uri, gClickPlayerId);
            } else if (requestCode == 5) {
                Uri uri = data.getData();
                if (uri != null)
                    backgroundPhotoCut(uri);
            } else if (requestCode == 0 || requestCode == 2 || requestCode == 69 && uCropType == 2) {
                try {
                    if (data != null) {
                        // Type 0 or 1 inserts a new custom card picture under gCustomFileSeq. Type
                        // 2 replaces the picture stored under that same sequence in the else
                        // branch.
                        if (gPageCustomType <= 1) {
                            PokerCard.gCustomFileBitmap = null;
                            File externalFile = FileInfo.getExternalAccessDir(this);
                            if (externalFile == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCustomFileBitmap = extras.getParcelable("data");
                            } else
                                PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoImg.jpg", 0, 0);

                            // If no picture could be read, the card type falls back to 0 and the
                            // user is told.
                            if (PokerCard.gCustomFileBitmap == null) {
                                PokerCard.gUserChooseCardType = 0;
                                prizeCardTypeSingleProcess(null, 0, 0, false);
                                baseModel.showDialog(this, null, getString(R.string.message_custom_not_found));
                            } else {
                                PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
                                dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                                // The raw picture is stored before any rounding or shadow is
                                // applied. Those effects are added only in memory, when OK is
                                // pressed.
                                db.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
                                db.close();
                                // The list is refreshed after the insert so it includes the new
                                // sequence.
                                getCustomPictureSequenceList(gPageCustomSeqList);
                                LayoutInflater layoutInflater = LayoutInflater.from(cts);
                                View view = layoutInflater.inflate(R.layout.poker_pic_define, null);
                                ImageView iv = (ImageView) view.findViewById(R.id.poker_pic_foreground);
                                iv.setImageBitmap(PokerCard.gCustomFileBitmap);
                                iv = (ImageView) view.findViewById(R.id.poker_pic_background);
                                iv.setImageBitmap(PokerCard.gCustomFileBitmap);
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // The replacement starts at request code 1, so it goes
                                        // through customImagePhotoCut and the crop again. Type 2
                                        // keeps the current sequence for the update.
                                        gPageCustomType = 2;
                                        // Request code 1 brings the chosen picture back to
                                        // customImagePhotoCut.
                                        FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                                        ad.dismiss();
                                    }
                                });
                                // The dialog can't be cancelled, so it closes either through OK,
                                // which applies the effects and selects type 25, or through a tap
                                // on the background picture, which starts a replacement.
                                AlertDialog.Builder ab = new AlertDialog.Builder(cts).setTitle(this.getString(R.string.title_poker_define)).setView(view).setCancelable(false).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With px = 2 the corner radius is 10 and the shadow is 3.
                                        // The int cast truncates, so px = 1 gives a shadow of 1.
                                        PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (5 * px));
                                        PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (1.5f * px));
                                        PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
                                        changeCardPictureWithCustom();
                                        if (gPrizeIconListDialogAdapter != null) {
                                            // This runs before gUserChooseCardType is overwritten,
                                            // so the old selection's icon is cleared first.
                                            gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                            gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
                                        }
                                        // Card type 25 is the custom picture. gUserCardType is
                                        // always one less than the chosen type, here 24.
                                        PokerCard.gUserChooseCardType = 25;
                                        PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                    }
                                });
                                ad = ab.create();
                                ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                                ad.show();
                            }
                        } else {
                            File externalFile = FileInfo.getExternalAccessDir(this);
                            if (externalFile == null) {
                                Bundle extras = data.getExtras();
                                if (extras != null)
                                    PokerCard.gCardBackgroundBitmap = extras.getParcelable("data");
                            } else
                                PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoImg.jpg", 0, 0);

                            // The new picture overwrites the row for gCustomFileSeq while it is
                            // still raw. Rounding and shadow follow only in memory.
                            dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                            db.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
                            db.close();
                            PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, (int) (5 * px));
                            PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, (int) (1.5f * px));
                            PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, (int) (5 * px));
                            PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, (int) (1.5f * px));
                            changeCardPictureWithCustom();
                            if (gPrizeIconListDialogAdapter != null) {
                                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
                            }
                            PokerCard.gUserChooseCardType = 25;
                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == 4 || requestCode == 69 && uCropType == 4) {
                try {
                    if (data != null) {
                        Bitmap pic = null;
                        File externalFile = FileInfo.getExternalAccessDir(this);
                        if (externalFile == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                pic = extras.getParcelable("data");
                            }
                        } else {
                            pic = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoPlayer.jpg", 0, 0);
                        }
                        if (pic != null) {
                            peopleImage.setImageBitmap(pic);
                            // The flag is set only when a picture was actually loaded.
                            // gClickPlayerId must be a valid index into gPlayerCustomImageFlag.
                            gPlayerCustomImageFlag[gClickPlayerId] = true;
                        } else {
                            // Player 0 has no default here, so a failed read leaves its image
                            // unchanged.
                            if (gClickPlayerId == 1)
                                peopleImage.setImageResource(R.drawable.player1);
                            else if (gClickPlayerId == 2)
                                peopleImage.setImageResource(R.drawable.player2);
                            else if (gClickPlayerId == 3)
                                peopleImage.setImageResource(R.drawable.player3);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == 6 || requestCode == 69 && uCropType == 6) {
                if (data != null)
                    try {
                        Bitmap pic = null;
                        File externalFile = FileInfo.getExternalAccessDir(this);
                        if (externalFile == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                pic = extras.getParcelable("data");
                            }
                        } else {
                            pic = DecodeImage.decodeFile(externalFile.getAbsolutePath() + "/" + ".pokerBigTwoBackground.jpg", 0, 0);
                        }

                        // When no picture could be read, the current background stays as it is.
                        if (pic == null)
                            return;

                        dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                        // Sequence -21 is reserved for the background. Deleting it first keeps
                        // exactly one background row.
                        db.deleteCutomPic("pic_seq = " + -21);
                        db.insertCutomPic(-21, pic);
                        db.close();
                        WallpaperProcess.gBackgroundCustomDrawable = new BitmapDrawable(getResources(), pic);
                        WallpaperProcess.changeBackgroundType(mainProgram.this, ll, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, false, false);
                        gBackgroundNewCustom = true;
                    } catch (Exception e) {
                    }
            } else if (requestCode == 1002) {
                // Request code 1002 goes only to the game services handler.
                MyGameServices.processOnActivityResult(cts, data);
            }
        }
    }

    private void customImagePhotoCut(Uri uri) {
        // A fresh sequence is computed only for a new picture. For a replacement (type 2)
        // gCustomFileSeq is kept, so the later update hits the same row.
        if (gPageCustomType == 0) {
            // the new custom picture takes the sequence after the highest one stored
            dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
            // Only sequences of at least 0 count, so reserved negative rows such as the background
            // at -21 never shift card numbering. With a stored maximum of 3, the new picture gets
            // 4.
            Cursor cursor = db.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");
            PokerCard.gCustomFileSeq = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor != null) {
                    do {
                        PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
            PokerCard.gCustomFileSeq++;
        }
        File externalFile = FileInfo.getExternalAccessDir(this);
        if (externalFile == null)
            return;
        // UCrop answers with request code 69, so uCropType must be set before starting.
        // onActivityResult uses it to tell which crop is returning.
        uCropType = 2;
        // The 75:110 ratio matches the card shape. The 150x220 cap is exactly twice that ratio.
        UCrop.of(uri, Uri.fromFile(new File(externalFile, ".pokerBigTwoImg.jpg"))).withAspectRatio(75.0f, 110.0f).withMaxResultSize(150, 220).start(this);
    }

    private void playerPhotoCut(Uri uri, int playerId) {
        File externalFile = FileInfo.getExternalAccessDir(this);
        if (externalFile == null)
            return;
        uCropType = 4;
        UCrop.of(uri, Uri.fromFile(new File(externalFile, ".pokerBigTwoPlayer.jpg"))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(240, 240).start(this);
    }

    private void backgroundPhotoCut(Uri uri) {
        File externalFile = FileInfo.getExternalAccessDir(this);
        if (externalFile == null)
            return;
        uCropType = 6;
        // The crop keeps the screen's aspect ratio and is never larger than the screen.
        UCrop.of(uri, Uri.fromFile(new File(externalFile, ".pokerBigTwoBackground.jpg"))).withAspectRatio(gScreenWidth, gScreenHeight).withMaxResultSize(gScreenWidth, gScreenHeight).start(this);
    }

    /**
     * pValue is a one-element holder: 0 means locked, and a null holder is treated as unlocked. A
     * locked style asks to spend pPrizeNum points. refreshCard only affects the unlocked path,
     * because a confirmed unlock always redraws the cards.
     */
    private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean refreshCard) {
        if (pValue != null && pValue[0] == 0) {
            if (gCurrentScore >= pPrizeNum) {
                // "xxx" becomes the current score in blue and "yyy" the price in red. Newlines
                // become <br> because Html.fromHtml ignores plain line breaks.
                AlertDialog alertDialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Points are deducted only on confirm. Writing 1 into the caller's holder
                        // makes later calls for this style skip the dialog.
                        gCurrentScore -= pPrizeNum;
                        pValue[0] = 1;
                        if (gPrizeIconListDialogAdapter != null) {
                            gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
                            gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
                        }
                        PokerCard.gUserChooseCardStyle = pSelectedItem;
                        // Item 0 is the random choice, so a fixed style's index is the item minus
                        // one.
                        PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
                        changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                        showTitle();
                    }
                }).setNegativeButton(this.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alertDialog.show();
                CommonDialog.setDialogButtonImage(cts, alertDialog);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(cts).setTitle(getString(R.string.label_title_prize_exchange)).setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>"))).setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                alertDialog.show();
            }
        } else {
            if (gPrizeIconListDialogAdapter != null) {
                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardStyle, 0);
                gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
            }
            PokerCard.gUserChooseCardStyle = pSelectedItem;
            if (PokerCard.gUserChooseCardStyle == 0) {
                // random style: retry until an unlocked one is drawn, later draws only from a fixed few
                boolean gotNArd = false;
                int searchTimes = 0;
                do {
                    searchTimes++;
                    // The first seven draws pick from every entry of gCardStyle; from the eighth
                    // draw on, only a fixed fallback set is used, so the loop stops sooner when
                    // few styles are unlocked.
                    if (searchTimes < 8)
                        PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
                    else {
                        // This maps a draw of 0..4 (or 0..5 with high-resolution cards) onto
                        // styles 0, 1, 4, 7, 9 and 18, so a draw of 3 becomes style 7 and a draw
                        // of 5 becomes style 18.
                        PokerCard.gUserCardStyle = (int) (Math.random() * (PokerCard.gCardHighResolutionFlag ? 6 : 5));
                        if (PokerCard.gUserCardStyle == 4)
                            PokerCard.gUserCardStyle = 9;
                        else if (PokerCard.gUserCardStyle == 3)
                            PokerCard.gUserCardStyle = 7;
                        else if (PokerCard.gUserCardStyle == 2)
                            PokerCard.gUserCardStyle = 4;
                        else if (PokerCard.gUserCardStyle == 5)
                            PokerCard.gUserCardStyle = 18;
                    }
                    // A continue inside this do-while jumps to the while test, and gotNArd is
                    // still false there, so every rejected style triggers a fresh draw; only a
                    // break reaches gotNArd = true.
                    switch (PokerCard.gUserCardStyle) {
                        case 0:
                        case 1:
                            // Styles 0 and 1, and style 4 below, are accepted only once g_time is
                            // above 1.
                            if (g_time <= 1)
                                continue;
                            break;
                        case 2:
                            if (PokerCard.gCardStyleFireFlag[0] != 1)
                                continue;
                            break;
                        case 3:
                            if (PokerCard.gCardStyleSnowFlag[0] != 1)
                                continue;
                            break;
                        case 4:
                            if (PokerCard.gCardStyleMarbleFlag[0] != 1 || g_time <= 1)
                                continue;
                            break;
                        case 5:
                            if (PokerCard.gCardStylePaperFlag[0] != 1)
                                continue;
                            break;
                        case 6:
                            if (PokerCard.gCardStyleMetalFlag[0] != 1)
                                continue;
                            break;
                        case 7:
                            if (PokerCard.gCardStyleBigFlatFlag[0] != 1)
                                continue;
                            break;
                        case 8:
                            if (PokerCard.gCardStyleLightFlag[0] != 1)
                                continue;
                            break;
                        case 9:
                            if (PokerCard.gCardStyleBigLightFlag[0] != 1)
                                continue;
                            break;
                        case 10:
                            if (PokerCard.gCardStyleBubbleFlag[0] != 1)
                                continue;
                            break;
                        case 11:
                            if (PokerCard.gCardStyleInlayFlag[0] != 1)
                                continue;
                            break;
                        case 12:
                            if (PokerCard.gCardStyleBeauty1Flag[0] != 1)
                                continue;
                            break;
                        case 13:
                            if (PokerCard.gCardStyleBeauty2Flag[0] != 1)
                                continue;
                            break;
                        case 14:
                            if (PokerCard.gCardStyleBeautyBig1Flag[0] != 1)
                                continue;
                            break;
                        case 15:
                            if (PokerCard.gCardStyleBeautyBig2Flag[0] != 1)
                                continue;
                            break;
                        case 16:
                            if (PokerCard.gCardStyleSmallInlayFlag[0] != 1)
                                continue;
                            break;
                        case 17:
                            if (PokerCard.gCardStyleSmallLightFlag[0] != 1)
                                continue;
                            break;
                        case 18:
                            if (PokerCard.gCardStyleOriginalFlag[0] != 1)
                                continue;
                            // Inside this loop gUserChooseCardStyle is always 0, so style 18 is
                            // accepted only when high-resolution cards are on.
                            if (!PokerCard.gCardHighResolutionFlag && PokerCard.gUserChooseCardStyle == 0)
                                continue;
                            break;
                        // Any index past 18 is rejected, so styles beyond 18 in gCardStyle are
                        // never chosen at random.
                        default:
                            continue;
                    }
                    gotNArd = true;
                } while (!gotNArd);
            } else
                PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
            if (refreshCard)
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
        }
    }
}
