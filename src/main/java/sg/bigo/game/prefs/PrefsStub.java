/*
 * Declares a package-private class that has no declared members.
 */
package sg.bigo.game.prefs;

class PrefsStub {
}
