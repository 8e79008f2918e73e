package sg.bigo.game.image.impl.fresco;

import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Request option for a resource image, named after the hash of its "res:///id" url so that each
 * resource keeps its own entry.
 */
class ResourceImageOption implements Postprocessor {
    private final int urlHash;

    ResourceImageOption(int urlHash) {
        this.urlHash = urlHash;
    }

    @Override
    public String getName() {
        return "ResourceImageOption_" + urlHash;
    }
}
