package sg.bigo.game.ui.views.image;

import android.content.Context;
import android.util.AttributeSet;

import sg.bigo.game.image.CircleImageView;
import sg.bigo.game.image.ImageLoader;

/**
 * Round user avatar. The layout's src is the default avatar, shown until a url loads and kept
 * when it cannot.
 */
public class AvatarView extends CircleImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        ImageLoader.display(url, this);
    }
}
