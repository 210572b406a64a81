/*
 * Stand-in for the Google Play Games services (leaderboards and achievements), which are not
 * served anywhere this project builds. It keeps everything on the device, in the app's own files
 * (getFilesDir()/playgames): every submitted leaderboard score, and the achievement states.
 * Its leaderboard screen is a plain dialog listing the submitted scores.
 */
package playgames;

import android.app.AlertDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public class PlayGamesStandIn {
    private static final String UNLOCKED = "unlocked";
    private static final String LOCKED = "locked";

    private final File mScoreFile;
    private final File mAchievementFile;

    public PlayGamesStandIn(Context context) {
        File dir = new File(context.getFilesDir(), "playgames");
        dir.mkdirs();
        mScoreFile = new File(dir, "scores.txt");
        mAchievementFile = new File(dir, "achievements.properties");
    }

    /** Records one score on a leaderboard (one line: id, score, time). */
    public void submitScore(String leaderboardId, long score) throws IOException {
        FileWriter writer = new FileWriter(mScoreFile, true);
        try {
            writer.write(leaderboardId + "\t" + score + "\t" + System.currentTimeMillis() + "\n");
        } finally {
            writer.close();
        }
    }

    /** Every score submitted to a leaderboard, oldest first, each as {score, time}. */
    public List<long[]> loadScores(String leaderboardId) throws IOException {
        List<long[]> scores = new ArrayList<long[]>();
        if (!mScoreFile.exists()) return scores;
        BufferedReader reader = new BufferedReader(new FileReader(mScoreFile));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                if (fields.length == 3 && fields[0].equals(leaderboardId))
                    scores.add(new long[]{Long.parseLong(fields[1]), Long.parseLong(fields[2])});
            }
        } finally {
            reader.close();
        }
        return scores;
    }

    /** The player's score on a leaderboard: the last one submitted, or null if none. */
    public Long loadPlayerScore(String leaderboardId) throws IOException {
        List<long[]> scores = loadScores(leaderboardId);
        return scores.isEmpty() ? null : scores.get(scores.size() - 1)[0];
    }

    /** Reveals an achievement, or unlocks it; an unlocked achievement stays unlocked. */
    public void setAchievement(String achievementId, boolean unlocked) throws IOException {
        Properties states = readAchievements();
        if (unlocked || !UNLOCKED.equals(states.getProperty(achievementId)))
            states.setProperty(achievementId, unlocked ? UNLOCKED : LOCKED);
        OutputStream out = new FileOutputStream(mAchievementFile);
        try {
            states.store(out, null);
        } finally {
            out.close();
        }
    }

    /** Every achievement known so far, sorted by id, with true when unlocked. */
    public Map<String, Boolean> loadAchievements() throws IOException {
        Properties states = readAchievements();
        Map<String, Boolean> achievements = new LinkedHashMap<String, Boolean>();
        for (String id : new TreeSet<String>(states.stringPropertyNames()))
            achievements.put(id, UNLOCKED.equals(states.getProperty(id)));
        return achievements;
    }

    /** Shows a leaderboard: its submitted scores, highest first, with their dates. */
    public void showLeaderboard(Context context, String leaderboardId, String title) throws IOException {
        List<long[]> scores = loadScores(leaderboardId);
        Collections.sort(scores, new Comparator<long[]>() {
            public int compare(long[] a, long[] b) {
                return Long.compare(b[0], a[0]);
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        CharSequence[] rows = new CharSequence[scores.size()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = (i + 1) + ".  " + scores.get(i)[0] + "    " + format.format(new Date(scores.get(i)[1]));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(rows, null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private Properties readAchievements() throws IOException {
        Properties states = new Properties();
        if (mAchievementFile.exists()) {
            InputStream in = new FileInputStream(mAchievementFile);
            try {
                states.load(in);
            } finally {
                in.close();
            }
        }
        return states;
    }
}
