package studio.norvavel.iPokerBigTwo.free;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import java.util.ArrayList;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;
import studio.norvavel.iPokerBigTwo.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnClickListener {
    private int gAvailableHeight, gScreenWidth, gPersonCardHeight, gPersonCardWidth;
    private ImageView[] gPage;
    private ViewOutlineProvider gViewOutlineProvider;

    private float px = 1.0f;
    private ContextThemeWrapper cts = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light);

    private int gCurrentScore = 100;
    private int[] gCardEffectIndex, gCardEffectOldIndex;
    private int gCardEffectStyle, gCardEffectNum = 0;
    private boolean[] gPageDisplay;
    private boolean gAppPayment;
    private AlertDialog ad;
    private int gVersion = 1;
    private String gPreferenceDB = null;

    /**
     * Places the dialog at the top end of the screen and keeps it clear of two card rows at the
     * bottom. Because the gravity is END, x is measured from the right edge, so a 1080 px wide
     * screen gives a 972 px dialog inset 54 px on each side.
     */
    private void myChooseDialogSetup(AlertDialog tmpDialog) {
        Window dW = tmpDialog.getWindow();
        dW.setDimAmount(0.1f); // 背景顏色加深程度
        WindowManager.LayoutParams lp = dW.getAttributes();
        lp.windowAnimations = R.style.DialogAnimations_Default;
        lp.gravity = 8388661; // Gravity.TOP | Gravity.END
        lp.width = (int) (gScreenWidth * 0.9f);
        lp.height = gAvailableHeight - gPersonCardHeight * 2;
        lp.x = (int) (gScreenWidth * 0.05f);
        lp.y = (int) (10 * px);
        dW.setAttributes(lp);
    }

    private void myChooseCardEffect() {
        View myRl = LayoutInflater.from(this).inflate(R.layout.card_effect_layout, null);
        ImageView[] vShowImageAll = new ImageView[4];

        (myRl.findViewById(R.id.card_num_a)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 0));
        (myRl.findViewById(R.id.card_num_2)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 1));
        (myRl.findViewById(R.id.card_num_3)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 2));
        (myRl.findViewById(R.id.card_num_4)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 3));
        (myRl.findViewById(R.id.card_num_5)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 4));
        (myRl.findViewById(R.id.card_num_6)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 5));
        (myRl.findViewById(R.id.card_num_7)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 6));
        (myRl.findViewById(R.id.card_num_8)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 7));
        (myRl.findViewById(R.id.card_num_9)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 8));
        (myRl.findViewById(R.id.card_num_10)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 9));
        (myRl.findViewById(R.id.card_num_j)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 10));
        (myRl.findViewById(R.id.card_num_q)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 11));
        (myRl.findViewById(R.id.card_num_k)).setOnClickListener(v -> ShowEffectNumSample(vShowImageAll, 12));

        vShowImageAll[0] = (ImageView) myRl.findViewById(R.id.card_style_flower);
        vShowImageAll[0].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[0].setClipToOutline(true);
        vShowImageAll[0].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 0));

        vShowImageAll[1] = (ImageView) myRl.findViewById(R.id.card_style_diamond);
        vShowImageAll[1].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[1].setClipToOutline(true);
        vShowImageAll[1].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 1));

        vShowImageAll[2] = (ImageView) myRl.findViewById(R.id.card_style_heart);
        vShowImageAll[2].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[2].setClipToOutline(true);
        vShowImageAll[2].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 2));

        vShowImageAll[3] = (ImageView) myRl.findViewById(R.id.card_style_spade);
        vShowImageAll[3].setOutlineProvider(gViewOutlineProvider);
        vShowImageAll[3].setClipToOutline(true);
        vShowImageAll[3].setOnClickListener(v -> ShowEffectStyleSample(v, vShowImageAll, 3));

        GridView gridView = (GridView) myRl.findViewById(R.id.card_effect_grid);

        // 如果是首次進行
        if (gCardEffectIndex == null)
            gCardEffectIndex = new int[4];
        if (gCardEffectOldIndex == null)
            gCardEffectOldIndex = new int[4];

        // Opens on number index 0 and the first style. Pending changes are empty here because the
        // only way to close the dialog is the negative button, which resets them.
        ShowEffectNumSample(vShowImageAll, 0);
        ShowEffectStyleSample(vShowImageAll[0], vShowImageAll, 0);
        CardEffectSampleAdapter effectSampleAdapter = new CardEffectSampleAdapter(vShowImageAll);
        gridView.setAdapter(effectSampleAdapter);

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_effect).replace(" ", ""))
                .setView(myRl)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.label_card_effect_apply), null)
                .setNegativeButton(getString(R.string.button_disable), (dialog, position) -> {
                    // Closing throws away any choices that were not applied.
                    for (int i = 0; i < 4; i++)
                        gCardEffectIndex[i] = gCardEffectOldIndex[i];
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();

        // 按鈕樣式設定，並自訂確定鍵事件以免對話窗自動關閉
        CommonDialog.setDialogButtonImage(cts, ad);
        ad.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> ApplyCardEffect(null, -1));
    }

    /**
     * Switching to another number with unapplied changes goes through ApplyCardEffect first, which
     * calls back here with k when it is done.
     */
    private void ShowEffectNumSample(ImageView[] vShowImageAll, int k) {
        int nApplyCount = GetApplyCardEffectCount();

        // 如果已經有做過變動，先進行套用
        if (nApplyCount > 0) {
            ApplyCardEffect(vShowImageAll, k);
            return;
        }

        gCardEffectNum = k;
        for (int i = 0; i < 4; i++)
            setViewPokerCardBitmap(vShowImageAll[i], i, gCardEffectNum, false);

        // 如果該牌張有既定特效，就使用它！沒有就使用預設值
        for (int s = 0; s < 4; s++)
            if (PokerCard.gUserChooseCardEffect[gCardEffectNum + s * 13] > 0) {
                gCardEffectIndex[s] = PokerCard.gUserChooseCardEffect[gCardEffectNum + s * 13];
                gCardEffectOldIndex[s] = PokerCard.gUserChooseCardEffect[gCardEffectNum + s * 13];
            } else
                gCardEffectIndex[s] = gCardEffectOldIndex[s] = 0;
    }

    /**
     * Enlarges the selected style sample by 1.2 times and resets the others. For example, a 100 px
     * card width becomes 120 px.
     */
    private void ShowEffectStyleSample(View v, ImageView[] vShowImageAll, int index) {
        LinearLayout.LayoutParams layoutParams;

        gCardEffectStyle = index;
        for (int i = 0; i < 4; i++) {
            layoutParams = ((LinearLayout.LayoutParams) (vShowImageAll[i].getLayoutParams()));
            layoutParams.width = (int) (v == vShowImageAll[i] ? gPersonCardWidth * 1.2f : gPersonCardWidth);
            layoutParams.height = (int) (v == vShowImageAll[i] ? gPersonCardHeight * 1.2f : gPersonCardHeight);
            vShowImageAll[i].setLayoutParams(layoutParams);
        }
    }

    /**
     * Number of suits whose chosen effect differs from the stored one.
     */
    private int GetApplyCardEffectCount() {
        int retApply = 0;

        for (int i = 0; i < 4; i++)
            if (gCardEffectIndex[i] != gCardEffectOldIndex[i])
                retApply++;
        return retApply;
    }

    /**
     * Of those changes, how many set the effect to 0, which removes it.
     */
    private int GetApplyCardZeroEffectCount() {
        int retApply = 0;
        int nTmpIndex;

        for (int i = 0; i < 4; i++) {
            nTmpIndex = gCardEffectIndex[i];
            if (nTmpIndex != gCardEffectOldIndex[i])
                if (nTmpIndex == 0)
                    retApply++;
        }
        return retApply;
    }

    /**
     * Applies the pending choices for the current card number. A null image array or -1 means the
     * Apply button was pressed. Otherwise the call comes from switching numbers, and once the
     * choices are settled it moves on to number pChangeToNum.
     */
    private void ApplyCardEffect(ImageView[] pShowImageAll, int pChangeToNum) {
        int nApplyCount = GetApplyCardEffectCount();
        int nApplyZeroCount = GetApplyCardZeroEffectCount();

        // 如果有付錢，或只是取消特效，則不須扣費就直接套用
        if (gAppPayment || (nApplyCount > 0 && nApplyCount == nApplyZeroCount)) {
            dbPreferenceAdapter helper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
            for (int i = 0; i < 4; i++)
                if (gCardEffectIndex[i] != gCardEffectOldIndex[i]) {
                    PokerCard.gUserChooseCardEffect[gCardEffectNum + i * 13] = gCardEffectIndex[i];
                    helper.writePokerEffectSetup(gCardEffectNum + i * 13, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
                    // The card page is redrawn only if it is currently displayed.
                    if (gPageDisplay[gCardEffectNum + i * 13])
                        ShowAnimationEffect(gPage[gCardEffectNum + i * 13], gCardEffectIndex[i]);
                    // Syncing the old value clears the pending change, so the counts drop back to
                    // zero.
                    gCardEffectOldIndex[i] = gCardEffectIndex[i];
                }
            helper.close();
            if (pShowImageAll == null || pChangeToNum == -1)
                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
            else
                ShowEffectNumSample(pShowImageAll, pChangeToNum);
        } else if (nApplyCount > 0) {
            // 如果扣點後會變成負數，就不予變更
            if (gCurrentScore >= (GameRule.gCardEffectApplyScore * (nApplyCount - nApplyZeroCount))) {
                AlertDialog myDialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_card_effect_apply))
                        .setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply, (nApplyCount - nApplyZeroCount), GameRule.gCardEffectApplyScore, gCurrentScore, GameRule.gCardEffectApplyScore * (nApplyCount - nApplyZeroCount))))
                        .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                            // The charge is recomputed from the current arrays when the user
                            // confirms, not taken from the values counted before the dialog
                            // opened.
                            int nApplyCount1 = GetApplyCardEffectCount();
                            int nApplyZeroCount1 = GetApplyCardZeroEffectCount();

                            gCurrentScore -= GameRule.gCardEffectApplyScore * (nApplyCount1 - nApplyZeroCount1);
                            dbPreferenceAdapter helper = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
                            for (int i = 0; i < 4; i++)
                                if (gCardEffectIndex[i] != -1) {
                                    PokerCard.gUserChooseCardEffect[gCardEffectNum + i * 13] = gCardEffectIndex[i];
                                    helper.writePokerEffectSetup(gCardEffectNum + i * 13, gCardEffectIndex[i], PokerCard.gCardEffectAlign[gCardEffectIndex[i]]);
                                    if (gPageDisplay[gCardEffectNum + i * 13])
                                        ShowAnimationEffect(gPage[gCardEffectNum + i * 13], gCardEffectIndex[i]);
                                    gCardEffectOldIndex[i] = gCardEffectIndex[i];
                                }
                            // Saves the reduced score through the same helper before it is closed.
                            savePreference(helper, false);
                            helper.close();
                            showTitle();
                            if (pShowImageAll == null || pChangeToNum == -1)
                                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_ok), 0L);
                            else
                                ShowEffectNumSample(pShowImageAll, pChangeToNum);
                        })
                        .setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> {
                            // Cancelling during a number switch discards the pending choices and
                            // still moves to the new number. Cancelling from the Apply button
                            // keeps them in the dialog.
                            if (pShowImageAll != null && pChangeToNum != -1) {
                                for (int i = 0; i < 4; i++)
                                    gCardEffectIndex[i] = gCardEffectOldIndex[i];
                                ShowEffectNumSample(pShowImageAll, pChangeToNum);
                            }
                        })
                        .create();
                myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                myDialog.show();
                CommonDialog.setDialogButtonImage(cts, myDialog);
            } else {
                AlertDialog myDialog = new AlertDialog.Builder(cts)
                        .setTitle(getString(R.string.title_card_effect_apply))
                        .setMessage(Html.fromHtml(getString(R.string.message_card_effect_apply_not_enough, (nApplyCount - nApplyZeroCount), GameRule.gCardEffectApplyScore, gCurrentScore, GameRule.gCardEffectApplyScore * (nApplyCount - nApplyZeroCount))))
                        .setPositiveButton(getString(R.string.button_understand), (dialog, which) -> {
                            // Same as cancel: only a number switch discards the pending choices.
                            if (pShowImageAll != null && pChangeToNum != -1) {
                                for (int i = 0; i < 4; i++)
                                    gCardEffectIndex[i] = gCardEffectOldIndex[i];
                                ShowEffectNumSample(pShowImageAll, pChangeToNum);
                            }
                        })
                        .create();
                myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                myDialog.show();
            }
        } else {
            // A number switch never gets here, because ShowEffectNumSample only calls this method
            // when something has changed.
            if (pShowImageAll == null || pChangeToNum == -1)
                CommonDialog.Prompt(cts, 0, getString(R.string.dialog_title_info), getString(R.string.message_card_effect_apply_none), 0L);
        }
    }

    /**
     * Effect indexes beyond the alignment table fall back to align 2, which is FIT_CENTER.
     */
    private void ShowAnimationEffect(ImageView pPage, int k) {
        // 如果k在原本對應陣列的長度，就用原本設定的對齊，
        // 否則以平均(center)對齊
        if (k < PokerCard.gCardEffectAlign.length)
            ShowAnimationEffect(pPage, k, PokerCard.gCardEffectAlign[k]);
        else
            ShowAnimationEffect(pPage, k, 2);
    }

    /**
     * A null page is ignored, and k of 0 or less clears the image. An align outside 0 to 3 leaves
     * the current scale type unchanged.
     */
    private void ShowAnimationEffect(ImageView pPage, int k, int align) {
        if (pPage == null) return;

        if (k > 0) {
            // align: 0：置中(crop)，1：從左(start)，2：平均(center)，3：從右(end)
            switch (align) {
            case 0:
                pPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 1:
                pPage.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 2:
                pPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 3:
                pPage.setScaleType(ImageView.ScaleType.FIT_END);
            }

            // Effect files are read from the app's assets and loaded by Glide into the page.
            Uri tmpFileUri = Uri.parse("file:///android_asset/" + PokerCard.gCardEffect[k]);
            Glide.with(cts).load(tmpFileUri).into(pPage);
        } else
            pPage.setImageBitmap(null);
    }

    /**
     * Entry 0 is the random option and has no preview image. The entry matching the current choice
     * is flagged with 1.
     */
    private void myChooseCardStyleFrontCanvas() {
        ArrayList<PrizeIconItem> listIcons = new ArrayList<>();

        listIcons.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null, 1, PokerCard.gUserChooseFrontCanvas == 0 ? 1 : 0));

        Drawable myTiger = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext());
        listIcons.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), myTiger, 1, PokerCard.gUserChooseFrontCanvas == 1 ? 1 : 0));

        Drawable myHighway = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext());
        listIcons.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), myHighway, 1, PokerCard.gUserChooseFrontCanvas == 2 ? 1 : 0));

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_front))
                .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, listIcons, 0), (dialog, which) -> {
                    PokerCard.gUserChooseFrontCanvas = which;
                    // 0隨機背景，1，2分別為gUserFrontCanvas的0，1
                    if (PokerCard.gUserChooseFrontCanvas == 0)
                        PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
                    else
                        PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
                    // Redraws the cards with the new face background before closing.
                    changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
                    ad.dismiss();
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
}
