/*
 * Moves picture files from the app's default storage folder into database blobs through
 * dbPreferenceAdapter. LoadFilesToBlobAndSave walks the stored custom picture rows and either
 * stores each one's decoded bitmap or deletes the row when its file is missing or can't be
 * decoded. It then inserts up to three computer player images under fixed negative ids. One
 * adapter is opened for the whole pass and closed at the end.
 */
package studio.norvavel.iPokerBigTwo.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import studio.norvavel.iPokerBigTwo.free.dbPreferenceAdapter;
import studio.norvavel.library.file.FileInfo;

public class FilesToDB {
    private Context gContext;
    private String gDefaultPath;
    private String gPreferenceDB;
    private int gVersion;

    public FilesToDB(Context context, String preferenceDB, int version){
        gContext=context;
        gPreferenceDB = preferenceDB;
        gVersion = version;

        gDefaultPath=FileInfo.getDefaultPath("iCan");
    }

    /**
     * Rows are visited from the highest pic_seq down, and only rows that already exist in
     * preferenceSetupCustomPic are considered.
     */
    public void LoadFilesToBlobAndSave(){

        //photo -> blob
        dbPreferenceAdapter dbHelper = new dbPreferenceAdapter(gContext, gPreferenceDB, null, gVersion);
        int pic_seq;
        Bitmap bitmap;
        File file;

        // custom picture
        Cursor cursor = dbHelper.select("select pic_seq  from preferenceSetupCustomPic order by pic_seq desc");
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            if (cursor != null) {
                do {
                    pic_seq=cursor.getInt(cursor.getColumnIndexOrThrow("pic_seq"));
                    file = new File(gDefaultPath,GameRule.photoCutPrefix+pic_seq+".jpg");
                    if(!file.exists()){
                        // A row whose file is gone is removed rather than kept without image data.
                        dbHelper.deleteCutomPic("pic_seq = "+pic_seq);
                    }else {
                        try{
                            bitmap = BitmapFactory.decodeFile(gDefaultPath+"/"+GameRule.photoCutPrefix+pic_seq+".jpg");
                        }catch (Exception e){
                            bitmap=null;
                        }
                        // decodeFile returns null for data it can't decode, and any thrown
                        // exception is also turned into null, so both cases delete the row.
                        if(bitmap==null){
                            dbHelper.deleteCutomPic("pic_seq = "+pic_seq);
                        }else {
                            dbHelper.updateCutomPic("pic_seq = "+pic_seq, bitmap, null);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        //computer - 1
        file = new File(gDefaultPath+"/"+GameRule.photoCutPrefix+"Player"+"0"+".jpg");
        // For example, file Player0 is decoded through player number 1 and stored under id -11,
        // and Player2 goes to -13.
        if(file.exists()){
            bitmap=getComputerPlayerCustomImage(1);
            if(bitmap!=null) {
                dbHelper.insertCutomPic(-11, bitmap);
            }
        }

        //computer - 2
        file = new File(gDefaultPath+"/"+GameRule.photoCutPrefix+"Player"+"1"+".jpg");
        if(file.exists()){
            bitmap=getComputerPlayerCustomImage(2);
            if(bitmap!=null) {
                dbHelper.insertCutomPic(-12, bitmap);
            }
        }

        //computer - 3
        file = new File(gDefaultPath+"/"+GameRule.photoCutPrefix+"Player"+"2"+".jpg");
        if(file.exists()){
            bitmap=getComputerPlayerCustomImage(3);
            if(bitmap!=null) {
                dbHelper.insertCutomPic(-13, bitmap);
            }
        }

        dbHelper.close();
    }

    /**
     * Takes a player number that starts at one and subtracts one for the file name, so playerIdx 3
     * reads the Player2 file; it returns null if decoding fails.
     */
    private Bitmap getComputerPlayerCustomImage(int playerIdx){
        Bitmap playerBitmap=null;
        try{
            playerBitmap = BitmapFactory.decodeFile(gDefaultPath+"/"+GameRule.photoCutPrefix+"Player"+(playerIdx-1)+".jpg");
        }catch (Exception e){}

        return playerBitmap;
    }
}
