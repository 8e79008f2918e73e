package sg.bigo.game.room;

/** A member's role in a game's voice room. */
public enum Role {
    Player,
    Audience
}
