// Stand-in for the ColorerOpenCV native colour library's Hotspot (not available): one paintable
// spot found on a photo, as the designer keeps it with a design.
package ColorerOpenCV;

public class Hotspot {
}
