package sg.bigo.game.ads;

public final class R {
}
