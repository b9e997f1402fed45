/*
 * Callback that receives an ImageLoader2 instance along with a URL string.
 */
package com.evrinex.valrinor.listeners;

import com.evrinex.valrinor.util.ImageLoader2;

public interface ResultListener {
	public void onResult (ImageLoader2 loader, String url);
}
