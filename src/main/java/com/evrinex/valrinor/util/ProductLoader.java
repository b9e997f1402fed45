/*
 * load runs on AppConfig2.executor. For an assembly it loads each child built by buildChildren,
 * otherwise the product itself, and then calls the listener from that background thread. loadModel
 * downloads the data, takes the OBJ and image entries from a ZIP or parses plain OBJ text, and
 * stores geometry and texture on the product. parseObj builds one jPCT object per name, with
 * unshared vertices.
 */
package com.evrinex.valrinor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrinex.valrinor.database.obj.Product;
import com.evrinex.valrinor.database.obj.ProductAssembly;
import com.evrinex.valrinor.listeners.SceneListener;
import com.evrinex.valrinor.util.Scene.ProductEntry;
import com.threed.jpct.Object3D;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads the 3D models of products: each product's model archive (Product.getWebModelUrl) holds
 * an OBJ file, one object per group, and optionally its texture image. An assembly loads the
 * models of the products it is made of. The listener always hears back; a product whose model
 * could not be loaded has no geometry.
 */
public class ProductLoader {

	private SceneListener listener;

	public void setListener(SceneListener listener) {
		this.listener = listener;
	}

	/** Loads p's model in the background and reports it with the scene entry e (may be null). */
	public void load(final Context context, final Product p, final ProductEntry e) {
		AppConfig2.executor.execute(new Runnable() {
			@Override
			public void run() {
				if (p instanceof ProductAssembly) {
					for (Product child : ((ProductAssembly) p).buildChildren(context)) {
						loadModel(child);
					}
				} else {
					loadModel(p);
				}
				// Runs after every model has been tried; loadModel catches its own failures, so
				// one bad child does not stop the others from loading.
				if (listener != null) {
					listener.onProductLoaded(p, e);
				}
			}
		});
	}

	private static void loadModel(Product p) {
		try {
			byte[] data = download(p.getWebModelUrl());
			List<Object3D> objects = new ArrayList<Object3D>();
			Bitmap texture = null;
			// Data beginning with the ZIP signature "PK" is read as an archive; anything else is
			// parsed as OBJ text.
			if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
				ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					String name = entry.getName().toLowerCase();
					// Reading the ZipInputStream stops at the end of the current entry, so content
					// holds just this entry's bytes. When several images are present, the last one
					// wins.
					byte[] content = AppUtils.readStreamToBytes(zip);
					if (name.endsWith(".obj")) {
						objects.addAll(parseObj(new ByteArrayInputStream(content)));
					} else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
						texture = BitmapFactory.decodeByteArray(content, 0, content.length);
					}
				}
				zip.close();
			} else {
				objects.addAll(parseObj(new ByteArrayInputStream(data)));
			}
			// When the data yields no triangles, the product's caches are left untouched; the
			// texture may be null when the archive has no image.
			if (!objects.isEmpty()) {
				p.cacheTexture(texture);
				p.cacheGeometry(objects.toArray(new Object3D[objects.size()]));
			}
		} catch (Exception ex) {
			Logger.error("ProductLoader", "model of " + p.getInternalId() + " not loaded: " + ex);
		}
	}

	/**
	 * Reads an OBJ model: v, vt and f lines (faces of more than three corners are split into
	 * triangles), one object for each o or g name.
	 */
	static List<Object3D> parseObj(InputStream in) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		List<float[]> positions = new ArrayList<float[]>();
		List<float[]> uvs = new ArrayList<float[]>();
		List<Object3D> objects = new ArrayList<Object3D>();
		String name = "model";
		List<Float> coords = new ArrayList<Float>();
		List<Float> texCoords = new ArrayList<Float>();
		String line;
		while ((line = reader.readLine()) != null) {
			// Blank lines and unhandled keywords such as vn, s or usemtl match no branch and are
			// skipped.
			String[] t = line.trim().split("\\s+");
			if (t.length == 0) {
				continue;
			}
			if ("v".equals(t[0])) {
				positions.add(new float[] { Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3]) });
			} else if ("vt".equals(t[0])) {
				uvs.add(new float[] { Float.parseFloat(t[1]), t.length > 2 ? Float.parseFloat(t[2]) : 0f });
			} else if ("o".equals(t[0]) || "g".equals(t[0])) {
				// Flushes the triangles gathered so far under the previous name; triangles before
				// the first o or g go under "model".
				addObject(objects, name, coords, texCoords);
				name = t.length > 1 ? t[1] : "model";
			} else if ("f".equals(t[0])) {
				// Fan triangulation from the first corner: f a b c d becomes (a, b, c) and (a, c,
				// d). Each corner's position and uv are copied, so triangles share no vertex; the
				// normal index after the second slash is ignored.
				for (int i = 2; i + 1 < t.length; i++) {
					for (String corner : new String[] { t[1], t[i], t[i + 1] }) {
						String[] parts = corner.split("/");
						float[] v = positions.get(index(parts[0], positions.size()));
						coords.add(v[0]);
						coords.add(v[1]);
						coords.add(v[2]);
						float[] uv = parts.length > 1 && parts[1].length() > 0
								? uvs.get(index(parts[1], uvs.size())) : new float[] { 0f, 0f };
						texCoords.add(uv[0]);
						texCoords.add(uv[1]);
					}
				}
			}
		}
		addObject(objects, name, coords, texCoords);
		return objects;
	}

	private static int index(String value, int size) {
		int i = Integer.parseInt(value);
		// OBJ indices count from 1, and negative ones count back from the last element read so
		// far: "3" with 10 positions gives 2, and "-1" gives 9.
		return i < 0 ? size + i : i - 1;
	}

	private static void addObject(List<Object3D> objects, String name, List<Float> coords, List<Float> texCoords) {
		// An empty group adds nothing. Since vertices are unshared, index i simply names the i-th
		// vertex; the lists are cleared for the next group.
		if (coords.isEmpty()) {
			return;
		}
		float[] c = new float[coords.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = coords.get(i);
		}
		float[] uv = new float[texCoords.size()];
		for (int i = 0; i < uv.length; i++) {
			uv[i] = texCoords.get(i);
		}
		int[] indices = new int[c.length / 3];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = i;
		}
		Object3D o = new Object3D(c, uv, indices, -1);
		o.setName(name);
		objects.add(o);
		coords.clear();
		texCoords.clear();
	}

	private static byte[] download(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s to read; any status but 200 throws, which loadModel logs.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != 200) {
				throw new IllegalStateException("HTTP " + connection.getResponseCode());
			}
			return AppUtils.readStreamToBytes(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
