// Part of the plain stand-in for the game's server: one answer per request uri, computed from the request and GameState.
package gameserver;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.UUID;

import sg.bigo.game.assets.vitality.FreeTimeInfoReq;
import sg.bigo.game.chest.protocol.NextOpenTimeReq;
import sg.bigo.game.chest.protocol.NextOpenTimeRes;
import sg.bigo.game.chest.protocol.TreasureBoxReq;
import sg.bigo.game.chest.protocol.TreasureBoxRes;
import sg.bigo.game.collocation.config.PullAppConfig;
import sg.bigo.game.collocation.config.PullAppConfigRes;
import sg.bigo.game.crushpass.CrushPassItem;
import sg.bigo.game.crushpass.CrushPassReportReq;
import sg.bigo.game.crushpass.CrushPassReportRes;
import sg.bigo.game.game.pass.map.proto.GetLevelScoreReq;
import sg.bigo.game.game.pass.map.proto.GetLevelScoreRes;
import sg.bigo.game.game.pass.map.proto.GetStartInfoReq;
import sg.bigo.game.game.pass.map.proto.GetStartInfoRes;
import sg.bigo.game.game.pass.map.proto.PassLevelMapItem;
import sg.bigo.game.game.pass.map.proto.PassLevelMapReq;
import sg.bigo.game.game.pass.map.proto.PassLevelMapRes;
import sg.bigo.game.game.pass.map.proto.RankingInfo;
import sg.bigo.game.game.pk.match.proto.CancelMatchParams;
import sg.bigo.game.game.pk.match.proto.CancelMatchResponse;
import sg.bigo.game.game.pk.match.proto.MatchInfo;
import sg.bigo.game.game.pk.match.proto.MatchListParams;
import sg.bigo.game.game.pk.match.proto.MatchListResponse;
import sg.bigo.game.game.pk.match.proto.PkNameGroup;
import sg.bigo.game.game.pk.match.proto.PkNameReq;
import sg.bigo.game.game.pk.match.proto.PkNameRes;
import sg.bigo.game.game.pk.match.proto.StartMatchParams;
import sg.bigo.game.game.pk.match.proto.StartMatchResponse;
import sg.bigo.game.game.pk.match.protocol.PUserGameMatchNotify;
import sg.bigo.game.game.proto.CrushPkPlayerRes;
import sg.bigo.game.game.proto.PassCtrlReq;
import sg.bigo.game.game.proto.PassCtrlRes;
import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.game.proto.PkExitReq;
import sg.bigo.game.game.proto.PkExitRes;
import sg.bigo.game.game.proto.PkInfoReq;
import sg.bigo.game.game.proto.PkInfoRes;
import sg.bigo.game.venus.PkScoreReport;
import sg.bigo.game.game.proto.levelguide.GetCrushLevelGuideReq;
import sg.bigo.game.stat.userinfo.proto.ClientInfoReq;
import sg.bigo.game.stat.userinfo.proto.ClientInfoRes;
import sg.bigo.game.wallet.protocol.asset.DailyLoginAck;
import sg.bigo.game.wallet.protocol.asset.DailyLoginReq;
import sg.bigo.game.wallet.protocol.asset.GetOtherMoneyAck;
import sg.bigo.game.wallet.protocol.asset.GetOtherMoneyReq;
import sg.bigo.game.wallet.protocol.asset.GetUserMoneyAck;
import sg.bigo.game.wallet.protocol.asset.GetUserMoneyReq;
import sg.bigo.game.wallet.protocol.exchange.ExchangeInfo;
import sg.bigo.game.wallet.protocol.exchange.ExchangeReq;
import sg.bigo.game.wallet.protocol.exchange.ExchangeRes;
import sg.bigo.game.wallet.protocol.exchange.GetExchangeInfoReq;
import sg.bigo.game.wallet.protocol.exchange.GetExchangeInfoRes;
import sg.bigo.game.wallet.protocol.push.VitalityPush;
import sg.bigo.game.web.protocol.GetAuthTokenReq;
import sg.bigo.game.web.protocol.GetAuthTokenRes;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

import static gameserver.GameServer.read;

