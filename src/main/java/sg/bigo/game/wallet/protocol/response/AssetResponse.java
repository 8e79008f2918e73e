package sg.bigo.game.wallet.protocol.response;

/**
 * The current user's lives as the server reported them: resCode 200 with the count, or 500 when
 * the query failed.
 */
public class AssetResponse {
    public int resCode;
    public long vitality;

    public AssetResponse(int resCode, long vitality) {
        this.resCode = resCode;
        this.vitality = vitality;
    }

    @Override
    public String toString() {
        return "AssetResponse{resCode=" + resCode + ",vitality=" + vitality + "}";
    }
}
