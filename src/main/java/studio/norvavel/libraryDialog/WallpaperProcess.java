/*
 * Lets the user step through a fixed list of background choices in a dialog and applies each one
 * live to a view and to the activity's window. openBackgroundDialog turns the current background
 * type into a list position. Each arrow press converts the position back to a type and calls
 * changeBackgroundType, which paints a solid color, an image, a custom drawable, or the system
 * wallpaper under a translucent tint from openAlphaDialog. The selection is shared through public
 * static fields and one-element int arrays that the dialogs write into. After changes or
 * confirmation, the host activity is notified by calling one of its public no-argument methods by
 * name through reflection.
 */
package studio.norvavel.libraryDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;

/**
 * All members are static, so the dialog position and the chosen type live in class-wide fields
 * rather than per dialog.
 */
public class WallpaperProcess 
{

	/**
	 * Change Background Type
	 * @param pView
	 * 			root view
	 * @param pBackgroundType
	 * 			background type
	 * 				0:	black color
	 * 				1:	System Wallpaper
	 * 				2:	white color
	 * 				3-16:	background image
	 * 				17:	Custom
	 * @param pBackgroundAlpha
	 * 			background alpha value
	 * @param pBackgroundAlphaMarkColor
	 * 			background alpha mark color
	 * 			0:	black
	 * 			1:	white
	 * @param pVisibleOtherView
	 * 			show the system wallpaper alpha setup dialog
	 * @param pShowWhiteColor
	 * 			show white color option in system wallpaper alpha setup dialog
	 * @param pBackgroundResIdArray
	 * 			background res id array
	 */	
    public static void changeBackgroundType (Activity pActivity,View pView, int pBackgroundType,int[] pBackgroundAlpha,int[] pBackgroundAlphaMarkColor,boolean pVisibleOtherView,boolean pShowWhiteColor){
        // Uses gDefaultBackgroundResIdArr, whose indices 0 and 2 hold color ints and indices 3 to
        // 16 hold drawable ids, matching how the eight-argument overload reads the array.
        changeBackgroundType (
                pActivity, pView, pBackgroundType, pBackgroundAlpha, pBackgroundAlphaMarkColor, pVisibleOtherView, pShowWhiteColor, gDefaultBackgroundResIdArr);
    }

