package sg.bigo.game.game.x;

/**
 * This class has no members. Being package-private, only classes in this package can refer to it.
 */
class StatMarker {
}