/** Runs under the state's lock, one request at a time. */
final class GameHandlers {

    private static final String TAG = "GameServer";
    private static final int OK = 200;
    private static final int NOT_YET = 400;
    private static final int NOT_FOUND = 404;
    /** Chest and exchange: the balance can't pay. */
    private static final int LACK_BALANCE = 501;
    /** Chest: a free open asked for while the countdown runs. */
    private static final int FREE_OPEN_NOT = 502;
    /** Paid chest opens of the day used up. */
    private static final int COIN_CEILING = 511;

    static final int URI_VERSION_REMARK_REQ = 827165;
    static final int URI_VERSION_REMARK_RES = 827421;
    static final int URI_USER_MONEY_REQ = 51692;
    static final int URI_OTHER_MONEY_REQ = 53228;
    static final int URI_DAILY_LOGIN_REQ = 25989;
    static final int URI_FREE_TIME_REQ = 32426;
    static final int URI_FREE_TIME_RES = 32682;
    static final int URI_NEXT_OPEN_TIME_REQ = 681757;
    static final int URI_TREASURE_BOX_REQ = 681245;
    static final int URI_PASS_LEVEL_MAP_REQ = 36266;
    static final int URI_LEVEL_SCORE_REQ = 48810;
    static final int URI_START_INFO_REQ = 49322;
    static final int URI_PASS_CTRL_REQ = 33962;
    static final int URI_LEVEL_GUIDE_REQ = 51626;
    static final int URI_LEVEL_GUIDE_RES = 51370;
    static final int URI_CRUSH_PASS_REPORT_REQ = 53930;
    static final int URI_PK_CTRL_ACK = 35242;
    static final int URI_PK_INFO_REQ = 37290;
    static final int URI_PK_EXIT_REQ = 36778;
    static final int URI_GAME_PING = 48554;
    static final int URI_AUTH_TOKEN_REQ = 527389;
    static final int URI_PULL_APP_CONFIG = 245643;
    static final int URI_CLIENT_INFO_REQ = 0x753C8;
    static final int ALREADY_IN_GAME = 505;
    static final int NOT_ENOUGH_MONEY = 506;
    static final int MATCH_TIMEOUT = 508;
    /** PkCtrlNotify opTypes: a game starts; it ends; the rival left and the game ends. */
    static final int PK_START = 1;
    static final int PK_END = 2;
    /** Moves on a PK board. */
    static final int PK_MOVES = 10;
    static final int PK_RIVAL_EXIT = 4;

    private final GameServer server;
    private final GameState st;
    final UserHandlers users;

    GameHandlers(GameServer server) {
        this.server = server;
        this.st = server.state;
        this.users = new UserHandlers(st);
    }

    void handle(GameServer.Conn c, int uri, ByteBuffer body) {
        try {
            switch (uri) {
                case URI_VERSION_REMARK_REQ: versionRemark(c, body); break;
                case URI_USER_MONEY_REQ: userMoney(c, body); break;
                case URI_OTHER_MONEY_REQ: otherMoney(c, body); break;
                case URI_DAILY_LOGIN_REQ: dailyLogin(c, body); break;
                case URI_FREE_TIME_REQ: freeTime(c, body); break;
                case URI_NEXT_OPEN_TIME_REQ: nextOpenTime(c, body); break;
                case URI_TREASURE_BOX_REQ: treasureBox(c, body); break;
                case GetExchangeInfoReq.URI: exchangeInfo(c, body); break;
                case ExchangeReq.URI: exchange(c, body); break;
                case URI_PASS_LEVEL_MAP_REQ: levelMap(c, body); break;
                case URI_LEVEL_SCORE_REQ: levelScore(c, body); break;
                case URI_START_INFO_REQ: startInfo(c, body); break;
                case URI_PASS_CTRL_REQ: passCtrl(c, body); break;
                case URI_LEVEL_GUIDE_REQ: levelGuide(c, body); break;
                case URI_CRUSH_PASS_REPORT_REQ: crushPassReport(c, body); break;
                case URI_PK_INFO_REQ: pkInfo(c, body); break;
                case URI_PK_EXIT_REQ: pkExit(c, body); break;
                case URI_AUTH_TOKEN_REQ: authToken(c, body); break;
                case URI_PULL_APP_CONFIG: appConfig(c, body); break;
                case URI_CLIENT_INFO_REQ: clientInfo(c, body); break;
                case StartMatchParams.URI: startMatch(c, body); break;
                case CancelMatchParams.URI: cancelMatch(c, body); break;
                case MatchListParams.URI: matchList(c, body); break;
                case PkNameReq.URI: pkNames(c, body); break;
                case PkScoreReport.URI: pkScore(c, body); break;
                case URI_PK_CTRL_ACK:
                case URI_GAME_PING:
                    break; // acks and keep-alives need no answer
                default:
                    if (!users.handle(c, uri, body)) {
                        Log.d(TAG, "no answer for uri " + uri);
                    }
            }
        } catch (InvalidProtocolData | RuntimeException e) {
            Log.w(TAG, "bad request uri " + uri, e);
        }
    }