    /**
     * Picks a branch by type and reads pBackgroundResIdArray at an index tied to that type, so
     * image types need at least 17 entries. A type outside 0 to 17 changes nothing and only
     * reaches the collection request at the end.
     */
    public static void changeBackgroundType (Activity pActivity,View pView, int pBackgroundType,int[] pBackgroundAlpha,int[] pBackgroundAlphaMarkColor,boolean pVisibleOtherView,boolean pShowWhiteColor, int[] pBackgroundResIdArray){
       try{
       // An OutOfMemoryError from any branch is caught and ignored, so the method returns
       // normally; other throwables, such as an index past the array's end, still propagate.
       if(pBackgroundType == 0)//background color black
           {
               // The decor view gets the same color so the window behind pView matches; with the
               // default array both become Color.BLACK.
               pView.setBackgroundColor(pBackgroundResIdArray[0]);
               pActivity.getWindow().getDecorView().setBackgroundColor(pBackgroundResIdArray[0]);
           }
       else if(pBackgroundType == 1 )//system wallpaper
       {
           // pVisibleOtherView picks the path: false applies the stored tint at once without a
           // dialog, and true opens the slider dialog. The background dialog always passes false
           // here.
           openAlphaDialog(pActivity, pView, pBackgroundAlpha,pBackgroundAlphaMarkColor,pVisibleOtherView, pShowWhiteColor);
       }
       else if(pBackgroundType == 2)//background color white
       {
           pView.setBackgroundColor(pBackgroundResIdArray[2]);
           pActivity.getWindow().getDecorView().setBackgroundColor(pBackgroundResIdArray[2]);
       }
       else if(pBackgroundType >= 3 && pBackgroundType <= 16)//background image
       {
           // The image covers pView while the decor is forced to black.
           pView.setBackgroundResource(pBackgroundResIdArray[pBackgroundType]);
           pActivity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
       }
       else if(pBackgroundType == 17)//custom background
       {
           // gBackgroundCustomDrawable is set outside this class's methods; while it is null, the
           // custom type falls back to the color at index 2, which is white in the default array.
           if(gBackgroundCustomDrawable != null){
               pView.setBackground(gBackgroundCustomDrawable);
               pActivity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
           }else{
               pView.setBackgroundColor(pBackgroundResIdArray[2]);
               pActivity.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
           }
       }
       }catch(OutOfMemoryError e){

       }

        // Reached on every call, including the caught out-of-memory case; System.gc only asks the
        // runtime to collect.
        System.gc();
    }
    /**
     * Holds one label per dialog position, not per background type. There are 19 entries:
     * positions 1 and 2 both mean type 1 (black or white tint), position 3 is type 2, and position
     * n from 4 to 18 is type n-1, so position 18 is the custom type 17. Its length also drives the
     * wraparound and the n/19 counter.
     */
    public static int[] gBackgroundTypeStr = {R.string.menu_show_background_black,		//background color black
        R.string.menu_show_background_alpha_black,		//system wallpaper with black alpha layer
        R.string.menu_show_background_alpha_white,		//system wallpaper with white alpha layer
        R.string.menu_show_background_white,			//background color white
                R.string.menu_show_background_012,
                R.string.menu_show_background_013,
                R.string.menu_show_background_014,
                R.string.menu_show_background_015,
                R.string.menu_show_background_001,
                R.string.menu_show_background_002,
                R.string.menu_show_background_003,
                R.string.menu_show_background_004,
                R.string.menu_show_background_005,
                R.string.menu_show_background_006,
                R.string.menu_show_background_007,
                R.string.menu_show_background_009,
                R.string.menu_show_background_010,
                R.string.menu_show_background_011,
                R.string.menu_show_background_021
    };		//background image


    /**
     * Holds default values indexed by background type, 18 entries from 0 to 17: color ints at
     * indices 0 to 2 and drawable ids at indices 3 to 16. Type 3 here lines up with label position
     * 4.
     */
    private static int[] gDefaultBackgroundResIdArr = {Color.BLACK,
                Color.WHITE,
                Color.WHITE,
                R.drawable.lib_bg_mountain_blue,
                R.drawable.lib_bg_mountain_red,
                R.drawable.lib_bg_mountain_yellow,
                R.drawable.lib_bg_seaside,
                R.drawable.lib_bg_001,
                R.drawable.lib_bg_002,
                R.drawable.lib_bg_003,
                R.drawable.lib_bg_004,
                R.drawable.lib_bg_005,
                R.drawable.lib_bg_006,
                R.drawable.lib_bg_007,
                R.drawable.lib_bg_009,
                R.drawable.lib_bg_010,
                R.drawable.lib_bg_011,
                Color.WHITE};

    /**
     * Current position in gBackgroundTypeStr, moved by the arrows; it is reset from the caller's
     * type each time openBackgroundDialog runs.
     */
    public static int gBackgroundTypeTemp = 2;
    /**
     * Background type derived from the current position. Apart from the mark color written into
     * the caller's array, this public field is the only place the choice is kept, because the
     * caller's pBackgroundType is never written back.
     */
    public static int gBackgroundTypeReturnValue = 1;
    /**
     * Drawable shown for type 17; null means the white fallback.
     */
    public static Drawable gBackgroundCustomDrawable = null;

