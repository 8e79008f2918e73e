// Part of the plain stand-in for the game's server: the one player's balances, progress and timers it keeps.
package gameserver;

import java.util.HashMap;
import java.util.Map;

/** Asset types as the app names them: 2 diamonds, 4 lives, 5 game coins. */
final class GameState {

    static final int DIAMOND = 2;
    static final int VITALITY = 4;
    static final int GAME_COIN = 5;

    final Map<Integer, Long> money = new HashMap<>();
    /** level -> best score. */
    final Map<Integer, Long> levelScores = new HashMap<>();
    /** Levels on the map. */
    int levelCount = 60;
    /** Epoch ms when the chest can be opened again. */
    long chestOpenAt;
    static final long CHEST_INTERVAL_MS = 4 * 60 * 60 * 1000L;
    static final int CHEST_COINS = 50;
    /** Coins a paid open (while the countdown runs) costs. */
    static final int CHEST_DEDUCT_COINS = 100;
    /** Paid opens a day (UTC) before the server answers 511. */
    static final int CHEST_PAID_OPENS_A_DAY = 3;
    long chestPaidDay;
    int chestPaidOpens;
    /** Epoch day (local to the client) of the last daily reward, -1 never. */
    long lastDailyDay = -1;
    /** 1..7 reward streak day. */
    int dailyDay;
    /** Epoch ms until which lives are free (unlimited), 0 none. */
    long freeTimeUntil;
    /** Config sections the config pull answers: name -> JSON object. */
    final Map<String, String> configSections = new HashMap<>();
    /** hashCode of the last client info the app uploaded, 0 none. */
    int clientInfoHash;
    /** Auth tokens given out, by token. */
    final Map<String, String> authTokens = new HashMap<>();
    static final int AUTH_TOKEN_SECONDS = 3600;
    /** Latest app version (property gameserver.latestVersion, default the app's own 1) and what's new in it. */
    int latestVersionCode = Integer.getInteger("gameserver.latestVersion", 1);
    String versionRemark = "Smoother levels and fixes.";
    int versionUpdateType = 1;
    /** gameId -> players of a running PK game. */
    final Map<Long, PkGame> pkGames = new HashMap<>();

    /** uid -> {games played, games won}. */
    final Map<Integer, int[]> matchStats = new HashMap<>();
    static final String[] RIVAL_NAMES = {"Mia", "Leo", "Ava", "Noah", "Zoe", "Ravi", "Lina", "Omar"};

    /** The one player whose balances this state keeps: the player of the first link. */
    int playerUid;
    /** Uids given to links that logged in with none. */
    int nextGuestUid = 100001;

    int playerUid() {
        return playerUid;
    }

    /** Players waiting for a rival, oldest first. */
    final java.util.List<MatchEntry> matchQueue = new java.util.ArrayList<>();
    /** How long a lone player waits before a stand-in rival is found. */
    static long rivalWaitMs = 3000;
    /** Uids given to stand-in rivals. */
    int nextRivalUid = 900001;

    /** One queued match request. */
    static final class MatchEntry {
        final GameServer.Conn conn;
        final int uid;
        final int seqId;
        final int bet;
        final int gameType;
        final int playerNum;

        MatchEntry(GameServer.Conn conn, int uid, int seqId, int bet, int gameType, int playerNum) {
            this.conn = conn;
            this.uid = uid;
            this.seqId = seqId;
            this.bet = bet;
            this.gameType = gameType;
            this.playerNum = playerNum;
        }
    }

    static final class PkGame {
        final long gameId;
        final long roomId;
        final int[] players;
        /** The coins each player put in. */
        int bet;
        /** The players of this game who are on a link (stand-in rivals are not). */
        final java.util.List<Integer> linked = new java.util.ArrayList<>();
        int status = 1;
        final long startedAt = System.currentTimeMillis();
        /** uid -> final score its board reported. */
        final java.util.Map<Integer, Integer> scores = new java.util.HashMap<>();

        PkGame(long gameId, long roomId, int[] players) {
            this.gameId = gameId;
            this.roomId = roomId;
            this.players = players;
        }
    }

    GameState() {
        money.put(GAME_COIN, 1000L);
        money.put(DIAMOND, 20L);
        money.put(VITALITY, 5L);
        // most lives; property gameserver.maxLives
        configSections.put("crush_strength", "{\"max_strength\":" + Integer.getInteger("gameserver.maxLives", 10) + "}");
        // the web pages given the JS bridge; property gameserver.webWhiteList (domains, comma-separated)
        String domains = System.getProperty("gameserver.webWhiteList",
                "alpha.example,beta.example,gamma.example,delta.example,epsilon.example");
        configSections.put("webview_sdk", "{\"enable\":1,\"domain_white_list\":[\""
                + String.join("\",\"", domains.split(",")) + "\"]}");
    }

    long balance(int vmType) {
        Long v = money.get(vmType);
        return v == null ? 0 : v;
    }

    void add(int vmType, long delta) {
        money.put(vmType, Math.max(0, balance(vmType) + delta));
    }
}
