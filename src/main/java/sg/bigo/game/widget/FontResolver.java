/*
 * Maps a numeric font id to a Typeface from the app assets. Ids 1, 2 and 5 each load a bundled
 * font file; any other id returns the font passed in, unchanged.
 */
package sg.bigo.game.widget;

import android.graphics.Typeface;

import sg.bigo.common.ResourceUtils;

public class FontResolver {

	public static Typeface resolveFont(int fontId, Typeface currentFont) {
		switch (fontId) {
			case 1:
				return Typeface.createFromAsset(ResourceUtils.getAssets(), "fonts/Amaranth-Bold.ttf");
			case 2:
				return Typeface.createFromAsset(ResourceUtils.getAssets(), "fonts/Amaranth-Regular.ttf");
			case 5:
				return Typeface.createFromAsset(ResourceUtils.getAssets(), "fonts/FredokaOne-Regular.ttf");
			default:
				return currentFont;
		}
	}

}
