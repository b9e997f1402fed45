// Stand-in for the ColorerOpenCV native colour library's PaintSession (not available): the photo a
// recolouring session works on. The native library's own analysis is not done here.
package ColorerOpenCV;

import android.graphics.Bitmap;

public class PaintSession {

    private static Bitmap image;
    private static Bitmap autoFillImage;

    public static synchronized void init(Bitmap bitmap) {
        image = bitmap;
        autoFillImage = null;
    }

    public static synchronized void setImageForAutoFill(Bitmap bitmap) {
        autoFillImage = bitmap;
    }

    public static synchronized Bitmap getImage() {
        return image;
    }

    public static synchronized Bitmap getImageForAutoFill() {
        return autoFillImage;
    }
}
