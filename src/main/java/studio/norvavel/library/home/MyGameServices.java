package studio.norvavel.library.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playgames.PlayGamesStandIn;

/**
 *  MyGameServices 遊戲服務 (積分榜、成就、遊戲資料備份)
 */
public class MyGameServices {

    /** 備份讀取結果 (每筆: type-"leaderboard"/"archieve", id-積分榜/成就代碼, val-分數/"lock"/"unlock") */
    public static ArrayList<Map<String, String>> gBackupList = new ArrayList<Map<String, String>>();
    /** 成就讀取完成 */
    public static volatile boolean gBackupReadArchieveFinished = true;
    /** 積分榜讀取完成 */
    public static volatile boolean gBackupReadLeaderboardFinished = true;

    /** 遊戲服務連線 (null-未連線) */
    private static PlayGamesStandIn gGamesClient = null;

    /**
     * 連線遊戲服務
     *
     * @param pActivity 目前畫面
     */
    public static void initialGameService(Activity pActivity) {
        gGamesClient = new PlayGamesStandIn(pActivity.getApplicationContext());
    }

    /**
     * 中斷遊戲服務連線
     */
    public static void disconnect() {
        gGamesClient = null;
    }

    /**
     * 登入畫面返回 (成功時) 後完成連線
     *
     * @param pContext 視窗主題
     * @param pData    返回資料
     */
    public static void processOnActivityResult(Context pContext, Intent pData) {
        getGamesClient(pContext);
    }

    /**
     * 上傳分數並顯示積分榜
     *
     * @param pActivity      目前畫面
     * @param pContext       視窗主題
     * @param pLeaderboardId 積分榜代碼
     * @param pShareName     積分榜標題
     * @param pScore         分數
     */
    public static void SubmitScoreAndShowLeaderboard(Activity pActivity, Context pContext, String pLeaderboardId, String pShareName, int pScore) {
        PlayGamesStandIn client = getGamesClient(pActivity);
        try {
            client.submitScore(pLeaderboardId, pScore);
            client.showLeaderboard(pContext, pLeaderboardId, pShareName);
        } catch (IOException e) {
            Toast.makeText(pContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 加入一筆備份資料
     *
     * @param pList 備份資料
     * @param pType 類型 ("leaderboard"-積分榜, "archieve"-成就)
     * @param pId   積分榜/成就代碼
     * @param pVal  分數或成就狀態 ("lock"/"unlock")
     */
    public static void addBackupInfo(ArrayList<Map<String, String>> pList, String pType, String pId, String pVal) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("type", pType);
        info.put("id", pId);
        info.put("val", pVal);
        pList.add(info);
    }

    /**
     * 備份遊戲資料: 分數上傳至積分榜, 成就狀態存入成就
     *
     * @param pActivity 目前畫面
     * @param pContext  視窗主題
     * @param pList     備份資料 (addBackupInfo)
     */
    public static void backupGameInfoSave(Activity pActivity, Context pContext, ArrayList<Map<String, String>> pList) {
        PlayGamesStandIn client = getGamesClient(pActivity);
        try {
            for (Map<String, String> info : pList) {
                if (info.get("type").equals("leaderboard"))
                    client.submitScore(info.get("id"), Long.parseLong(info.get("val")));
                else
                    client.setAchievement(info.get("id"), info.get("val").equals("unlock"));
            }
            Toast.makeText(pContext, R.string.message_play_services_saved, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(pContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 讀取備份遊戲資料至 gBackupList; 讀取結束 (含無資料或失敗) 時設定兩個完成旗標
     *
     * @param pActivity       目前畫面
     * @param pContext        視窗主題
     * @param pLeaderboardIds 要讀取的積分榜代碼
     */
    public static void backupGameInfoRead(Activity pActivity, Context pContext, List<String> pLeaderboardIds) {
        gBackupReadArchieveFinished = false;
        gBackupReadLeaderboardFinished = false;
        ArrayList<Map<String, String>> backupList = new ArrayList<Map<String, String>>();
        PlayGamesStandIn client = getGamesClient(pActivity);

        // 積分榜: 玩家目前分數
        try {
            for (String id : pLeaderboardIds) {
                Long score = client.loadPlayerScore(id);
                if (score != null) addBackupInfo(backupList, "leaderboard", id, score + "");
            }
        } catch (IOException e) {
        }
        gBackupList = backupList;
        gBackupReadLeaderboardFinished = true;

        // 成就: 已記錄的成就狀態
        try {
            for (Map.Entry<String, Boolean> achievement : client.loadAchievements().entrySet())
                addBackupInfo(backupList, "archieve", achievement.getKey(), achievement.getValue() ? "unlock" : "lock");
        } catch (IOException e) {
        }
        gBackupReadArchieveFinished = true;
    }

    // 取得遊戲服務連線 (未連線時重新連線)
    private static PlayGamesStandIn getGamesClient(Context pContext) {
        if (gGamesClient == null) gGamesClient = new PlayGamesStandIn(pContext.getApplicationContext());
        return gGamesClient;
    }
}
