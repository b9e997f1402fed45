// Stand-in for the ColorerOpenCV native colour library's JNIHotspotResult (not available): the
// list of hotspots the library found on a photo.
package ColorerOpenCV;

import java.util.ArrayList;

public class JNIHotspotResult {

    private final ArrayList<Hotspot> hotspotList = new ArrayList<Hotspot>();

    public void addHotspot(Hotspot hotspot) {
        hotspotList.add(hotspot);
    }

    public ArrayList<Hotspot> getHotspotList() {
        return hotspotList;
    }
}