    /**
     * Inverse of the arrow mapping. For example, type 5 gives position 6, and type 1 with mark
     * color 1 gives position 2. Type 1 with any other mark value, or a negative type, falls to the
     * final return and gives position 2. Types above 17 give positions past the end of
     * gBackgroundTypeStr.
     */
    public static int getBackgroundSetupIndex(int pBackgroundType, int pBackgroundAlphaMarkColor){
        if(pBackgroundType == 0)return 0;
        if(pBackgroundType == 1 && pBackgroundAlphaMarkColor == 0)return 1;
        if(pBackgroundType == 1 && pBackgroundAlphaMarkColor == 1)return 2;
        if(pBackgroundType == 2)return 3;
        if(pBackgroundType >= 3){
            return pBackgroundType+1;
        }
        return 2;
    }
    /**
     * pBackgroundAlphaMarkColor and pBackgroundAlpha are one-element arrays, so the listeners can
     * write the tint color and alpha back to the caller. When pSoundEnable is 1, soundPoolMap must
     * map key 1 to a loaded sound. Both method names are looked up as public no-argument methods
     * of the activity's class; null skips the call.
     */
    public static void openBackgroundDialog(final Activity activity, Context context, int pBackgroundType, final int[] pBackgroundAlphaMarkColor, final int[] pBackgroundAlpha, final View pView, final int pSoundEnable, final SoundPool soundPool, final HashMap<Integer, Integer> soundPoolMap, final String runMethodAfterChange, final String runMethodAfterConfirm){
        // Must run before the labels are filled in, since the text and the counter read this
        // static position.
        gBackgroundTypeTemp = getBackgroundSetupIndex(pBackgroundType, pBackgroundAlphaMarkColor[0]);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View vDialogView = inflater.inflate(R.layout.background_setup, null);
        TextView textView = (TextView)vDialogView.findViewById(R.id.background_setup_text);
        textView.setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
        textView = (TextView)vDialogView.findViewById(R.id.background_setup_num);
        // Shows a one-based counter, so position 0 reads 1/19.
        textView.setText((gBackgroundTypeTemp+1)+"/"+gBackgroundTypeStr.length);
        Button buttonPrevious = ((Button)vDialogView.findViewById(R.id.background_setup_previous));
        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Plays at full left and right volume, priority 0, no loop, normal rate. If key 1
                // is absent, get returns null and unboxing it throws.
                if(pSoundEnable ==1)soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
                gBackgroundTypeTemp--;
                // Wraps from the first position to the last, 0 to 18, so the custom entry can be
                // reached backwards.
                if(gBackgroundTypeTemp<0)gBackgroundTypeTemp = gBackgroundTypeStr.length-1;
                TextView textView = (TextView)vDialogView.findViewById(R.id.background_setup_text);
                textView.setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
                textView = (TextView)vDialogView.findViewById(R.id.background_setup_num);
                textView.setText((gBackgroundTypeTemp+1)+"/"+gBackgroundTypeStr.length);
                // Maps position to type: 0 is black, 1 and 2 are the wallpaper with the mark color
                // set to black or white, 3 is white, and anything higher is one less, so position
                // 6 gives type 5.
                if(gBackgroundTypeTemp == 0){
                    gBackgroundTypeReturnValue = 0;
                }else if(gBackgroundTypeTemp == 1){
                    gBackgroundTypeReturnValue = 1;
                    pBackgroundAlphaMarkColor[0] = 0;
                }else if(gBackgroundTypeTemp == 2){
                    gBackgroundTypeReturnValue = 1;
                    pBackgroundAlphaMarkColor[0] = 1;
                }else if(gBackgroundTypeTemp == 3){
                    gBackgroundTypeReturnValue = 2;
                }else{
                    gBackgroundTypeReturnValue = gBackgroundTypeTemp-1;
                }
                // Applies the choice at once with the dialog flag false, so a wallpaper choice
                // reapplies the saved tint from pBackgroundAlpha without opening the slider.
                changeBackgroundType(activity, pView, gBackgroundTypeReturnValue, pBackgroundAlpha, pBackgroundAlphaMarkColor, false, false);
                if(runMethodAfterChange != null){
                    try {
                        // getMethod finds only public methods, including inherited ones. A missing
                        // name, or an exception thrown inside the method, is caught and ignored.
                        activity.getClass().getMethod(runMethodAfterChange).invoke(activity);
                    } catch(Exception e) {

                    }
                }
            }
        });
        Button buttonNext = ((Button)vDialogView.findViewById(R.id.background_setup_next));
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                if(pSoundEnable ==1)soundPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
                gBackgroundTypeTemp++;
                // Wraps past the last position back to 0.
                if(gBackgroundTypeTemp == gBackgroundTypeStr.length)gBackgroundTypeTemp = 0;
                TextView textView = (TextView)vDialogView.findViewById(R.id.background_setup_text);
                textView.setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
                textView = (TextView)vDialogView.findViewById(R.id.background_setup_num);
                textView.setText((gBackgroundTypeTemp+1)+"/"+gBackgroundTypeStr.length);
                // Same position-to-type mapping as the previous arrow; both must stay in step with
                // getBackgroundSetupIndex.
                if(gBackgroundTypeTemp == 0){
                    gBackgroundTypeReturnValue = 0;
                }else if(gBackgroundTypeTemp == 1){
                    gBackgroundTypeReturnValue = 1;
                    pBackgroundAlphaMarkColor[0] = 0;
                }else if(gBackgroundTypeTemp == 2){
                    gBackgroundTypeReturnValue = 1;
                    pBackgroundAlphaMarkColor[0] = 1;
                }else if(gBackgroundTypeTemp == 3){
                    gBackgroundTypeReturnValue = 2;
                }else{
                    gBackgroundTypeReturnValue = gBackgroundTypeTemp-1;
                }
                // Applied and reported exactly as for the previous arrow.
                changeBackgroundType(activity, pView, gBackgroundTypeReturnValue, pBackgroundAlpha, pBackgroundAlphaMarkColor, false, false);
                if(runMethodAfterChange != null){
                    try {
                        activity.getClass().getMethod(runMethodAfterChange).invoke(activity);
                    } catch(Exception e) {

                    }
                }
            }
        });
        vDialogView.findViewById(R.id.background_setup_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                // Tapping the label opens the slider dialog only on the two wallpaper positions.
                // The white-color checkbox is hidden there because the position already fixes the
                // mark color.
                if(gBackgroundTypeTemp == 1 || gBackgroundTypeTemp == 2)openAlphaDialog(activity, pView, pBackgroundAlpha,pBackgroundAlphaMarkColor,true, false);
            }
        });
        vDialogView.findViewById(R.id.background_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pV) {
                try {
                    // Jumps straight to the last position, 18, which maps to type 17.
                    gBackgroundTypeTemp = 18;
                    gBackgroundTypeReturnValue = gBackgroundTypeTemp-1;
                    TextView textView = (TextView)vDialogView.findViewById(R.id.background_setup_text);
                    textView.setText(gBackgroundTypeStr[gBackgroundTypeTemp]);
                    textView = (TextView)vDialogView.findViewById(R.id.background_setup_num);
                    textView.setText((gBackgroundTypeTemp+1)+"/"+gBackgroundTypeStr.length);
                    changeBackgroundType(activity, pView, gBackgroundTypeReturnValue, pBackgroundAlpha, pBackgroundAlphaMarkColor, false, false);
                    // The activity must expose a public no-argument backgroundCustomProcess. Any
                    // exception in this block, including one from the label updates above, is
                    // swallowed by the catch, and backgroundCustomProcess is then skipped.
                    activity.getClass().getMethod("backgroundCustomProcess").invoke(activity);
                } catch(Exception e) {

                }
            }
        });

        // Built with the caller's context rather than the activity, unlike openAlphaDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(vDialogView);
        // The positive button and a cancel both run runMethodAfterConfirm, and neither restores
        // the earlier background, so the last previewed choice stays applied either way.
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if(runMethodAfterConfirm != null){
                    try {
                        activity.getClass().getMethod(runMethodAfterConfirm).invoke(activity);
                    } catch(Exception e) {

                    }
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(runMethodAfterConfirm != null){
                    try {
                        activity.getClass().getMethod(runMethodAfterConfirm).invoke(activity);
                    } catch(Exception e) {

                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setDimAmount(0.05f);//light dim behind the dialog
        alertDialog.show();
    }

    /**
     * With pShowDialog false, it only applies the stored tint and returns. Otherwise it shows a
     * slider that previews each change live and stores the final value in pBackgroundAlpha[0].
     * That value is used as the alpha byte, so values from 0 to 255 map cleanly.
     */
    public static void openAlphaDialog(final Activity activity, final View pView,final int[] pBackgroundAlpha, final int[] pBackgroundAlphaMarkColor, boolean pShowDialog, final boolean pShowWhiteColor){
        if(!pShowDialog){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            // Alpha goes into the top byte by multiplying by 0x01000000, and white adds 0x00FFFFFF
            // for the RGB bytes. For example, alpha 128 gives 0x80000000, half-transparent black,
            // or 0x80FFFFFF for white. The product may be negative as an int, which is still a
            // valid ARGB color.
            int ttColor = pBackgroundAlphaMarkColor[0] == 0?pBackgroundAlpha[0]*0x01000000:pBackgroundAlpha[0]*0x01000000+0x00FFFFFF;

            // pView is cleared so the tinted decor view, drawn over the wallpaper that the flag
            // exposes, shows through.
            pView.setBackgroundColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setBackgroundColor(ttColor);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View vDialogView = inflater.inflate(R.layout.system_wallpaper_alpha, null);

        final LinearLayout llAlpha = (LinearLayout)vDialogView.findViewById(R.id.layoutAlpha);
        final SeekBar seekBar = ((SeekBar)vDialogView.findViewById(R.id.alphaSeekBar));
        final CheckBox box = ((CheckBox)vDialogView.findViewById(R.id.whiteCheck));

        // The checkbox starts from the stored mark color, so any nonzero value shows as checked.
        if(pShowWhiteColor){
            box.setVisibility(View.VISIBLE);
            vDialogView.findViewById(R.id.colorText).setVisibility(View.VISIBLE);

            if(pBackgroundAlphaMarkColor[0] == 0){
                box.setChecked(false);
            }else{
                box.setChecked(true);
            }

            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Writes the mark color straight into the caller's array, so it stays changed
                    // even if the dialog is later cancelled.
                    pBackgroundAlphaMarkColor[0] = isChecked==true?1:0;
                    int ttColor = !isChecked?seekBar.getProgress()*0x01000000:seekBar.getProgress()*0x01000000+0x00FFFFFF;
                    // The preview strip and the window take the new color at once, as a slider
                    // move does.
                    llAlpha.setBackgroundColor(ttColor);
                    pView.setBackgroundColor(Color.TRANSPARENT);
                    activity.getWindow().getDecorView().setBackgroundColor(ttColor);
                }
            });
        }else{
            box.setVisibility(View.INVISIBLE);
            (vDialogView.findViewById(R.id.colorText)).setVisibility(View.INVISIBLE);
        }
        // Uses the stored alpha rather than the slider, because the slider has not been set yet.
        int ttColor = pBackgroundAlphaMarkColor[0] == 0?pBackgroundAlpha[0]*0x01000000:pBackgroundAlpha[0]*0x01000000+0x00FFFFFF;
        llAlpha.setBackgroundColor(ttColor);
        // Set before the listener is attached, so this initial value does not trigger a preview.
        seekBar.setProgress(pBackgroundAlpha[0]);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
            // Uses the current mark color, so toggling the checkbox first changes the color that
            // later slider moves apply.
            int ttColor = pBackgroundAlphaMarkColor[0] == 0?progress*0x01000000:progress*0x01000000+0x00FFFFFF;
            llAlpha.setBackgroundColor(ttColor);
            pView.setBackgroundColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setBackgroundColor(ttColor);
        }
        });

        // Wraps the activity in the Holo Light theme for this dialog only.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light));
        builder.setTitle(activity.getString(R.string.menu_change_background_option_system));
        builder.setView(vDialogView);
        builder.setPositiveButton(activity.getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Only the alpha is saved here; every slider move has already been applied to the
                // window.
                pBackgroundAlpha[0] = seekBar.getProgress();
            }
        });
        // Cancelling also keeps the slider's value rather than the one the dialog opened with.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pBackgroundAlpha[0] = seekBar.getProgress();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setDimAmount(0.05f);//light dim behind the dialog
        alertDialog.show();
    }


}
