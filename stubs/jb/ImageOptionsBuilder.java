// Stands in for the host image loader's display options builder.
package jb;

public class ImageOptionsBuilder {

    /** Show the whole image, scaled to fit, rather than a crop. */
    public boolean wholeImage;

    public ImageOptionsBuilder build() {
        return this;
    }
}
