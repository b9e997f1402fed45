// Stand-in for the ColorerOpenCV native colour library's Hotspot (not available): one paintable
// spot found on a photo, as the designer keeps it with a design: its colour key (RGB text), its
// place and its size in pixels.
package ColorerOpenCV;

public class Hotspot {

    private final String key;
    private final int x;
    private final int y;
    private final int numOfPixels;

    public Hotspot(String key, int x, int y, int numOfPixels) {
        this.key = key;
        this.x = x;
        this.y = y;
        this.numOfPixels = numOfPixels;
    }

    public String getKey() {
        return key;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getNumOfPixels() {
        return numOfPixels;
    }
}
