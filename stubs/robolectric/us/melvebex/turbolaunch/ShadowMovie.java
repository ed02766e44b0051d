// Stand-in for the host's Movie decoder, which Robolectric lacks: a shadow of android.graphics.Movie
// that reads the GIF's size and frame delays with Java's ImageIO. Drawing stays the host's.
package us.melvebex.turbolaunch;

import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(Movie.class)
public class ShadowMovie {

    private int width, height, duration;

    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        // Read failures surface here as exceptions, whereas Android's Movie.decodeStream returns
        // null for a stream it can't decode.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(is));
        Movie movie = Shadow.newInstanceOf(Movie.class);
        ShadowMovie shadow = Shadow.extract(movie);
        IIOMetadataNode screen = node(reader.getStreamMetadata(), "javax_imageio_gif_stream_1.0", "LogicalScreenDescriptor");
        shadow.width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
        shadow.height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
        for (int i = 0, frames = reader.getNumImages(true); i < frames; i++) {
            IIOMetadataNode control = node(reader.getImageMetadata(i), "javax_imageio_gif_image_1.0", "GraphicControlExtension");
            if (control != null) {
                // GIF delays are in hundredths of a second.
                shadow.duration += 10 * Integer.parseInt(control.getAttribute("delayTime"));
            }
        }
        return movie;
    }

    private static IIOMetadataNode node(IIOMetadata metadata, String format, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) metadata.getAsTree(format)).getElementsByTagName(name).item(0);
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }
}
