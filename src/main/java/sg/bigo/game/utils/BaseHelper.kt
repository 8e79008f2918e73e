package sg.bigo.game.utils

/**
 * Base of the request helper objects (VersionRemarkFetcher).
 */
abstract class BaseHelper