    // ---- start path

    /** Layout read by GetVersionRemarkRes: seqId, versionType, updateVersion, remark, resCode, resMsg. */
    private void versionRemark(GameServer.Conn c, ByteBuffer in) {
        int seq = in.getInt();
        in.getInt(); // appId
        int curVersion = in.getInt();
        ProtoEncoder.unMarshallShortString(in); // language: one remark for all
        boolean newer = st.latestVersionCode > curVersion;
        c.send(URI_VERSION_REMARK_RES, new Body()
                .i(seq)
                .i(newer ? st.versionUpdateType : 0)
                .i(newer ? st.latestVersionCode : curVersion)
                .s(newer ? st.versionRemark : "")
                .i(OK)
                .s(""));
    }

    private void userMoney(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetUserMoneyReq req = read(new GetUserMoneyReq(), in);
        GetUserMoneyAck ack = new GetUserMoneyAck();
        ack.seqId = req.seqId;
        ack.errCode = OK;
        ack.balance = st.balance(req.vmType);
        c.send(ack);
    }

    private void otherMoney(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetOtherMoneyReq req = read(new GetOtherMoneyReq(), in);
        GetOtherMoneyAck ack = new GetOtherMoneyAck();
        ack.seqId = req.seqId;
        ack.errCode = OK;
        // Only one player lives here; anyone else shows the starting balance.
        ack.balance = new GameState().balance(req.vmType);
        c.send(ack);
    }

    /** Lives are free while freeTimeUntil is ahead: status 1 and the seconds left. */
    private void freeTime(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        FreeTimeInfoReq req = read(new FreeTimeInfoReq(), in);
        long left = (st.freeTimeUntil - System.currentTimeMillis()) / 1000;
        c.send(URI_FREE_TIME_RES, new Body()
                .i(req.getSeqId())
                .i(req.getUid())
                .i(left > 0 ? 1 : 0)
                .i(left > 0 ? (int) left : 0));
    }

    private void authToken(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetAuthTokenReq req = read(new GetAuthTokenReq(), in);
        String token = UUID.randomUUID().toString().replace("-", "");
        st.authTokens.put(token, req.data == null ? "" : req.data);
        GetAuthTokenRes res = new GetAuthTokenRes();
        res.appId = req.appId;
        res.seqId = req.seqId;
        res.authToken = token;
        res.duration = GameState.AUTH_TOKEN_SECONDS;
        res.resCode = OK;
        c.send(res);
    }

