package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnClickListener {

    private boolean gAppPayment;

    private ImageView[] gPage;

    private boolean[] gPageDisplay;

    private int gVersion = 1;

    private String gPreferenceDB = null;

    private float px = 1.0F;

    private int g_time = 0;

    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

    private int gCurrentScore = 100;

    // 所有自訂的底圖 (多組)
    private List<Integer> gPageCustomSeqList = new ArrayList<Integer>();
    // 目前自訂圖片組別
    private int gPageCustomType = 0;

    private PrizeIconListDialogAdapter gPrizeIconListDialogAdapter;

    /**
     * Handles a tap on prize-list entry pSelectedItem: applies it when usable, otherwise offers to
     * spend pPrizeNum points to unlock it. pValue[0] != 0 counts as unlocked, and a null pValue is
     * treated as always unlocked. Item 25 is the custom-picture entry; it skips the card-type
     * update here and is routed to changeCardPicture instead.
     */
    private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, boolean pReloadPicture)
    {
        // When gAppPayment is set, item 25 is usable without any unlock check. Because a null
        // pValue enters this branch, the else branch below always has a non-null pValue.
        if ( (gAppPayment && pSelectedItem == 25) || pValue == null || pValue[0] != 0) {
            // 已經是解鎖狀態，還是原來選擇狀態
            if (pSelectedItem != 25) {
                // The old status icon is cleared using the previous gUserChooseCardType, so this
                // must run before that field is overwritten.
                if (gPrizeIconListDialogAdapter != null) {
                    gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                    gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
                }

                PokerCard.gUserChooseCardType = pSelectedItem;
                // Choice 0 means random. Any other choice maps to card type choice - 1, so choice
                // 1 gives type 0 and choice 25 gives custom type 24.
                if (PokerCard.gUserChooseCardType == 0) {
                    // 自動設定隨機選取卡片
                    int gTryTime = 0;
                    boolean vTryAgain = false;
                    // vTryAgain set to true ends the loop and means the drawn type was accepted. A
                    // draw that leaves it false is drawn again.
                    do {
                        // 前七次從所有卡片類型中隨機選取
                        gTryTime++;
                        if (gTryTime < 8) {
                            // Draws from 0 to gCard.length + gPageCustomSeqList.size() - 1. Values
                            // from 24 up stand for custom pictures.
                            PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
                        } else {
                            // 之後改從基本卡片類型中隨機選取
                            PokerCard.gUserCardType = (int) (Math.random() * 6);
                            // Maps the draws 0 to 5 onto types 0, 1, 2, 3, 5 and 6, leaving out
                            // type 4. Types 0 to 2 are always accepted, so the loop ends with
                            // certainty once this fallback is in use.
                            if (PokerCard.gUserCardType == 5)
                                PokerCard.gUserCardType = 6;
                            else if (PokerCard.gUserCardType == 4)
                                PokerCard.gUserCardType = 5;
                        }

                        if (PokerCard.gUserCardType <= 3) {
                            // Type 3 is refused while g_time <= 2. continue goes straight to the
                            // loop test with vTryAgain still false, so another type is drawn.
                            if (PokerCard.gUserCardType == 3 && g_time <= 2)
                                continue;

                            CardTypeTraditionStyleNumSetup();
                            vTryAgain = true;

                        } else if (PokerCard.gUserCardType >= 24) {
                            // A custom type indexes the sequence list by type - 24. For example,
                            // type 26 uses the third stored sequence. Both the face bitmap and the
                            // back bitmap are loaded for it.
                            PokerCard.gCustomFileSeq = gPageCustomSeqList.get((PokerCard.gUserCardType - 24));
                            PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                            PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);

                            vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 4) {
                            // 新年
                            if ( (PokerCard.gCardTypeNewYearFlag[0] == 1 && g_time > 2 && ( (int) (Math.random() * 2)) == 1))
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 5) {
                            // 海底世界
                            if (PokerCard.gCardTypeSeaFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 6) {
                            // 雪景
                            if (PokerCard.gCardTypeSnowFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 7) {
                            // 地球
                            if (PokerCard.gCardTypeEarthFlag[0] == 1 && ( (int) (Math.random() * 2)) == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 8) {
                            // 星空
                            if (PokerCard.gCardTypeGalaxyFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 9) {
                            // 百花齊放
                            if (PokerCard.gCardTypeFlowerFlag[0] == 1 && PokerCard.gUserCardNum != 0)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 10) {
                            // 向陽花
                            if (PokerCard.gCardTypeSunflowerFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 11) {
                            // 蒲公英
                            if (PokerCard.gCardTypeDandelionFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 12) {
                            // 水滴
                            if (PokerCard.gCardTypeWaterdropletFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 13) {
                            // 夜景
                            if (PokerCard.gCardTypeNightFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 14) {
                            // 燈光1
                            if (PokerCard.gCardTypeLight1Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 15) {
                            // 燈光2
                            if (PokerCard.gCardTypeLight2Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 16) {
                            // 台北101
                            if (PokerCard.gCardTypeTaipei101Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 17) {
                            // 塔
                            if (PokerCard.gCardTypeTowerFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 18) {
                            // 氣球
                            if (PokerCard.gCardTypeBalloonFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 19) {
                            // 熱氣球
                            if (PokerCard.gCardTypeHotBalloonFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 20) {
                            // 海浪
                            if (PokerCard.gCardTypeBeachWaveFlag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 21) {
                            // 杜拜01
                            if (PokerCard.gCardTypeDubai01Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 22) {
                            // 杜拜02
                            if (PokerCard.gCardTypeDubai02Flag[0] == 1)
                                vTryAgain = true;
                        } else if (PokerCard.gUserCardType == 23) {
                            // 杜拜03
                            if (PokerCard.gCardTypeDubai03Flag[0] == 1)
                                vTryAgain = true;
                        }
                    } while (!vTryAgain);
                } else {
                    // Type = choice - 1, matching the random-off mapping above.
                    PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                    CardTypeTraditionStyleNumSetup();
                }
            }

            // 設置圖片
            if (pReloadPicture) {
                // Runs for item 25 as well. With -1 as the sequence, changeCardPicture opens the
                // custom-picture chooser.
                changeCardPicture(pSelectedItem, -1);
            }
        } else {
            // 如果未解鎖
            if (gCurrentScore < pPrizeNum) {
                // 解鎖不足
                final AlertDialog vDialogInsufficientPoint = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).
                                replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").
                                replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").
                                replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
                            // The button only closes the dialog.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create();
                // The animation is set on the created window before show() so that it applies to
                // the opening.
                vDialogInsufficientPoint.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                vDialogInsufficientPoint.show();
            } else {
                // 確認視窗
                final AlertDialog vDialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.label_title_prize_exchange))
                        .setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).
                                replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").
                                replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").
                                replaceAll("\n", "<br>")))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The score is deducted only on confirmation. pValue is the
                                // caller's array, so writing pValue[0] = 1 leaves that prize
                                // unlocked for later calls.
                                gCurrentScore -= pPrizeNum;
                                // 設定已解鎖
                                pValue[0] = 1;
                                if (gPrizeIconListDialogAdapter != null) {
                                    gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                    gPrizeIconListDialogAdapter.changeStatusIcon(pSelectedItem, 1);
                                }
                                // For item 25 the selection is not changed here.
                                // changeCardPicture(25, -1) lets the user pick a picture, and that
                                // pick sets type 24.
                                if (pSelectedItem != 25) {
                                    PokerCard.gUserChooseCardType = pSelectedItem;
                                    PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                }
                                changeCardPicture(pSelectedItem, -1);
                                // 更新標題
                                showTitle();
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                vDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                vDialog.show();
                // Called after show(), because an AlertDialog's buttons exist only once it is
                // shown.
                CommonDialog.setDialogButtonImage(cts, vDialog);
            }
        }
    }

    /**
     * Only the classic type 3 is affected. An auto style choice (0) becomes style 18, and an auto
     * animation choice (0) resets gUserCardNum to 0.
     */
    private void CardTypeTraditionStyleNumSetup()
    {
        if (PokerCard.gUserCardType == 3) {
            // 經典圖樣
            if (PokerCard.gUserChooseCardStyle == 0) {
                // 自動選擇圖樣
                PokerCard.gUserCardStyle = 18;
            }
            if (PokerCard.gUserChooseCardNum == 0) {
                // 自動選擇圖樣動畫
                PokerCard.gUserCardNum = 0;
            }
        }
    }

    /**
     * Redraws all 52 cards for the current type. pCustomSeq of -1 means "ask the user". Any other
     * value loads that stored custom picture directly.
     */
    private void changeCardPicture(int pSelectedItem, int pCustomSeq)
    {
        if (pSelectedItem != 25) {
            // 設置自訂or PokerCard圖片
            if (PokerCard.gUserCardType >= 24) {
                changeCardPictureWithCustom();
            } else {
                PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
                // Card i is suit i / 13 and rank i % 13; for example, 27 is suit 2, rank 1.
                // Face-up cards get their face image and face-down cards get the back. Null views
                // are skipped.
                for (int i = 0; i < 52; i++) {
                    if (gPageDisplay[i]) {
                        if (gPage[i] != null) {
                            setViewPokerCardBitmap(gPage[i], (i / 13), (i % 13), false);
                        }
                    } else {
                        if (gPage[i] != null) {
                            setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
                        }
                    }
                }
            }
        } else {
            if (pCustomSeq == -1) {
                // 選擇自訂圖片
                dbPreferenceAdapter dbPreangular_flash = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                Cursor vCursor = dbPreangular_flash.select("select count(*) cnt from preferenceSetupCustomPic");
                vCursor.moveToFirst();
                final int vCount = vCursor.getInt(vCursor.getColumnIndexOrThrow("cnt"));
                vCursor.close();
                dbPreangular_flash.close();

                // With no stored pictures there is nothing to list, so the image chooser opens at
                // once with request code 1.
                if (vCount == 0) {
                    // 第一次執行選取檔案
                    gPageCustomType = 0;
                    FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
                } else {
                    // 列出目前選項
                    final List<IconItemWithDelete> items = new ArrayList<IconItemWithDelete>();
                    final IconListDialogWithDeleteAdapter vAdapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, items, 0);
                    // The first row is always the "new picture" entry. The dialog click below
                    // recognises it by its label text.
                    items.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
                    dbPreangular_flash = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
                    // Rows with a negative pic_seq are left out of the list. pic_seq order puts
                    // the oldest pictures first.
                    vCursor = dbPreangular_flash.select("select pic_seq, pic_image, pic_image2  from preferenceSetupCustomPic where pic_seq >= 0 order by pic_seq asc");
                    if (vCursor.getCount() > 0) {
                        final int index_pic_seq = vCursor.getColumnIndex("pic_seq");
                        final int index_pic_image = vCursor.getColumnIndex("pic_image");
                        final int index_pic_image2 = vCursor.getColumnIndex("pic_image2");
                        vCursor.moveToFirst();
                        do {
                            Bitmap vImageBitmap = null;
                            byte[] vImageByte2 = null;
                            try {
                                byte[] vImageByte = vCursor.getBlob(index_pic_image);
                                vImageByte2 = vCursor.getBlob(index_pic_image2);
                                // A row whose blobs cannot be read is skipped and gets no list
                                // entry.
                                vImageBitmap = PokerCard.getPokerCustomPicBitmap(vImageByte,  vImageByte2);
                            } catch (IllegalStateException ile) {
                            }
                            if (vImageBitmap != null) {
                                // The size passed grows to 23 + 2 * 64 * px when a second image
                                // exists. For example, px 1.5 gives 215 instead of 96.
                                vImageBitmap = ImageChooseStyle.Adjust(vImageBitmap, (int)1, ((vImageByte2 == null) ? (int)(64 * px) : (int)(23 + (64 * px * 2))), (int)(64 * px));
                                // The row text is the pic_seq as a string. Choosing the row parses
                                // it back into the sequence number.
                                items.add(new IconItemWithDelete("" + vCursor.getInt(index_pic_seq), new BitmapDrawable(getResources(), vImageBitmap), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        @SuppressWarnings("unchecked")
                                        Map<String, Object> vTagObj = (HashMap<String, Object>)arg0.getTag();
                                        dbPreferenceAdapter dbPreangular_flash = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                                        // The row tag carries "id", which is the pic_seq, and
                                        // "position", the row index. After the delete, the
                                        // sequence list used for random draws is rebuilt.
                                        dbPreangular_flash.deleteCutomPic("pic_seq = "+vTagObj.get("id"));
                                        dbPreangular_flash.close();
                                        getCustomPictureSequenceList(gPageCustomSeqList);
                                        // The position is parsed to an int so that
                                        // List.remove(int) removes by index, not by value.
                                        items.remove(Integer.parseInt(""+vTagObj.get("position")));
                                        vAdapter.notifyDataSetChanged();
                                    }
                                }));
                            }
                        } while (vCursor.moveToNext());
                    }

                    vCursor.close();
                    dbPreangular_flash.close();

                    final AlertDialog vDialogAdapter = new AlertDialog.Builder(cts)
                            .setTitle(getString(R.string.menu_card_type_custom))
                            .setAdapter(vAdapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    String tempItemText = items.get(item).text;
                                    if (tempItemText.equals(getString(R.string.label_select_pic_new))) {
                                        // 新增新的自訂圖片
                                        if (!gAppPayment && (gAppPayment || vCount >= 100)) {
                                            // 免費版自訂圖片數量已達上限
                                            baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
                                        } else {
                                            // 開啟新檔案選擇視窗
                                            gPageCustomType = 0;
                                            FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
                                        }
                                    } else {
                                        // 變更為自訂圖片
                                        try {
                                            if (gPrizeIconListDialogAdapter != null) {
                                                gPrizeIconListDialogAdapter.changeStatusIcon(PokerCard.gUserChooseCardType, 0);
                                                gPrizeIconListDialogAdapter.changeStatusIcon(25, 1);
                                            }
                                            // Choosing a stored picture sets choice 25, which
                                            // gives type 24. It then loads that sequence's face
                                            // and back before redrawing. Any failure leaves the
                                            // dialog closed with no change.
                                            PokerCard.gUserChooseCardType = 25;
                                            PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
                                            PokerCard.gCustomFileSeq = Integer.parseInt(tempItemText);
                                            PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                            PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
                                            // The lists are emptied so the next opening rebuilds
                                            // them from the database.
                                            items.clear();
                                            vAdapter.clear();
                                            changeCardPictureWithCustom();
                                        } catch (Exception e) { }
                                    }
                                }
                            })
                            .setOnCancelListener( new DialogInterface.OnCancelListener() {
                                // 取消類型選擇
                                public void onCancel(DialogInterface dialog) {
                                    items.clear();
                                    vAdapter.clear();
                                }
                            })
                            .create();
                    vDialogAdapter.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                    vDialogAdapter.show();
                }
            } else {
                // 直接設定自訂圖片 (已經有設定Sequence)
                try {
                    // Failures are ignored, which leaves the cards as they were.
                    PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
                    PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomSeq);
                    changeCardPictureWithCustom();
                } catch (Exception e) { }
            }
        }
    }

    private void changeCardPictureWithCustom()
    {
        // Face-down cards use the custom back when there is one and fall back to the custom face
        // bitmap. If both are null, the card keeps its old back.
        for (int i = 0; i < 52; i++) {
            if (gPageDisplay[i]) {
                if (gPage[i] != null)
                    setViewPokerCardBitmap(gPage[i], (i / 13), (i % 13), true);
            } else {
                if (gPage[i] != null) {
                    if (PokerCard.gCardBackgroundBitmap != null)
                        setViewPokerCardBackground(i, PokerCard.gCardBackgroundBitmap);
                    else if (PokerCard.gCustomFileBitmap != null)
                        setViewPokerCardBackground(i, PokerCard.gCustomFileBitmap);
                }
            }
        }
    }

}
