package com.evrinex.valrinor.ar;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.WindowManager;

import com.google.ar.core.Session;

/** Helper to track the display rotations. */
public class DisplayRotationHelper implements DisplayManager.DisplayListener {
  /**
   * Set by viewport changes and display events, and cleared by updateSessionIfNeeded.
   */
  private boolean pendingUpdate;
  private final Context context;
  private final Display display;

  private int viewportWidth;
  private int viewportHeight;

  /**
   * Constructs the DisplayRotationHelper but does not register the listener yet.
   *
   * @param context the Android {@link Context}.
   */
  public DisplayRotationHelper(Context context) {
    this.context = context;
    display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
  }

  /** Registers the display listener. */
  public void registerListener() {
    ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
      .registerDisplayListener(this, null);
  }

  /** Unregisters the display listener. */
  public void unregisterListener() {
    ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
      .unregisterDisplayListener(this);
  }

  /**
   * Records a change in surface dimensions. This will be later used by {@link
   * #updateSessionIfNeeded(Session)}.
   *
   * @param width the updated width of the surface.
   * @param height the updated height of the surface.
   */
  public void updateViewport(int width, int height) {
    viewportWidth = width;
    viewportHeight = height;
    pendingUpdate = true;
  }

  /**
   * Updates the session display geometry if a pending update exists.
   *
   * @param session the {@link Session} object to update if display geometry changed.
   */
  public void updateSessionIfNeeded(Session session) {
    // Geometry is pushed once per change, so this can be called every frame at little cost.
    if (pendingUpdate) {
      session.setDisplayGeometry(display.getRotation(), viewportWidth, viewportHeight);
      pendingUpdate = false;
    }
  }

  /**
   * Read live from the display, independent of pendingUpdate.
   */
  public int getRotation() {
    return display.getRotation();
  }

  @Override
  public void onDisplayAdded(int displayId) {}

  @Override
  public void onDisplayRemoved(int displayId) {}

  /**
   * Any display change, including rotation, makes the next updateSessionIfNeeded resend the
   * current rotation with the stored viewport size.
   */
  @Override
  public void onDisplayChanged(int displayId) {
    pendingUpdate = true;
  }
}
