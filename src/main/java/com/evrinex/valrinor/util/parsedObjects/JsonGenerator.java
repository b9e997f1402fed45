/*
 * Builds JSON payloads with short keys from app data: a product description with one nested "r"
 * entry and an image list, a hotspot list for a screen area, and a wall geometry record with a
 * rotation matrix, four 3D corners and a vertical field of view. Every builder catches
 * JSONException and returns whatever was added before the failure, so a bad value such as NaN
 * leaves a partial object instead of throwing. getHotspotsJsonForSaveDesign decodes a flat int
 * array into Hotspot objects and then hands them to generateHotspotsJson.
 */
package com.evrinex.valrinor.util.parsedObjects;

import ColorerOpenCV.Hotspot;

import android.util.SparseArray;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.threed.jpct.Matrix;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonGenerator {
	
	public static JSONObject generateProductJson(String url, float scale, int z, String n, String v, String vu, String t, String rn, String ru, String rp, ArrayList<String> imagesUrls)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray image_urls = new JSONArray();
		JSONArray r = new JSONArray();
		try {
			jsonObject.put("u",url);
			jsonObject.put("s",scale);
			jsonObject.put("z",z);
			jsonObject.put("n",n);
			jsonObject.put("v",v);
			jsonObject.put("vu",vu);
			jsonObject.put("t",t);
			
			JSONObject e = new JSONObject();
			e.put("n",rn);
			e.put("u",ru);
			e.put("p",rp);
			r.put(e);

			jsonObject.put("r",r);

			// imagesUrls must not be null, because the loop would throw NullPointerException,
			// which the JSONException handler does not catch.
			for (String imageUrl : imagesUrls) {
				image_urls.put(imageUrl);	
			}
			jsonObject.put("images",image_urls);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}
	
	public static String generateHotspotsJson(int width, int hight, int type, ArrayList<Hotspot> hotspots)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray p = new JSONArray();
		try {
			jsonObject.put("w",width);
			jsonObject.put("h",hight);
			jsonObject.put("t",type);
		
			for (Hotspot hotspot : hotspots) {
				JSONObject jo = new JSONObject();
				jo.put("x", hotspot.getX());
				jo.put("y", hotspot.getY());
				jo.put("px", hotspot.getNumOfPixels());
				jo.put("id", hotspot.getKey());
				p.put(jo);
			}
			
			jsonObject.put("p",p);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return NBSJSONObjectInstrumentation.toString(jsonObject);
	}
	
	public static String getHotspotsJsonForSaveDesign(
			int displayWidth, int displayHeight, int padding,
			int[] hotspots, SparseArray<String> idsToRgbColors) {
		
		ArrayList<Hotspot> designHotspots = new ArrayList<Hotspot>();
		// hotspots come in groups of four ints, the first one being the color id
		for (int i = 0; i < hotspots.length; i+=4) {
			String rgb = idsToRgbColors.get(hotspots[i]);
			// Groups whose id has no color in idsToRgbColors are dropped. With {5,10,20,300} and 5
			// mapped to a color, one Hotspot gets that color and then 10, 20 and 300 in order. A
			// trailing group shorter than four whose id is mapped reads past the array end.
			if (rgb != null) {
				Hotspot h = new Hotspot(rgb, hotspots[i+1], hotspots[i+2], hotspots[i+3]);
				designHotspots.add(h);
			}
		}
		return JsonGenerator.generateHotspotsJson(displayWidth, displayHeight, padding, designHotspots);
	}
	
	public static String getConcealJson(Matrix transfMatrix, SimpleVector tLeft, SimpleVector tRight,	SimpleVector dRight, SimpleVector dLeft, double vFOV) 
	{
		JSONObject jsonObject = new JSONObject();

		try {
			float[] tmArray = transfMatrix.getDump();
			float [] rArray = new float[9];
			int index = 0;
			// keep the 3x3 rotation part of the 4x4 matrix
			for (int i = 0 ; i < tmArray.length ; i++) {
				// For a 16-entry dump this keeps indices 0-2, 4-6 and 8-10 and skips 3, 7, 11 and
				// 12 to 15, which fills rArray's nine slots exactly.
				if ((i + 1) % 4 != 0 && i <= 11) {
					rArray[index++] = tmArray[i];
				}
			}
			
			JSONArray rm  = new JSONArray();
			for (int i = 0 ; i < rArray.length ; i++) {
				rm.put(rArray[i]);
			}
			
			jsonObject.put("Rotation-Matrix", rm);
			
			JSONObject topLeft = new JSONObject();
			topLeft.put("x", tLeft.x);
			topLeft.put("y", tLeft.y);
			topLeft.put("z", tLeft.z);
			jsonObject.put("Back-Wall-3D-Top-Left",topLeft);
			
			JSONObject topRight = new JSONObject();
			topRight.put("x", tRight.x);
			topRight.put("y", tRight.y);
			topRight.put("z", tRight.z);
			jsonObject.put("Back-Wall-3D-Top-Right",topRight);
		
			JSONObject botRight = new JSONObject();
			botRight.put("x", dRight.x);
			botRight.put("y", dRight.y);
			botRight.put("z", dRight.z);
			jsonObject.put("Back-Wall-3D-Bot-Right",botRight);
			
			JSONObject botLeft = new JSONObject();
			botLeft.put("x", dLeft.x);
			botLeft.put("y", dLeft.y);
			botLeft.put("z", dLeft.z);
			jsonObject.put("Back-Wall-3D-Bot-Left",botLeft);
			
			jsonObject.put("Vertical-FOV",vFOV);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return NBSJSONObjectInstrumentation.toString(jsonObject);
	}

}
