package com.evrinex.valrinor.util;

import com.evrinex.valrinor.database.obj.Product;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * A design's 3D scene as it is saved with the design: the camera of the photo, the room corners
 * and the products placed in it. Fields of view are saved relative to the photo, so the scene
 * opens the same on any screen.
 */
public class Scene {

	/** A product placed in the scene. */
	public static class ProductEntry {
		public String productId;
		public float x, y, z;
		public int zIndex;
		public float scale = 1f;
		public float angle;
		/** Ids of the products an assembly is made of; empty for a single product. */
		public ArrayList<String> assemblyParts = new ArrayList<String>();

		/** What the renderer had loaded for the entry (not saved). */
		public transient Object3D object;
		public transient Object3D[] objects;
		public transient Object3D shadow;
		public transient Object3D linkedObject;
		public transient Object3D plantObject;
		public transient Product product;
	}

	public String version = "1.2";
	public String name = "";
	public Date createdAt = new Date();
	public int imageWidth;
	public int imageHeight;
	/** Vertical and horizontal field of view of the photo, radians. */
	public float savedYFov;
	public float savedFov;
	public float scale = 1f;
	public SimpleVector cameraDirection;
	public SimpleVector cameraUp;
	public SimpleVector[] roomCorners;
	public String extraData;
	public ProductEntry[] entries = new ProductEntry[0];

	public Scene() {
	}

	/** Reads a scene saved by toJson. */
	public Scene(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		version = o.optString("version", version);
		name = o.optString("name", "");
		createdAt = new Date(o.optLong("createdAt", 0L));
		imageWidth = o.optInt("imageWidth");
		imageHeight = o.optInt("imageHeight");
		savedYFov = (float) o.optDouble("yFov", 0);
		savedFov = (float) o.optDouble("fov", 0);
		scale = (float) o.optDouble("scale", 1);
		cameraDirection = readVector(o.optJSONArray("cameraDirection"));
		cameraUp = readVector(o.optJSONArray("cameraUp"));
		JSONArray corners = o.optJSONArray("roomCorners");
		if (corners != null) {
			roomCorners = new SimpleVector[corners.length()];
			for (int i = 0; i < corners.length(); i++) {
				roomCorners[i] = readVector(corners.getJSONArray(i));
			}
		}
		extraData = o.has("extraData") ? o.optString("extraData") : null;
		JSONArray products = o.optJSONArray("products");
		int count = products == null ? 0 : products.length();
		entries = new ProductEntry[count];
		for (int i = 0; i < count; i++) {
			JSONObject p = products.getJSONObject(i);
			ProductEntry e = new ProductEntry();
			e.productId = p.getString("id");
			e.x = (float) p.optDouble("x");
			e.y = (float) p.optDouble("y");
			e.z = (float) p.optDouble("z");
			e.zIndex = p.optInt("zIndex", 200);
			e.scale = (float) p.optDouble("scale", 1);
			e.angle = (float) p.optDouble("angle", 0);
			JSONArray parts = p.optJSONArray("parts");
			for (int j = 0; parts != null && j < parts.length(); j++) {
				e.assemblyParts.add(parts.getString(j));
			}
			entries[i] = e;
		}
	}

