package com.evrinex.valrinor.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;

/**
 * The type faces the designer's text views pick with their textFace attribute (0 regular,
 * 1 bold, 2 light, 3 medium), made once and shared.
 */
public class FontHelper {

	public enum Font {
		REGULAR("sans-serif", Typeface.NORMAL),
		BOLD("sans-serif", Typeface.BOLD),
		LIGHT("sans-serif-light", Typeface.NORMAL),
		MEDIUM("sans-serif-medium", Typeface.NORMAL);

		final String family;
		final int style;

		Font(String family, int style) {
			this.family = family;
			this.style = style;
		}

		/**
		 * The face for an attribute value; REGULAR for a value out of range.
		 */
		public static Font fromValue(int value) {
			Font[] fonts = values();
			return value >= 0 && value < fonts.length ? fonts[value] : REGULAR;
		}
	}

	private static FontHelper instance;

	private final EnumMap<Font, Typeface> typefaces = new EnumMap<Font, Typeface>(Font.class);

	public static synchronized FontHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FontHelper();
		}
		return instance;
	}

	public synchronized Typeface getTypeface(Font font) {
		Typeface typeface = typefaces.get(font);
		if (typeface == null) {
			typeface = Typeface.create(font.family, font.style);
			typefaces.put(font, typeface);
		}
		return typeface;
	}
}
