// Stand-in for the ColorerOpenCV native colour library's PaintSession (not available): a recolouring
// session is handed its photo here. The native library's own analysis is not done, so nothing is kept.
package ColorerOpenCV;

import android.graphics.Bitmap;

public class PaintSession {

    public static synchronized void init(Bitmap bitmap) {
    }

    public static synchronized void setImageForAutoFill(Bitmap bitmap) {
    }
}