	public String toJson() {
		try {
			JSONObject o = new JSONObject();
			o.put("version", version);
			o.put("name", name);
			o.put("createdAt", createdAt == null ? 0L : createdAt.getTime());
			o.put("imageWidth", imageWidth);
			o.put("imageHeight", imageHeight);
			o.put("yFov", savedYFov);
			o.put("fov", savedFov);
			o.put("scale", scale);
			o.put("cameraDirection", writeVector(cameraDirection));
			o.put("cameraUp", writeVector(cameraUp));
			if (roomCorners != null) {
				JSONArray corners = new JSONArray();
				for (SimpleVector v : roomCorners) {
					corners.put(writeVector(v));
				}
				o.put("roomCorners", corners);
			}
			if (extraData != null) {
				o.put("extraData", extraData);
			}
			JSONArray products = new JSONArray();
			for (ProductEntry e : entries) {
				JSONObject p = new JSONObject();
				p.put("id", e.productId);
				p.put("x", e.x);
				p.put("y", e.y);
				p.put("z", e.z);
				p.put("zIndex", e.zIndex);
				p.put("scale", e.scale);
				p.put("angle", e.angle);
				if (!e.assemblyParts.isEmpty()) {
					p.put("parts", new JSONArray(e.assemblyParts));
				}
				products.put(p);
			}
			o.put("products", products);
			return o.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The horizontal field of view (radians) of the scene's photo shown on a w x h surface. */
	public float getFov(int w, int h) {
		return computeFovX(savedYFov, imageWidth, imageHeight, w, h, version);
	}

	/** The vertical field of view (radians) of the scene's photo shown on a w x h surface. */
	public float getYFov(int w, int h) {
		return computeFovY(savedYFov, imageWidth, imageHeight, w, h, version);
	}

	/**
	 * The photo (imageWidth x imageHeight, vertical field of view photoYFov) fills the surface
	 * and is cropped to its shape; this is the horizontal field of view of the surface.
	 */
	public static float computeFovX(float photoYFov, float imageWidth, float imageHeight, float surfaceWidth,
			float surfaceHeight, String version) {
		return (float) (2 * Math.atan(surfaceTans(photoYFov, imageWidth, imageHeight, surfaceWidth, surfaceHeight)[0]));
	}

	/** As computeFovX, the vertical field of view of the surface. */
	public static float computeFovY(float photoYFov, float imageWidth, float imageHeight, float surfaceWidth,
			float surfaceHeight, String version) {
		return (float) (2 * Math.atan(surfaceTans(photoYFov, imageWidth, imageHeight, surfaceWidth, surfaceHeight)[1]));
	}

	/** The photo's vertical field of view for a surface whose vertical field of view is yFov. */
	public static float toSavedYFov(float yFov, int surfaceWidth, int surfaceHeight, int imageWidth, int imageHeight,
			String version) {
		float surfaceAspect = (float) surfaceWidth / surfaceHeight;
		float imageAspect = (float) imageWidth / imageHeight;
		double tan = Math.tan(yFov / 2);
		if (imageAspect < surfaceAspect) {
			// the photo's width fills the surface: the horizontal extent is shared
			tan = tan * surfaceAspect / imageAspect;
		}
		return (float) (2 * Math.atan(tan));
	}

	/** The photo's horizontal field of view for a surface whose vertical field of view is yFov. */
	public static float toSavedFov(float yFov, int surfaceWidth, int surfaceHeight, int imageWidth, int imageHeight,
			String version) {
		float photoYFov = toSavedYFov(yFov, surfaceWidth, surfaceHeight, imageWidth, imageHeight, version);
		return (float) (2 * Math.atan(Math.tan(photoYFov / 2) * imageWidth / imageHeight));
	}

	/**
	 * {azimuth, pitch, roll} of a camera looking along direction with the given up vector: the
	 * turns around x (pitch) and z (roll) that bring the default camera there.
	 */
	public static float[] computeOrientationAngles(SimpleVector direction, SimpleVector up) {
		float pitch = (float) Math.atan2(-direction.y, direction.z);
		float roll = (float) -Math.atan2(up.x, -up.y);
		float azimuth = (float) Math.atan2(direction.x, direction.z);
		return new float[] { azimuth, pitch, roll };
	}

	private static double[] surfaceTans(float photoYFov, float imageWidth, float imageHeight, float surfaceWidth,
			float surfaceHeight) {
		double vTan = Math.tan(photoYFov / 2);
		double imageAspect = imageWidth / imageHeight;
		double surfaceAspect = surfaceWidth / surfaceHeight;
		if (imageAspect >= surfaceAspect) {
			// the photo's height fills the surface, its sides are cropped
			return new double[] { vTan * surfaceAspect, vTan };
		}
		double hTan = vTan * imageAspect;
		return new double[] { hTan, hTan / surfaceAspect };
	}

	private static SimpleVector readVector(JSONArray a) throws JSONException {
		return a == null ? null : new SimpleVector(a.getDouble(0), a.getDouble(1), a.getDouble(2));
	}

	private static JSONArray writeVector(SimpleVector v) throws JSONException {
		if (v == null) {
			return null;
		}
		JSONArray a = new JSONArray();
		a.put((double) v.x);
		a.put((double) v.y);
		a.put((double) v.z);
		return a;
	}
}
