package com.evrinex.valrinor.hotspots;

import java.io.Serializable;

/**
 * The image data the paint hotspots of a design were found on; kept with its Item.
 */
public class HotspotImageData implements Serializable {
}