    /** Answers a JSON object with every config section the state holds (item ids name no section here). */
    private void appConfig(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PullAppConfig req = read(new PullAppConfig(), in);
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : st.configSections.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(e.getKey()).append("\":").append(e.getValue());
        }
        json.append('}');
        PullAppConfigRes res = new PullAppConfigRes();
        res.appId = req.appId;
        res.seqId = req.seqId;
        res.resCode = OK;
        res.configContent = json.toString();
        c.send(res);
    }

    private void clientInfo(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        ClientInfoReq req = read(new ClientInfoReq(), in);
        st.clientInfoHash = req.hashCode();
        ClientInfoRes res = new ClientInfoRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        c.send(res);
    }

    // ---- rewards and chest

    /** One reward a local day; the streak grows by one a day up to 7 and starts over after a missed day. */
    private void dailyLogin(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        DailyLoginReq req = read(new DailyLoginReq(), in);
        long nowSec = System.currentTimeMillis() / 1000;
        long localDay = Math.floorDiv(nowSec + req.clientUTCDiff, 86400L);
        DailyLoginAck ack = new DailyLoginAck();
        ack.seqId = req.seqId;
        ack.timestamp = nowSec;
        ack.nextDayTimestamp = (localDay + 1) * 86400L - req.clientUTCDiff;
        if (localDay == st.lastDailyDay) {
            ack.resCode = NOT_YET;
        } else {
            st.dailyDay = localDay == st.lastDailyDay + 1 && st.dailyDay < 7 ? st.dailyDay + 1 : 1;
            st.lastDailyDay = localDay;
            int coins = 50 * st.dailyDay;
            st.add(GameState.GAME_COIN, coins);
            st.add(GameState.VITALITY, 1);
            ack.mType2Count.put(GameState.GAME_COIN, coins);
            ack.mType2Count.put(GameState.VITALITY, 1);
            ack.vmCount = ack.mType2Count.size();
            ack.resCode = OK;
        }
        c.send(ack);
        if (ack.resCode == OK) {
            pushBalance(c, GameState.GAME_COIN);
        }
    }

    /** Tells the player's link the new balance of one asset type, as the wallet push does. */
    private void pushBalance(GameServer.Conn c, int assetType) {
        VitalityPush push = new VitalityPush();
        push.assetType = assetType;
        push.amount = st.balance(assetType);
        c.send(push);
    }

    private int chestSecondsLeft() {
        return (int) Math.max(0, (st.chestOpenAt - System.currentTimeMillis() + 999) / 1000);
    }

    private void nextOpenTime(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        NextOpenTimeReq req = read(new NextOpenTimeReq(), in);
        NextOpenTimeRes res = new NextOpenTimeRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        res.nextOpenTime = chestSecondsLeft();
        res.info.put("deductGold", String.valueOf(GameState.CHEST_DEDUCT_COINS));
        c.send(res);
    }

    private void treasureBox(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        TreasureBoxReq req = read(new TreasureBoxReq(), in);
        TreasureBoxRes res = new TreasureBoxRes();
        res.seqId = req.seqId;
        int left = chestSecondsLeft();
        res.info.put("deductGold", String.valueOf(GameState.CHEST_DEDUCT_COINS));
        if (req.tbType == 2) {
            // paid open: costs coins, leaves the countdown as it is
            long day = System.currentTimeMillis() / 86400000L;
            if (st.chestPaidDay != day) {
                st.chestPaidDay = day;
                st.chestPaidOpens = 0;
            }
            if (st.balance(GameState.GAME_COIN) < GameState.CHEST_DEDUCT_COINS) {
                res.resCode = LACK_BALANCE;
            } else if (st.chestPaidOpens >= GameState.CHEST_PAID_OPENS_A_DAY) {
                res.resCode = COIN_CEILING;
            } else {
                st.chestPaidOpens++;
                st.add(GameState.GAME_COIN, GameState.CHEST_COINS - GameState.CHEST_DEDUCT_COINS);
                res.resCode = OK;
                res.info.put("gold", String.valueOf(GameState.CHEST_COINS));
            }
            res.nextOpenTime = left;
        } else if (left > 0) {
            res.resCode = FREE_OPEN_NOT;
            res.nextOpenTime = left;
        } else {
            st.add(GameState.GAME_COIN, GameState.CHEST_COINS);
            st.chestOpenAt = System.currentTimeMillis() + GameState.CHEST_INTERVAL_MS;
            res.resCode = OK;
            res.nextOpenTime = chestSecondsLeft();
            res.info.put("gold", String.valueOf(GameState.CHEST_COINS));
        }
        c.send(res);
        if (res.resCode == OK) {
            pushBalance(c, GameState.GAME_COIN);
        }
    }

    // ---- shop

    /** The diamond offers of one asset type: {id, amount, price in diamonds}. */
    private static int[][] offers(int assetType) {
        if (assetType == GameState.GAME_COIN) {
            return new int[][]{{1, 500, 10}, {2, 1200, 20}, {3, 3000, 45}};
        }
        if (assetType == GameState.VITALITY) {
            return new int[][]{{11, 1, 2}, {12, 5, 8}};
        }
        return new int[0][];
    }

    private void exchangeInfo(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetExchangeInfoReq req = read(new GetExchangeInfoReq(), in);
        GetExchangeInfoRes res = new GetExchangeInfoRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        for (int[] o : offers(req.assetType)) {
            ExchangeInfo info = new ExchangeInfo();
            info.id = o[0];
            info.amount = o[1];
            info.price = o[2];
            res.infos.add(info);
        }
        c.send(res);
    }

    /** Pays the offer's price in diamonds and adds its coins or lives. */
    private void exchange(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        ExchangeReq req = read(new ExchangeReq(), in);
        ExchangeRes res = new ExchangeRes();
        res.seqId = req.seqId;
        res.resCode = NOT_FOUND;
        for (int type : new int[]{GameState.GAME_COIN, GameState.VITALITY}) {
            for (int[] o : offers(type)) {
                if (o[0] != req.id) {
                    continue;
                }
                if (st.balance(GameState.DIAMOND) < o[2]) {
                    res.resCode = LACK_BALANCE;
                } else {
                    st.add(GameState.DIAMOND, -o[2]);
                    st.add(type, o[1]);
                    res.resCode = OK;
                }
            }
        }
        c.send(res);
        if (res.resCode == OK) {
            pushBalance(c, GameState.DIAMOND);
            pushBalance(c, GameState.GAME_COIN);
        }
    }

    // ---- levels

    private void levelMap(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PassLevelMapReq req = read(new PassLevelMapReq(), in);
        PassLevelMapRes res = new PassLevelMapRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        int end = Math.min(st.levelCount, req.index + Math.max(0, req.pageSize));
        for (int i = Math.max(0, req.index); i < end; i++) {
            PassLevelMapItem item = new PassLevelMapItem();
            item.index = i;
            item.mapUrlAndParams = "{\"mId\":" + i + ",\"mUrl\":\"\"}";
            item.extraInfo.put("starscorelv1", String.valueOf(1000 * (i + 1)));
            item.extraInfo.put("starscorelv2", String.valueOf(2000 * (i + 1)));
            item.extraInfo.put("starscorelv3", String.valueOf(3000 * (i + 1)));
            res.mapItems.add(item);
        }
        c.send(res);
    }

    private void levelScore(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetLevelScoreReq req = read(new GetLevelScoreReq(), in);
        GetLevelScoreRes res = new GetLevelScoreRes();
        res.seqId = req.seqId;
        res.appId = req.appId;
        res.resCode = OK;
        res.levelScoreMap.putAll(st.levelScores);
        c.send(res);
    }

    private void startInfo(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetStartInfoReq req = read(new GetStartInfoReq(), in);
        GetStartInfoRes res = new GetStartInfoRes();
        res.seqId = req.seqId;
        res.appId = req.appId;
        res.level = req.level;
        Long best = st.levelScores.get(req.level);
        res.resCode = OK;
        res.maxScore = best == null ? 0 : best;
        res.myRanking = best == null ? 0 : 1;
        res.task = "";
        if (best != null) {
            RankingInfo me = new RankingInfo();
            me.score = best;
            me.ranking = 1;
            res.rankInfo.add(me);
        }
        c.send(res);
    }

    /** opType 1 starts a level (a life is spent), any other ends it with score and pass. */
    private void passCtrl(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PassCtrlReq req = read(new PassCtrlReq(), in);
        PassCtrlRes res = new PassCtrlRes();
        res.seqId = req.seqId;
        res.level = req.level;
        res.mapUrl = "";
        if (req.opType == 1) {
            if (st.balance(GameState.VITALITY) <= 0 && st.freeTimeUntil <= System.currentTimeMillis()) {
                res.resCode = NOT_YET;
            } else {
                if (st.freeTimeUntil <= System.currentTimeMillis()) {
                    st.add(GameState.VITALITY, -1);
                }
                res.resCode = OK;
                res.gameId = System.currentTimeMillis();
                res.seed = (int) (res.gameId ^ req.level);
            }
        } else {
            res.resCode = OK;
            res.gameId = req.gameId;
            res.pass = req.pass;
            res.score = req.score;
            if (req.pass != 0) {
                st.levelScores.merge(req.level, (long) req.score, Math::max);
                st.add(GameState.VITALITY, 1);
                st.add(GameState.GAME_COIN, 10);
                res.rewardHp = 1;
                res.rewardCoin = 10;
            }
            Long best = st.levelScores.get(req.level);
            res.maxScore = best == null ? 0 : (int) (long) best;
            res.selfRank = best == null ? 0 : 1;
        }
        c.send(res);
    }

    /** Layout read by GetCrushLevelGuideRes: seqId, resCode, count of guides, then each guide. */
    private void levelGuide(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetCrushLevelGuideReq req = read(new GetCrushLevelGuideReq(), in);
        // One page: the play guide of level guide 1 (id, title, index image and text, guidance
        // image and text, image type, no extra info).
        Body res = new Body().i(req.seqId).i(OK);
        if (req.index > 0) {
            c.send(URI_LEVEL_GUIDE_RES, res.i(0));
            return;
        }
        c.send(URI_LEVEL_GUIDE_RES, res.i(1).i(1).s("How to play").s("")
                .s("{\"EN\": \"Swap two pieces next to each other to line up three or more of a kind.\"}").s("")
                .s("{\"EN\": \"Reach the target score before your moves run out.\"}").i(0).i(0));
    }

    /** Offline plays: passed levels raise the best score; every play spends its lives. */
    private void crushPassReport(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        CrushPassReportReq req = read(new CrushPassReportReq(), in);
        if (req.freeTimeStart > 0) {
            // the hour of unlimited lives the app started on its own (first adventure level)
            st.freeTimeUntil = Math.max(st.freeTimeUntil, req.freeTimeStart + 3600 * 1000L);
        }
        for (CrushPassItem item : req.crushPassItems) {
            if (item.isPass()) {
                st.levelScores.merge(item.level, item.score, Math::max);
            }
            st.add(GameState.VITALITY, -item.vitality);
        }
        CrushPassReportRes res = new CrushPassReportRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        c.send(res);
    }

    // ---- PK

    private void pkInfo(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PkInfoReq req = read(new PkInfoReq(), in);
        GameState.PkGame game = st.pkGames.get(req.gameId);
        PkInfoRes res = new PkInfoRes();
        res.seqId = req.seqId;
        res.gameId = req.gameId;
        if (game == null) {
            res.resCode = NOT_FOUND;
        } else {
            res.resCode = OK;
            res.status = game.status;
            res.lastTime = (int) ((System.currentTimeMillis() - game.startedAt) / 1000);
        }
        c.send(res);
    }

    /**
     * The leaver loses the bet; every other player of the game is told the rival left (opType 4)
     * with the results: the players who stay share the pot.
     */
    private void pkExit(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PkExitReq req = read(new PkExitReq(), in);
        GameState.PkGame game = st.pkGames.remove(req.gameId);
        PkExitRes res = new PkExitRes();
        res.seqId = req.seqId;
        res.gameId = req.gameId;
        res.roomId = req.roomId;
        res.resCode = game == null ? NOT_FOUND : OK;
        c.send(res);
        if (game != null) {
            int stayers = game.players.length - 1;
            int share = stayers > 0 ? game.bet * game.players.length / stayers : 0;
            List<CrushPkPlayerRes> results = new ArrayList<>();
            for (int p : game.players) {
                boolean stays = p != c.uid;
                results.add(result(p, stays, stays ? 1 : game.players.length, stays ? share : 0));
            }
            endGame(game, PK_RIVAL_EXIT, results, c.uid);
        }
    }

    private static CrushPkPlayerRes result(int uid, boolean won, int rank, int coins) {
        CrushPkPlayerRes result = new CrushPkPlayerRes();
        result.uid = uid;
        result.winorlose = won;
        result.rank = rank;
        result.coins = coins;
        return result;
    }

    /**
     * Counts the ended game for each player, pays the state's player what it won, and tells the
     * game's linked players, all but {@code leaver}, the results with a control push.
     */
    private void endGame(GameState.PkGame game, int opType, List<CrushPkPlayerRes> results, int leaver) {
        PkCtrlNotify end = new PkCtrlNotify();
        end.opType = opType;
        end.gameId = game.gameId;
        end.roomId = game.roomId;
        end.mapUrl = "";
        for (CrushPkPlayerRes r : results) {
            end.players.add(r.uid);
            end.gameResults.add(r);
            int[] counts = st.matchStats.computeIfAbsent(r.uid, k -> new int[2]);
            counts[0]++;
            if (r.winorlose) {
                counts[1]++;
                if (r.uid == st.playerUid()) {
                    st.add(GameState.GAME_COIN, r.coins);
                }
            }
        }
        for (int p : game.linked) {
            if (p != leaver) {
                server.sendTo(p, end);
            }
        }
    }

    /**
     * A player's board reports its final score; once every player on a link has, the stand-in
     * rivals play their boards (as many moves, 60 to 100 points each, from the game's seed) and
     * the game ends (opType 2): the highest score wins the pot, shared on a tie.
     */
    private void pkScore(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PkScoreReport req = read(new PkScoreReport(), in);
        GameState.PkGame game = st.pkGames.get(req.gameId);
        if (game == null) {
            return;
        }
        // the board's player is the one on the link it reports over
        game.scores.put(c.uid, req.score);
        for (int p : game.linked) {
            if (!game.scores.containsKey(p)) {
                return;
            }
        }
        st.pkGames.remove(game.gameId);
        Random seed = new Random(game.gameId);
        int top = 0;
        for (int p : game.players) {
            if (!game.scores.containsKey(p)) {
                int score = 0;
                for (int i = 0; i < PK_MOVES; i++) {
                    score += (3 + seed.nextInt(3)) * 20;
                }
                game.scores.put(p, score);
            }
            top = Math.max(top, game.scores.get(p));
        }
        int winners = 0;
        for (int p : game.players) {
            winners += game.scores.get(p) == top ? 1 : 0;
        }
        List<CrushPkPlayerRes> results = new ArrayList<>();
        for (int p : game.players) {
            int score = game.scores.get(p);
            int rank = 1;
            for (int q : game.players) {
                rank += game.scores.get(q) > score ? 1 : 0;
            }
            boolean won = score == top;
            results.add(result(p, won, rank, won ? game.bet * game.players.length / winners : 0));
        }
        endGame(game, PK_END, results, 0);
    }

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gameserver-match");
        t.setDaemon(true);
        return t;
    });

    /**
     * Queues the player. The match model reads the answer's matchId as its result code: 200
     * queued, 505 already in a game, 506 fewer coins than the bet. The model puts its push seq in
     * {@code ranked} and the bet in {@code ai}; players betting the same on the same game meet,
     * and a lone player meets a stand-in rival after {@link GameState#rivalWaitMs}.
     */
    private void startMatch(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        StartMatchParams req = read(new StartMatchParams(), in);
        StartMatchResponse res = new StartMatchResponse();
        res.seqId = req.seqId;
        dropFromQueue(c);
        if (inGame(c.uid)) {
            res.matchId = ALREADY_IN_GAME;
            c.send(res);
            return;
        }
        if (c.uid == st.playerUid() && st.balance(GameState.GAME_COIN) < req.ai) {
            res.matchId = NOT_ENOUGH_MONEY;
            c.send(res);
            return;
        }
        res.matchId = OK;
        c.send(res);
        GameState.MatchEntry me = new GameState.MatchEntry(c, c.uid, req.ranked, req.ai, req.gameType, Math.max(2, req.matchType));
        for (GameState.MatchEntry other : st.matchQueue) {
            if (other.conn != c && other.uid != me.uid && other.bet == me.bet && other.gameType == me.gameType) {
                st.matchQueue.remove(other);
                List<GameState.MatchEntry> players = new ArrayList<>();
                players.add(other);
                players.add(me);
                startGame(players, new int[0]);
                return;
            }
        }
        st.matchQueue.add(me);
        TIMER.schedule(() -> {
            synchronized (st) {
                if (st.matchQueue.remove(me)) {
                    List<GameState.MatchEntry> players = new ArrayList<>();
                    players.add(me);
                    startGame(players, new int[]{st.nextRivalUid++});
                }
            }
        }, GameState.rivalWaitMs, TimeUnit.MILLISECONDS);
    }

    /** Tells the matched players who they play (PUserGameMatchNotify 200), then starts the game (PkCtrlNotify opType 1). */
    private void startGame(List<GameState.MatchEntry> entries, int[] rivals) {
        int[] uids = new int[entries.size() + rivals.length];
        int i = 0;
        for (GameState.MatchEntry e : entries) {
            uids[i++] = e.uid;
        }
        for (int r : rivals) {
            uids[i++] = r;
        }
        long gameId = System.currentTimeMillis();
        GameState.PkGame game = new GameState.PkGame(gameId, gameId ^ 0x5A5A5AL, uids);
        game.bet = entries.get(0).bet;
        st.pkGames.put(gameId, game);
        for (GameState.MatchEntry e : entries) {
            game.linked.add(e.uid);
            if (e.uid == st.playerUid()) {
                st.add(GameState.GAME_COIN, -game.bet);
            }
            PUserGameMatchNotify matched = new PUserGameMatchNotify();
            matched.seqId = e.seqId;
            matched.resCode = OK;
            for (int uid : uids) {
                matched.uids.add(uid);
            }
            e.conn.send(matched);
        }
        PkCtrlNotify start = new PkCtrlNotify();
        start.opType = PK_START;
        start.gameId = game.gameId;
        start.roomId = game.roomId;
        start.seed = (int) (gameId & 0x7fffffff);
        start.level = 1;
        // the board the engine plays: its moves (no target score; the higher score wins)
        start.mapUrl = "{\"step\":" + PK_MOVES + "}";
        for (int uid : uids) {
            start.players.add(uid);
            start.playerGold.add(game.bet);
        }
        for (GameState.MatchEntry e : entries) {
            e.conn.send(start);
        }
    }

    private boolean inGame(int uid) {
        for (GameState.PkGame g : st.pkGames.values()) {
            for (int p : g.players) {
                if (p == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes the link's player out of the match queue. */
    void dropFromQueue(GameServer.Conn c) {
        for (Iterator<GameState.MatchEntry> it = st.matchQueue.iterator(); it.hasNext(); ) {
            if (it.next().conn == c) {
                it.remove();
            }
        }
    }

    private void cancelMatch(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        CancelMatchParams req = read(new CancelMatchParams(), in);
        int before = st.matchQueue.size();
        dropFromQueue(c);
        CancelMatchResponse res = new CancelMatchResponse();
        res.seqId = req.seqId;
        res.resCode = st.matchQueue.size() < before ? OK : NOT_FOUND;
        c.send(res);
    }

    /** Games played and won by the player whose uid the request carries (in gameType, as the app sends it). */
    private void matchList(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        MatchListParams req = read(new MatchListParams(), in);
        MatchListResponse res = new MatchListResponse();
        res.seqId = req.seqId;
        res.resCode = OK;
        int[] counts = st.matchStats.get(req.gameType);
        MatchInfo info = new MatchInfo();
        if (counts != null) {
            info.matchCount = counts[0];
            info.winCount = counts[1];
        }
        res.matchInfoMap.put(2, info);
        c.send(res);
    }

    /** The rolling names the match screen shows while it waits. */
    private void pkNames(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        PkNameReq req = read(new PkNameReq(), in);
        PkNameRes res = new PkNameRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        for (Integer gameId : req.gameIds) {
            PkNameGroup group = new PkNameGroup();
            for (int i = 0; i < GameState.RIVAL_NAMES.length; i++) {
                group.names.put(i, GameState.RIVAL_NAMES[i]);
            }
            res.nameGroups.put(gameId, group);
        }
        c.send(res);
    }
}
