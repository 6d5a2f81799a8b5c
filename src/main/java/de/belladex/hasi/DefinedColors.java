/*
 * Defines a fixed palette of named RGBA colours as shared libGDX Color constants, then builds
 * three lookup tables keyed by the ColorNames enum: a display label, a category and the Color
 * object itself for each colour. Each colour is written as 0–255 channel values divided by 255f,
 * which gives the 0..1 floats that Color stores. Alpha is 1 except for the two transparent
 * entries. The tables are filled once, by the static block at the end of the class, which calls
 * initColors, initCategories and initColorByName after every constant and map above it has been
 * initialised. categoryByName and colorByName keep insertion order, so iterating them yields
 * colours grouped by category or in enum order, while displayNames has no defined iteration order.
 * withAlpha derives a fresh Color from any constant without touching the shared instance.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * Every member is static and reached through the class name. The Color constants are mutable
 * objects, and colorByName stores these very same instances, so setting a channel on one of them
 * changes it for every holder, including what the map returns. standard and layerColor are built
 * with the copy constructor, so they are separate objects that can be tinted without altering
 * WHITE or TRANSPARENTWHITE.
 */
public final class DefinedColors {
	/**
	 * Each channel is an int literal divided by the float 255f, which makes the division
	 * floating-point. With an int divisor, 128/255 would truncate to 0. Here 255/255f is exactly
	 * 1.0 on all three channels, giving opaque white.
	 */
	public static final Color WHITE = new Color(255/255f, 255/255f, 255/255f, 1);
	/**
	 * 250/255f is about 0.980, so SNOW differs from WHITE only in green and blue, by roughly two
	 * percent each.
	 */
	public static final Color SNOW = new Color(255/255f, 250/255f, 250/255f, 1);
	public static final Color HONEYDEW = new Color(240/255f, 255/255f, 240/255f, 1);
	public static final Color MINTCREAM = new Color(245/255f, 255/255f, 250/255f, 1);
	public static final Color AZURE = new Color(240/255f, 255/255f, 255/255f, 1);
	public static final Color ALICEBLUE = new Color(240/255f, 248/255f, 255/255f, 1);
	public static final Color GHOSTWHITE = new Color(248/255f, 248/255f, 255/255f, 1);
	public static final Color WHITESMOKE = new Color(245/255f, 245/255f, 245/255f, 1);
	public static final Color SEASHELL = new Color(255/255f, 245/255f, 238/255f, 1);
	public static final Color BEIGE = new Color(245/255f, 245/255f, 220/255f, 1);
	public static final Color OLDLACE = new Color(253/255f, 245/255f, 230/255f, 1);
	public static final Color FLORALWHITE = new Color(255/255f, 250/255f, 240/255f, 1);
	public static final Color IVORY = new Color(255/255f, 255/255f, 240/255f, 1);
	public static final Color ANTIQUEWHITE = new Color(250/255f, 235/255f, 215/255f, 1);
	public static final Color LINEN = new Color(250/255f, 240/255f, 230/255f, 1);
	public static final Color LAVENDERBLUSH = new Color(255/255f, 240/255f, 245/255f, 1);
	public static final Color MISTYROSE = new Color(255/255f, 228/255f, 225/255f, 1);
	public static final Color GAINSBORO = new Color(220/255f, 220/255f, 220/255f, 1);
	/**
	 * 211/255f is about 0.827 on each channel. Equal channels keep every entry from GAINSBORO down
	 * to GRAY14 neutral.
	 */
	public static final Color LIGHTGRAY = new Color(211/255f, 211/255f, 211/255f, 1);
	public static final Color SILVER = new Color(192/255f, 192/255f, 192/255f, 1);
	/**
	 * 169/255f is about 0.663, which is numerically lighter than GRAY's 128/255f of about 0.502.
	 * The values here are taken as written, not ordered by name.
	 */
	public static final Color DARKGRAY = new Color(169/255f, 169/255f, 169/255f, 1);
	/**
	 * 148/255f is about 0.580 on each channel, which places this entry between DARKGRAY (about
	 * 0.663) and GRAY (about 0.502).
	 */
	public static final Color GRAY58 = new Color(148/255f, 148/255f, 148/255f, 1);
	public static final Color GRAY = new Color(128/255f, 128/255f, 128/255f, 1);
	public static final Color DIMGRAY = new Color(105/255f, 105/255f, 105/255f, 1);
	/**
	 * 92/255f is about 0.361, between DIMGRAY (105, about 0.412) and GRAY25 (64, about 0.251).
	 */
	public static final Color GRAY36 = new Color(92/255f, 92/255f, 92/255f, 1);
	public static final Color GRAY25 = new Color(64/255f, 64/255f, 64/255f, 1);
	/**
	 * 36/255f is about 0.141, the darkest neutral entry apart from BLACK.
	 */
	public static final Color GRAY14 = new Color(36/255f, 36/255f, 36/255f, 1);
	/**
	 * Unlike the pure grays, the three slate grays have unequal channels; here they are about
	 * 0.467, 0.533 and 0.600, so blue is strongest.
	 */
	public static final Color LIGHTSLATEGRAY = new Color(119/255f, 136/255f, 153/255f, 1);
	public static final Color SLATEGRAY = new Color(112/255f, 128/255f, 144/255f, 1);
	public static final Color DARKSLATEGRAY = new Color(47/255f, 79/255f, 79/255f, 1);
	public static final Color INDIANRED = new Color(205/255f, 92/255f, 92/255f, 1);
	public static final Color LIGHTCORAL = new Color(240/255f, 128/255f, 128/255f, 1);
	/**
	 * Worked example: (250, 128, 114) becomes about (0.980, 0.502, 0.447) with alpha 1.
	 */
	public static final Color SALMON = new Color(250/255f, 128/255f, 114/255f, 1);
	public static final Color DARKSALMON = new Color(233/255f, 150/255f, 122/255f, 1);
	/**
	 * 0/255f is exactly 0.0, so a channel written this way is simply zero. The form matches the
	 * other entries so that each line reads as three 0–255 values.
	 */
	public static final Color RED = new Color(255/255f, 0/255f, 0/255f, 1);
	public static final Color CRIMSON = new Color(220/255f, 20/255f, 60/255f, 1);
	public static final Color FIREBRICK = new Color(178/255f, 34/255f, 34/255f, 1);
	public static final Color DARKRED = new Color(139/255f, 0/255f, 0/255f, 1);
	public static final Color PINK = new Color(255/255f, 192/255f, 203/255f, 1);
	public static final Color LIGHTPINK = new Color(255/255f, 182/255f, 193/255f, 1);
	public static final Color HOTPINK = new Color(255/255f, 105/255f, 180/255f, 1);
	public static final Color DEEPPINK = new Color(255/255f, 20/255f, 147/255f, 1);
	public static final Color MEDIUMVIOLETRED = new Color(199/255f, 21/255f, 133/255f, 1);
	public static final Color PALEVIOLETRED = new Color(219/255f, 112/255f, 147/255f, 1);
	public static final Color LIGHTSALMON = new Color(255/255f, 160/255f, 122/255f, 1);
	public static final Color CORAL = new Color(255/255f, 127/255f, 80/255f, 1);
	public static final Color TOMATO = new Color(255/255f, 99/255f, 71/255f, 1);
	public static final Color ORANGERED = new Color(255/255f, 69/255f, 0/255f, 1);
	public static final Color DARKORANGE = new Color(255/255f, 140/255f, 0/255f, 1);
	public static final Color ORANGE = new Color(255/255f, 165/255f, 0/255f, 1);
	public static final Color GOLD = new Color(255/255f, 215/255f, 0/255f, 1);
	/**
	 * Full red and green with zero blue, so YELLOW is (1, 1, 0, 1).
	 */
	public static final Color YELLOW = new Color(255/255f, 255/255f, 0/255f, 1);
	public static final Color LIGHTYELLOW = new Color(255/255f, 255/255f, 224/255f, 1);
	public static final Color LEMONCHIFFON = new Color(255/255f, 250/255f, 205/255f, 1);
	public static final Color LIGHTGOLDENRODYELLOW = new Color(250/255f, 250/255f, 210/255f, 1);
	public static final Color PAPAYAWHIP = new Color(255/255f, 239/255f, 213/255f, 1);
	public static final Color MOCCASIN = new Color(255/255f, 228/255f, 181/255f, 1);
	public static final Color PEACHPUFF = new Color(255/255f, 218/255f, 185/255f, 1);
	public static final Color PALEGOLDENROD = new Color(238/255f, 232/255f, 170/255f, 1);
	public static final Color KHAKI = new Color(240/255f, 230/255f, 140/255f, 1);
	public static final Color DARKKHAKI = new Color(189/255f, 183/255f, 107/255f, 1);
	public static final Color LAVENDER = new Color(230/255f, 230/255f, 250/255f, 1);
	public static final Color THISTLE = new Color(216/255f, 191/255f, 216/255f, 1);
	public static final Color PLUM = new Color(221/255f, 160/255f, 221/255f, 1);
	public static final Color VIOLET = new Color(238/255f, 130/255f, 238/255f, 1);
	public static final Color ORCHID = new Color(218/255f, 112/255f, 214/255f, 1);
	public static final Color MAGENTA = new Color(255/255f, 0/255f, 255/255f, 1);
	public static final Color MEDIUMORCHID = new Color(186/255f, 85/255f, 211/255f, 1);
	public static final Color MEDIUMPURPLE = new Color(147/255f, 112/255f, 219/255f, 1);
	public static final Color BLUEVIOLET = new Color(138/255f, 43/255f, 226/255f, 1);
	public static final Color DARKVIOLET = new Color(148/255f, 0/255f, 211/255f, 1);
	public static final Color DARKORCHID = new Color(153/255f, 50/255f, 204/255f, 1);
	public static final Color DARKMAGENTA = new Color(139/255f, 0/255f, 139/255f, 1);
	public static final Color PURPLE = new Color(128/255f, 0/255f, 128/255f, 1);
	public static final Color INDIGO = new Color(75/255f, 0/255f, 130/255f, 1);
	public static final Color DARKSLATEBLUE = new Color(72/255f, 61/255f, 139/255f, 1);
	public static final Color SLATEBLUE = new Color(106/255f, 90/255f, 205/255f, 1);
	public static final Color MEDIUMSLATEBLUE = new Color(123/255f, 104/255f, 238/255f, 1);
	public static final Color GREENYELLOW = new Color(173/255f, 255/255f, 47/255f, 1);
	public static final Color CHARTREUSE = new Color(127/255f, 255/255f, 0/255f, 1);
	public static final Color LAWNGREEN = new Color(124/255f, 252/255f, 0/255f, 1);
	/**
	 * LIME has green at 1.0, whereas GREEN further down has green at 128/255f, about 0.502. The
	 * name alone does not tell which is the brighter one.
	 */
	public static final Color LIME = new Color(0/255f, 255/255f, 0/255f, 1);
	public static final Color LIMEGREEN = new Color(50/255f, 205/255f, 50/255f, 1);
	public static final Color PALEGREEN = new Color(152/255f, 251/255f, 152/255f, 1);
	public static final Color LIGHTGREEN = new Color(144/255f, 238/255f, 144/255f, 1);
	public static final Color MEDIUMSPRINGGREEN = new Color(0/255f, 250/255f, 154/255f, 1);
	public static final Color SPRINGGREEN = new Color(0/255f, 255/255f, 127/255f, 1);
	public static final Color MEDIUMSEAGREEN = new Color(60/255f, 179/255f, 113/255f, 1);
	public static final Color SEAGREEN = new Color(46/255f, 139/255f, 87/255f, 1);
	public static final Color FORESTGREEN = new Color(34/255f, 139/255f, 34/255f, 1);
	public static final Color GREEN = new Color(0/255f, 128/255f, 0/255f, 1);
	public static final Color DARKGREEN = new Color(0/255f, 100/255f, 0/255f, 1);
	public static final Color YELLOWGREEN = new Color(154/255f, 205/255f, 50/255f, 1);
	public static final Color OLIVEDRAB = new Color(107/255f, 142/255f, 35/255f, 1);
	public static final Color OLIVE = new Color(128/255f, 128/255f, 0/255f, 1);
	public static final Color DARKOLIVEGREEN = new Color(85/255f, 107/255f, 47/255f, 1);
	public static final Color MEDIUMAQUAMARINE = new Color(102/255f, 205/255f, 170/255f, 1);
	public static final Color DARKSEAGREEN = new Color(143/255f, 188/255f, 143/255f, 1);
	public static final Color LIGHTSEAGREEN = new Color(32/255f, 178/255f, 170/255f, 1);
	public static final Color DARKCYAN = new Color(0/255f, 139/255f, 139/255f, 1);
	public static final Color TEAL = new Color(0/255f, 128/255f, 128/255f, 1);
	/**
	 * CYAN is (0, 1, 1, 1); in the category table it opens the BLUE group rather than joining
	 * GREEN with DARKCYAN and TEAL.
	 */
	public static final Color CYAN = new Color(0/255f, 255/255f, 255/255f, 1);
	public static final Color LIGHTCYAN = new Color(224/255f, 255/255f, 255/255f, 1);
	public static final Color PALETURQUOISE = new Color(175/255f, 238/255f, 238/255f, 1);
	public static final Color AQUAMARINE = new Color(127/255f, 255/255f, 212/255f, 1);
	public static final Color TURQUOISE = new Color(64/255f, 224/255f, 208/255f, 1);
	public static final Color MEDIUMTURQUOISE = new Color(72/255f, 209/255f, 204/255f, 1);
	public static final Color DARKTURQUOISE = new Color(0/255f, 206/255f, 209/255f, 1);
	public static final Color CADETBLUE = new Color(95/255f, 158/255f, 160/255f, 1);
	public static final Color STEELBLUE = new Color(70/255f, 130/255f, 180/255f, 1);
	public static final Color LIGHTSTEELBLUE = new Color(176/255f, 196/255f, 222/255f, 1);
	public static final Color POWDERBLUE = new Color(176/255f, 224/255f, 230/255f, 1);
	public static final Color LIGHTBLUE = new Color(173/255f, 216/255f, 230/255f, 1);
	public static final Color SKYBLUE = new Color(135/255f, 206/255f, 235/255f, 1);
	public static final Color LIGHTSKYBLUE = new Color(135/255f, 206/255f, 250/255f, 1);
	public static final Color DEEPSKYBLUE = new Color(0/255f, 191/255f, 255/255f, 1);
	public static final Color DODGERBLUE = new Color(30/255f, 144/255f, 255/255f, 1);
	public static final Color CORNFLOWERBLUE = new Color(100/255f, 149/255f, 237/255f, 1);
	public static final Color ROYALBLUE = new Color(65/255f, 105/255f, 225/255f, 1);
	public static final Color BLUE = new Color(0/255f, 0/255f, 255/255f, 1);
	public static final Color MEDIUMBLUE = new Color(0/255f, 0/255f, 205/255f, 1);
	public static final Color DARKBLUE = new Color(0/255f, 0/255f, 139/255f, 1);
	public static final Color NAVY = new Color(0/255f, 0/255f, 128/255f, 1);
	public static final Color MIDNIGHTBLUE = new Color(25/255f, 25/255f, 112/255f, 1);
	public static final Color CORNSILK = new Color(255/255f, 248/255f, 220/255f, 1);
	public static final Color BLANCHEDALMOND = new Color(255/255f, 235/255f, 205/255f, 1);
	public static final Color BISQUE = new Color(255/255f, 228/255f, 196/255f, 1);
	public static final Color NAVAJOWHITE = new Color(255/255f, 222/255f, 173/255f, 1);
	public static final Color WHEAT = new Color(245/255f, 222/255f, 179/255f, 1);
	public static final Color BURLYWOOD = new Color(222/255f, 184/255f, 135/255f, 1);
	public static final Color TAN = new Color(210/255f, 180/255f, 140/255f, 1);
	public static final Color ROSYBROWN = new Color(188/255f, 143/255f, 143/255f, 1);
	public static final Color SANDYBROWN = new Color(244/255f, 164/255f, 96/255f, 1);
	public static final Color GOLDENROD = new Color(218/255f, 165/255f, 32/255f, 1);
	public static final Color DARKGOLDENROD = new Color(184/255f, 134/255f, 11/255f, 1);
	public static final Color PERU = new Color(205/255f, 133/255f, 63/255f, 1);
	public static final Color CHOCOLATE = new Color(210/255f, 105/255f, 30/255f, 1);
	public static final Color SADDLEBROWN = new Color(139/255f, 69/255f, 19/255f, 1);
	public static final Color SIENNA = new Color(160/255f, 82/255f, 45/255f, 1);
	public static final Color BROWN = new Color(165/255f, 42/255f, 42/255f, 1);
	public static final Color MAROON = new Color(128/255f, 0/255f, 0/255f, 1);
	/**
	 * All three channels are 0 with alpha 1, so this is opaque black.
	 */
	public static final Color BLACK = new Color(0/255f, 0/255f, 0/255f, 1);
	/**
	 * Alpha 0 makes this fully invisible, but its RGB stays black. If it is blended with another
	 * colour, for example through Color.lerp, the colour channels move toward black as alpha
	 * falls. Halfway from WHITE to this gives about (0.5, 0.5, 0.5, 0.5).
	 */
	public static final Color TRANSPARENTBLACK = new Color(0/255f, 0/255f, 0/255f, 0);
	/**
	 * Same zero alpha as TRANSPARENTBLACK but with white RGB. Halfway from WHITE to this gives (1,
	 * 1, 1, 0.5), so only opacity changes. layerColor starts as a copy of this value.
	 */
	public static final Color TRANSPARENTWHITE = new Color(255/255f, 255/255f, 255/255f, 0);
	/** Untinted colour that screens reset their actors to. */
	public static final Color standard = new Color(WHITE);
	/** Colour of the score layer of a game: untinted and transparent until it fades in. */
	public static final Color layerColor = new Color(TRANSPARENTWHITE);
	
	/**
	 * Names of all defined colors
	 */
	public static enum ColorNames {
		/**
		 * Each constant has the same spelling as one Color field above. The link between the two
		 * is made by hand in initColorByName, not by reflection. Adding a colour therefore needs a
		 * new field, a new constant here, and a put in each of the three init methods. The
		 * declaration order here differs from the field order: the fields list the grays right
		 * after MISTYROSE, while this enum lists them near the end. ColorNames.valueOf needs the
		 * exact upper-case spelling and throws IllegalArgumentException for an unknown name.
		 */
		WHITE, SNOW, HONEYDEW, MINTCREAM, AZURE, ALICEBLUE, GHOSTWHITE, WHITESMOKE, SEASHELL, BEIGE, OLDLACE, FLORALWHITE,
		IVORY, ANTIQUEWHITE, LINEN, LAVENDERBLUSH, MISTYROSE, INDIANRED, LIGHTCORAL, SALMON, DARKSALMON, RED, 
		CRIMSON, FIREBRICK, DARKRED, PINK, LIGHTPINK, HOTPINK, DEEPPINK, MEDIUMVIOLETRED, PALEVIOLETRED, 
		LIGHTSALMON, CORAL, TOMATO, ORANGERED, DARKORANGE, ORANGE, GOLD, YELLOW, LIGHTYELLOW, LEMONCHIFFON, 
		LIGHTGOLDENRODYELLOW, PAPAYAWHIP, MOCCASIN, PEACHPUFF, PALEGOLDENROD, KHAKI, DARKKHAKI, LAVENDER, 
		THISTLE, PLUM, VIOLET, ORCHID, MAGENTA, MEDIUMORCHID, MEDIUMPURPLE, BLUEVIOLET, DARKVIOLET, DARKORCHID,
		DARKMAGENTA, PURPLE, INDIGO, DARKSLATEBLUE, SLATEBLUE, MEDIUMSLATEBLUE, GREENYELLOW, CHARTREUSE,
		LAWNGREEN, LIME, LIMEGREEN, PALEGREEN, LIGHTGREEN, MEDIUMSPRINGGREEN, SPRINGGREEN, MEDIUMSEAGREEN, 
		SEAGREEN, FORESTGREEN, GREEN, DARKGREEN, YELLOWGREEN, OLIVEDRAB, OLIVE, DARKOLIVEGREEN,
		MEDIUMAQUAMARINE, DARKSEAGREEN, LIGHTSEAGREEN, DARKCYAN, TEAL, CYAN, LIGHTCYAN, PALETURQUOISE,
		AQUAMARINE, TURQUOISE, MEDIUMTURQUOISE, DARKTURQUOISE, CADETBLUE, STEELBLUE, LIGHTSTEELBLUE, 
		POWDERBLUE, LIGHTBLUE, SKYBLUE, LIGHTSKYBLUE, DEEPSKYBLUE, DODGERBLUE, CORNFLOWERBLUE, ROYALBLUE, 
		BLUE, MEDIUMBLUE, DARKBLUE, NAVY, MIDNIGHTBLUE, CORNSILK, BLANCHEDALMOND, BISQUE, NAVAJOWHITE, 
		WHEAT, BURLYWOOD, TAN, ROSYBROWN, SANDYBROWN, GOLDENROD, DARKGOLDENROD, PERU, CHOCOLATE, SADDLEBROWN,
		/**
		 * From GAINSBORO to GRAY14 the neutral grays appear in falling channel value (220, 211,
		 * 192, 169, 148, 128, 105, 92, 64, 36). That is why GRAY58 comes before GRAY here.
		 */
		SIENNA, BROWN, MAROON, GAINSBORO, LIGHTGRAY, SILVER, DARKGRAY, GRAY58, GRAY, DIMGRAY, GRAY36, GRAY25, 
		GRAY14, LIGHTSLATEGRAY, SLATEGRAY, DARKSLATEGRAY, BLACK, TRANSPARENTBLACK, TRANSPARENTWHITE
	}
	
	/**
	 * Category of colors
	 */
	public static enum CategoryNames {
		/**
		 * initCategories inserts its groups in this same order, so iterating categoryByName visits
		 * RED entries first and GRAY entries last. Reordering these constants alone would not
		 * reorder the map, because the map's order comes only from the order of the puts.
		 */
		RED, PINK, ORANGE, YELLOW, PURPLE, GREEN, BLUE, BROWN, WHITE, GRAY
	}
	
	/**
	 * Mapping of ColorNames to display names
	 */
	public static final ObjectMap<ColorNames, String> displayNames = new ObjectMap<ColorNames, String>(ColorNames.values().length);

	/**
	 * Mapping of ColorNames to their category, grouped by category
	 */
	public static final OrderedMap<ColorNames, CategoryNames> categoryByName = new OrderedMap<ColorNames, CategoryNames>(ColorNames.values().length);

	/**
	 * Mapping of ColorNames to Color
	 */
	public static final OrderedMap<ColorNames, Color> colorByName = new OrderedMap<ColorNames, Color>(ColorNames.values().length);
	
	/**
	 * Fills displayNames with one label per ColorNames constant, with one put for each constant.
	 * The puts are written category by category, but ObjectMap does not keep insertion order, so
	 * that order has no effect on iteration. A constant left out here would make displayNames.get
	 * return null for it. Putting the same key twice keeps only the later label.
	 */
	private static void initColors() {
		// Each label is the constant split into capitalised words, for example INDIANRED becomes
		// "Indian Red". Each split is written out by hand in its literal; none is computed from
		// the enum name.
		displayNames.put(ColorNames.INDIANRED, "Indian Red");
		displayNames.put(ColorNames.LIGHTCORAL, "Light Coral");
		displayNames.put(ColorNames.SALMON, "Salmon");
		displayNames.put(ColorNames.DARKSALMON, "Dark Salmon");
		displayNames.put(ColorNames.RED, "Red");
		displayNames.put(ColorNames.CRIMSON, "Crimson");
		displayNames.put(ColorNames.FIREBRICK, "Fire Brick");
		displayNames.put(ColorNames.DARKRED, "Dark Red");
		displayNames.put(ColorNames.PINK, "Pink");
		displayNames.put(ColorNames.LIGHTPINK, "Light Pink");
		displayNames.put(ColorNames.HOTPINK, "Hot Pink");
		displayNames.put(ColorNames.DEEPPINK, "Deep Pink");
		displayNames.put(ColorNames.MEDIUMVIOLETRED, "Medium Violet Red");
		displayNames.put(ColorNames.PALEVIOLETRED, "Pale Violet Red");
		displayNames.put(ColorNames.LIGHTSALMON, "Light Salmon");
		displayNames.put(ColorNames.CORAL, "Coral");
		displayNames.put(ColorNames.TOMATO, "Tomato");
		displayNames.put(ColorNames.ORANGERED, "Orange Red");
		displayNames.put(ColorNames.DARKORANGE, "Dark Orange");
		displayNames.put(ColorNames.ORANGE, "Orange");
		displayNames.put(ColorNames.GOLD, "Gold");
		displayNames.put(ColorNames.YELLOW, "Yellow");
		displayNames.put(ColorNames.LIGHTYELLOW, "Light Yellow");
		displayNames.put(ColorNames.LEMONCHIFFON, "Lemon Chiffon");
		displayNames.put(ColorNames.LIGHTGOLDENRODYELLOW, "Light Goldenrod Yellow");
		displayNames.put(ColorNames.PAPAYAWHIP, "Papaya Whip");
		displayNames.put(ColorNames.MOCCASIN, "Moccasin");
		displayNames.put(ColorNames.PEACHPUFF, "Peach Puff");
		displayNames.put(ColorNames.PALEGOLDENROD, "Pale Goldenrod");
		displayNames.put(ColorNames.KHAKI, "Khaki");
		displayNames.put(ColorNames.DARKKHAKI, "Dark Khaki");
		displayNames.put(ColorNames.LAVENDER, "Lavender");
		displayNames.put(ColorNames.THISTLE, "Thistle");
		displayNames.put(ColorNames.PLUM, "Plum");
		displayNames.put(ColorNames.VIOLET, "Violet");
		displayNames.put(ColorNames.ORCHID, "Orchid");
		displayNames.put(ColorNames.MAGENTA, "Magenta");
		displayNames.put(ColorNames.MEDIUMORCHID, "Medium Orchid");
		displayNames.put(ColorNames.MEDIUMPURPLE, "Medium Purple");
		displayNames.put(ColorNames.BLUEVIOLET, "Blue Violet");
		displayNames.put(ColorNames.DARKVIOLET, "Dark Violet");
		displayNames.put(ColorNames.DARKORCHID, "Dark Orchid");
		displayNames.put(ColorNames.DARKMAGENTA, "Dark Magenta");
		displayNames.put(ColorNames.PURPLE, "Purple");
		displayNames.put(ColorNames.INDIGO, "Indigo");
		displayNames.put(ColorNames.DARKSLATEBLUE, "Dark Slate Blue");
		displayNames.put(ColorNames.SLATEBLUE, "Slate Blue");
		displayNames.put(ColorNames.MEDIUMSLATEBLUE, "Medium Slate Blue");
		displayNames.put(ColorNames.GREENYELLOW, "Green Yellow");
		displayNames.put(ColorNames.CHARTREUSE, "Chartreuse");
		displayNames.put(ColorNames.LAWNGREEN, "Lawn Green");
		displayNames.put(ColorNames.LIME, "Lime");
		displayNames.put(ColorNames.LIMEGREEN, "Lime Green");
		displayNames.put(ColorNames.PALEGREEN, "Pale Green");
		displayNames.put(ColorNames.LIGHTGREEN, "Light Green");
		displayNames.put(ColorNames.MEDIUMSPRINGGREEN, "Medium Spring Green");
		displayNames.put(ColorNames.SPRINGGREEN, "Spring Green");
		displayNames.put(ColorNames.MEDIUMSEAGREEN, "Medium Sea Green");
		displayNames.put(ColorNames.SEAGREEN, "Sea Green");
		displayNames.put(ColorNames.FORESTGREEN, "Forest Green");
		displayNames.put(ColorNames.GREEN, "Green");
		displayNames.put(ColorNames.DARKGREEN, "Dark Green");
		displayNames.put(ColorNames.YELLOWGREEN, "Yellow Green");
		displayNames.put(ColorNames.OLIVEDRAB, "Olive Drab");
		displayNames.put(ColorNames.OLIVE, "Olive");
		displayNames.put(ColorNames.DARKOLIVEGREEN, "Dark Olive Green");
		displayNames.put(ColorNames.MEDIUMAQUAMARINE, "Medium Aquamarine");
		displayNames.put(ColorNames.DARKSEAGREEN, "Dark Sea Green");
		displayNames.put(ColorNames.LIGHTSEAGREEN, "Light Sea Green");
		displayNames.put(ColorNames.DARKCYAN, "Dark Cyan");
		displayNames.put(ColorNames.TEAL, "Teal");
		displayNames.put(ColorNames.CYAN, "Cyan");
		displayNames.put(ColorNames.LIGHTCYAN, "Light Cyan");
		displayNames.put(ColorNames.PALETURQUOISE, "Pale Turquoise");
		displayNames.put(ColorNames.AQUAMARINE, "Aquamarine");
		displayNames.put(ColorNames.TURQUOISE, "Turquoise");
		displayNames.put(ColorNames.MEDIUMTURQUOISE, "Medium Turquoise");
		displayNames.put(ColorNames.DARKTURQUOISE, "Dark Turquoise");
		displayNames.put(ColorNames.CADETBLUE, "Cadet Blue");
		displayNames.put(ColorNames.STEELBLUE, "Steel Blue");
		displayNames.put(ColorNames.LIGHTSTEELBLUE, "Light Steel Blue");
		displayNames.put(ColorNames.POWDERBLUE, "Powder Blue");
		displayNames.put(ColorNames.LIGHTBLUE, "Light Blue");
		displayNames.put(ColorNames.SKYBLUE, "Sky Blue");
		displayNames.put(ColorNames.LIGHTSKYBLUE, "Light Sky Blue");
		displayNames.put(ColorNames.DEEPSKYBLUE, "Deep Sky Blue");
		displayNames.put(ColorNames.DODGERBLUE, "Dodger Blue");
		displayNames.put(ColorNames.CORNFLOWERBLUE, "Cornflower Blue");
		displayNames.put(ColorNames.ROYALBLUE, "Royal Blue");
		displayNames.put(ColorNames.BLUE, "Blue");
		displayNames.put(ColorNames.MEDIUMBLUE, "Medium Blue");
		displayNames.put(ColorNames.DARKBLUE, "Dark Blue");
		displayNames.put(ColorNames.NAVY, "Navy");
		displayNames.put(ColorNames.MIDNIGHTBLUE, "Midnight Blue");
		displayNames.put(ColorNames.CORNSILK, "Cornsilk");
		displayNames.put(ColorNames.BLANCHEDALMOND, "Blanched Almond");
		displayNames.put(ColorNames.BISQUE, "Bisque");
		displayNames.put(ColorNames.NAVAJOWHITE, "Navajo White");
		displayNames.put(ColorNames.WHEAT, "Wheat");
		// The spacing comes only from these literals. BURLYWOOD becomes two words, while GOLDENROD
		// a few lines below stays one word.
		displayNames.put(ColorNames.BURLYWOOD, "Burly Wood");
		displayNames.put(ColorNames.TAN, "Tan");
		displayNames.put(ColorNames.ROSYBROWN, "Rosy Brown");
		displayNames.put(ColorNames.SANDYBROWN, "Sandy Brown");
		displayNames.put(ColorNames.GOLDENROD, "Goldenrod");
		displayNames.put(ColorNames.DARKGOLDENROD, "Dark Goldenrod");
		displayNames.put(ColorNames.PERU, "Peru");
		displayNames.put(ColorNames.CHOCOLATE, "Chocolate");
		displayNames.put(ColorNames.SADDLEBROWN, "Saddle Brown");
		displayNames.put(ColorNames.SIENNA, "Sienna");
		displayNames.put(ColorNames.BROWN, "Brown");
		displayNames.put(ColorNames.MAROON, "Maroon");
		displayNames.put(ColorNames.WHITE, "White");
		displayNames.put(ColorNames.SNOW, "Snow");
		displayNames.put(ColorNames.HONEYDEW, "Honeydew");
		displayNames.put(ColorNames.MINTCREAM, "Mint Cream");
		displayNames.put(ColorNames.AZURE, "Azure");
		displayNames.put(ColorNames.ALICEBLUE, "Alice Blue");
		displayNames.put(ColorNames.GHOSTWHITE, "Ghost White");
		displayNames.put(ColorNames.WHITESMOKE, "White Smoke");
		displayNames.put(ColorNames.SEASHELL, "Seashell");
		displayNames.put(ColorNames.BEIGE, "Beige");
		displayNames.put(ColorNames.OLDLACE, "Old Lace");
		displayNames.put(ColorNames.FLORALWHITE, "Floral White");
		displayNames.put(ColorNames.IVORY, "Ivory");
		displayNames.put(ColorNames.ANTIQUEWHITE, "Antique White");
		displayNames.put(ColorNames.LINEN, "Linen");
		displayNames.put(ColorNames.LAVENDERBLUSH, "Lavender Blush");
		displayNames.put(ColorNames.MISTYROSE, "Misty Rose");
		displayNames.put(ColorNames.GAINSBORO, "Gainsboro");
		displayNames.put(ColorNames.LIGHTGRAY, "Light Gray");
		displayNames.put(ColorNames.SILVER, "Silver");
		displayNames.put(ColorNames.DARKGRAY, "Dark Gray");
		// GRAY is put before GRAY58 here, the reverse of the enum and of colorByName. This is
		// harmless because displayNames is unordered.
		displayNames.put(ColorNames.GRAY, "Gray");
		// Names with digits keep them attached, so GRAY58 is shown as "Gray58" with no space.
		displayNames.put(ColorNames.GRAY58, "Gray58");
		displayNames.put(ColorNames.DIMGRAY, "Dim Gray");
		displayNames.put(ColorNames.GRAY36, "Gray36");
		displayNames.put(ColorNames.GRAY25, "Gray25");
		displayNames.put(ColorNames.GRAY14, "Gray14");
		displayNames.put(ColorNames.LIGHTSLATEGRAY, "Light Slate Gray");
		displayNames.put(ColorNames.SLATEGRAY, "Slate Gray");
		displayNames.put(ColorNames.DARKSLATEGRAY, "Dark Slate Gray");
		displayNames.put(ColorNames.BLACK, "Black");
		displayNames.put(ColorNames.TRANSPARENTBLACK, "Transparent Black");
		// After this last put, every ColorNames constant, including both transparent ones, has a
		// non-null label.
		displayNames.put(ColorNames.TRANSPARENTWHITE, "Transparent White");
	}
	
	/**
	 * Builds a new Color from the given colour's red, green and blue and the supplied alpha,
	 * leaving the argument unchanged. Because the palette constants are shared, this is the way to
	 * get a faded variant without altering, say, SALMON for every other user. Worked example:
	 * withAlpha(SALMON, 0.5f) gives about (0.980, 0.502, 0.447, 0.5), while SALMON keeps alpha 1.
	 * Each call allocates a new object, and a null colour fails with NullPointerException when its
	 * fields are read.
	 */
	public static Color withAlpha(Color color, float alpha) {
		// The source colour's own alpha is ignored entirely. For example,
		// withAlpha(TRANSPARENTBLACK, 1f) yields opaque black.
		return new Color(color.r, color.g, color.b, alpha);
	}
	
	/**
	 * Assigns each ColorNames constant to one CategoryNames value. The entries of each category
	 * are inserted together, and the groups follow the CategoryNames order. Because categoryByName
	 * is an OrderedMap, iterating it lists colours category by category, with the order inside a
	 * group matching the order of these puts. Putting an existing key again would replace its
	 * category but keep the key at its first position.
	 */
	private static void initCategories() {
		// red
		categoryByName.put(ColorNames.INDIANRED, CategoryNames.RED);
		categoryByName.put(ColorNames.LIGHTCORAL, CategoryNames.RED);
		categoryByName.put(ColorNames.SALMON, CategoryNames.RED);
		categoryByName.put(ColorNames.DARKSALMON, CategoryNames.RED);
		categoryByName.put(ColorNames.RED, CategoryNames.RED);
		categoryByName.put(ColorNames.CRIMSON, CategoryNames.RED);
		categoryByName.put(ColorNames.FIREBRICK, CategoryNames.RED);
		categoryByName.put(ColorNames.DARKRED, CategoryNames.RED);
		// pink
		categoryByName.put(ColorNames.PINK, CategoryNames.PINK);
		categoryByName.put(ColorNames.LIGHTPINK, CategoryNames.PINK);
		categoryByName.put(ColorNames.HOTPINK, CategoryNames.PINK);
		categoryByName.put(ColorNames.DEEPPINK, CategoryNames.PINK);
		// Both violet-red entries are filed under PINK, not RED. The category is chosen per entry
		// here, not derived from the name or the channel values.
		categoryByName.put(ColorNames.MEDIUMVIOLETRED, CategoryNames.PINK);
		categoryByName.put(ColorNames.PALEVIOLETRED, CategoryNames.PINK);
		// orange
		categoryByName.put(ColorNames.LIGHTSALMON, CategoryNames.ORANGE);
		categoryByName.put(ColorNames.CORAL, CategoryNames.ORANGE);
		categoryByName.put(ColorNames.TOMATO, CategoryNames.ORANGE);
		categoryByName.put(ColorNames.ORANGERED, CategoryNames.ORANGE);
		categoryByName.put(ColorNames.DARKORANGE, CategoryNames.ORANGE);
		// ORANGE ends the orange group, while its darker and redder variants (ORANGERED,
		// DARKORANGE) come before it.
		categoryByName.put(ColorNames.ORANGE, CategoryNames.ORANGE);
		// yellow
		categoryByName.put(ColorNames.GOLD, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.YELLOW, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.LIGHTYELLOW, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.LEMONCHIFFON, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.LIGHTGOLDENRODYELLOW, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.PAPAYAWHIP, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.MOCCASIN, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.PEACHPUFF, CategoryNames.YELLOW);
		// PAPAYAWHIP, MOCCASIN and PEACHPUFF sit in YELLOW, while the similar pale tones CORNSILK,
		// BISQUE and NAVAJOWHITE are placed in BROWN further down.
		categoryByName.put(ColorNames.PALEGOLDENROD, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.KHAKI, CategoryNames.YELLOW);
		categoryByName.put(ColorNames.DARKKHAKI, CategoryNames.YELLOW);
		// purple
		categoryByName.put(ColorNames.LAVENDER, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.THISTLE, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.PLUM, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.VIOLET, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.ORCHID, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.MAGENTA, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.MEDIUMORCHID, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.MEDIUMPURPLE, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.BLUEVIOLET, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.DARKVIOLET, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.DARKORCHID, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.DARKMAGENTA, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.PURPLE, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.INDIGO, CategoryNames.PURPLE);
		// The three slate blues go into PURPLE, not BLUE. A filter on BLUE will not return them.
		categoryByName.put(ColorNames.DARKSLATEBLUE, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.SLATEBLUE, CategoryNames.PURPLE);
		categoryByName.put(ColorNames.MEDIUMSLATEBLUE, CategoryNames.PURPLE);
		// green
		categoryByName.put(ColorNames.GREENYELLOW, CategoryNames.GREEN);
		categoryByName.put(ColorNames.CHARTREUSE, CategoryNames.GREEN);
		categoryByName.put(ColorNames.LAWNGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.LIME, CategoryNames.GREEN);
		categoryByName.put(ColorNames.LIMEGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.PALEGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.LIGHTGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.MEDIUMSPRINGGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.SPRINGGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.MEDIUMSEAGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.SEAGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.FORESTGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.GREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.DARKGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.YELLOWGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.OLIVEDRAB, CategoryNames.GREEN);
		categoryByName.put(ColorNames.OLIVE, CategoryNames.GREEN);
		categoryByName.put(ColorNames.DARKOLIVEGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.MEDIUMAQUAMARINE, CategoryNames.GREEN);
		categoryByName.put(ColorNames.DARKSEAGREEN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.LIGHTSEAGREEN, CategoryNames.GREEN);
		// DARKCYAN and TEAL close the GREEN group, while CYAN and LIGHTCYAN open BLUE. Related
		// hues can therefore end up in neighbouring categories.
		categoryByName.put(ColorNames.DARKCYAN, CategoryNames.GREEN);
		categoryByName.put(ColorNames.TEAL, CategoryNames.GREEN);
		// blue
		categoryByName.put(ColorNames.CYAN, CategoryNames.BLUE);
		categoryByName.put(ColorNames.LIGHTCYAN, CategoryNames.BLUE);
		categoryByName.put(ColorNames.PALETURQUOISE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.AQUAMARINE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.TURQUOISE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.MEDIUMTURQUOISE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.DARKTURQUOISE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.CADETBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.STEELBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.LIGHTSTEELBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.POWDERBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.LIGHTBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.SKYBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.LIGHTSKYBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.DEEPSKYBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.DODGERBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.CORNFLOWERBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.ROYALBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.BLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.MEDIUMBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.DARKBLUE, CategoryNames.BLUE);
		categoryByName.put(ColorNames.NAVY, CategoryNames.BLUE);
		categoryByName.put(ColorNames.MIDNIGHTBLUE, CategoryNames.BLUE);
		// brown
		categoryByName.put(ColorNames.CORNSILK, CategoryNames.BROWN);
		categoryByName.put(ColorNames.BLANCHEDALMOND, CategoryNames.BROWN);
		categoryByName.put(ColorNames.BISQUE, CategoryNames.BROWN);
		categoryByName.put(ColorNames.NAVAJOWHITE, CategoryNames.BROWN);
		categoryByName.put(ColorNames.WHEAT, CategoryNames.BROWN);
		categoryByName.put(ColorNames.BURLYWOOD, CategoryNames.BROWN);
		categoryByName.put(ColorNames.TAN, CategoryNames.BROWN);
		categoryByName.put(ColorNames.ROSYBROWN, CategoryNames.BROWN);
		categoryByName.put(ColorNames.SANDYBROWN, CategoryNames.BROWN);
		// GOLDENROD and DARKGOLDENROD are filed under BROWN, whereas PALEGOLDENROD and
		// LIGHTGOLDENRODYELLOW are in YELLOW.
		categoryByName.put(ColorNames.GOLDENROD, CategoryNames.BROWN);
		categoryByName.put(ColorNames.DARKGOLDENROD, CategoryNames.BROWN);
		categoryByName.put(ColorNames.PERU, CategoryNames.BROWN);
		categoryByName.put(ColorNames.CHOCOLATE, CategoryNames.BROWN);
		categoryByName.put(ColorNames.SADDLEBROWN, CategoryNames.BROWN);
		categoryByName.put(ColorNames.SIENNA, CategoryNames.BROWN);
		categoryByName.put(ColorNames.BROWN, CategoryNames.BROWN);
		categoryByName.put(ColorNames.MAROON, CategoryNames.BROWN);
		// white
		categoryByName.put(ColorNames.WHITE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.SNOW, CategoryNames.WHITE);
		categoryByName.put(ColorNames.HONEYDEW, CategoryNames.WHITE);
		categoryByName.put(ColorNames.MINTCREAM, CategoryNames.WHITE);
		// AZURE and ALICEBLUE belong to WHITE despite their names, because their channels are near
		// 1.0.
		categoryByName.put(ColorNames.AZURE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.ALICEBLUE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.GHOSTWHITE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.WHITESMOKE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.SEASHELL, CategoryNames.WHITE);
		categoryByName.put(ColorNames.BEIGE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.OLDLACE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.FLORALWHITE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.IVORY, CategoryNames.WHITE);
		categoryByName.put(ColorNames.ANTIQUEWHITE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.LINEN, CategoryNames.WHITE);
		categoryByName.put(ColorNames.LAVENDERBLUSH, CategoryNames.WHITE);
		categoryByName.put(ColorNames.MISTYROSE, CategoryNames.WHITE);
		// Both transparent entries end the WHITE group, TRANSPARENTBLACK included. Iterating
		// categoryByName and keeping only WHITE values therefore also yields these two zero-alpha
		// colours.
		categoryByName.put(ColorNames.TRANSPARENTWHITE, CategoryNames.WHITE);
		categoryByName.put(ColorNames.TRANSPARENTBLACK, CategoryNames.WHITE);
		// gray
		categoryByName.put(ColorNames.GAINSBORO, CategoryNames.GRAY);
		categoryByName.put(ColorNames.LIGHTGRAY, CategoryNames.GRAY);
		categoryByName.put(ColorNames.SILVER, CategoryNames.GRAY);
		categoryByName.put(ColorNames.DARKGRAY, CategoryNames.GRAY);
		categoryByName.put(ColorNames.GRAY, CategoryNames.GRAY);
		categoryByName.put(ColorNames.GRAY58, CategoryNames.GRAY);
		categoryByName.put(ColorNames.DIMGRAY, CategoryNames.GRAY);
		categoryByName.put(ColorNames.GRAY36, CategoryNames.GRAY);
		categoryByName.put(ColorNames.GRAY25, CategoryNames.GRAY);
		categoryByName.put(ColorNames.GRAY14, CategoryNames.GRAY);
		categoryByName.put(ColorNames.LIGHTSLATEGRAY, CategoryNames.GRAY);
		categoryByName.put(ColorNames.SLATEGRAY, CategoryNames.GRAY);
		categoryByName.put(ColorNames.DARKSLATEGRAY, CategoryNames.GRAY);
		// BLACK is the last put in this method, so it is the final entry when categoryByName is
		// iterated.
		categoryByName.put(ColorNames.BLACK, CategoryNames.GRAY);
	}
	
	/**
	 * Links each ColorNames constant to the Color field of the same name, in the enum's
	 * declaration order. Iterating colorByName therefore walks the palette in that order, and get
	 * returns the shared constant itself, not a copy. The pairing is not checked by the compiler:
	 * putting ColorNames.GRAY with GRAY58 would compile and quietly return about 0.580 instead of
	 * about 0.502 for GRAY. This method must run after the Color fields are assigned, or it would
	 * store nulls.
	 */
	private static void initColorByName() {
		// colorByName.get(ColorNames.WHITE) is the same object as WHITE. A caller that changes the
		// result's alpha changes WHITE for the whole program.
		colorByName.put(ColorNames.WHITE, WHITE);
		colorByName.put(ColorNames.SNOW, SNOW);
		colorByName.put(ColorNames.HONEYDEW, HONEYDEW);
		colorByName.put(ColorNames.MINTCREAM, MINTCREAM);
		colorByName.put(ColorNames.AZURE, AZURE);
		colorByName.put(ColorNames.ALICEBLUE, ALICEBLUE);
		colorByName.put(ColorNames.GHOSTWHITE, GHOSTWHITE);
		colorByName.put(ColorNames.WHITESMOKE, WHITESMOKE);
		colorByName.put(ColorNames.SEASHELL, SEASHELL);
		colorByName.put(ColorNames.BEIGE, BEIGE);
		colorByName.put(ColorNames.OLDLACE, OLDLACE);
		colorByName.put(ColorNames.FLORALWHITE, FLORALWHITE);
		colorByName.put(ColorNames.IVORY, IVORY);
		colorByName.put(ColorNames.ANTIQUEWHITE, ANTIQUEWHITE);
		colorByName.put(ColorNames.LINEN, LINEN);
		colorByName.put(ColorNames.LAVENDERBLUSH, LAVENDERBLUSH);
		colorByName.put(ColorNames.MISTYROSE, MISTYROSE);
		// After the whites the map continues with the reds; the grays come later, mirroring the
		// enum rather than the order in which the fields are declared.
		colorByName.put(ColorNames.INDIANRED, INDIANRED);
		colorByName.put(ColorNames.LIGHTCORAL, LIGHTCORAL);
		colorByName.put(ColorNames.SALMON, SALMON);
		colorByName.put(ColorNames.DARKSALMON, DARKSALMON);
		colorByName.put(ColorNames.RED, RED);
		colorByName.put(ColorNames.CRIMSON, CRIMSON);
		colorByName.put(ColorNames.FIREBRICK, FIREBRICK);
		colorByName.put(ColorNames.DARKRED, DARKRED);
		colorByName.put(ColorNames.PINK, PINK);
		colorByName.put(ColorNames.LIGHTPINK, LIGHTPINK);
		colorByName.put(ColorNames.HOTPINK, HOTPINK);
		colorByName.put(ColorNames.DEEPPINK, DEEPPINK);
		colorByName.put(ColorNames.MEDIUMVIOLETRED, MEDIUMVIOLETRED);
		colorByName.put(ColorNames.PALEVIOLETRED, PALEVIOLETRED);
		colorByName.put(ColorNames.LIGHTSALMON, LIGHTSALMON);
		colorByName.put(ColorNames.CORAL, CORAL);
		colorByName.put(ColorNames.TOMATO, TOMATO);
		colorByName.put(ColorNames.ORANGERED, ORANGERED);
		colorByName.put(ColorNames.DARKORANGE, DARKORANGE);
		colorByName.put(ColorNames.ORANGE, ORANGE);
		colorByName.put(ColorNames.GOLD, GOLD);
		colorByName.put(ColorNames.YELLOW, YELLOW);
		colorByName.put(ColorNames.LIGHTYELLOW, LIGHTYELLOW);
		colorByName.put(ColorNames.LEMONCHIFFON, LEMONCHIFFON);
		colorByName.put(ColorNames.LIGHTGOLDENRODYELLOW, LIGHTGOLDENRODYELLOW);
		colorByName.put(ColorNames.PAPAYAWHIP, PAPAYAWHIP);
		colorByName.put(ColorNames.MOCCASIN, MOCCASIN);
		colorByName.put(ColorNames.PEACHPUFF, PEACHPUFF);
		colorByName.put(ColorNames.PALEGOLDENROD, PALEGOLDENROD);
		colorByName.put(ColorNames.KHAKI, KHAKI);
		colorByName.put(ColorNames.DARKKHAKI, DARKKHAKI);
		colorByName.put(ColorNames.LAVENDER, LAVENDER);
		colorByName.put(ColorNames.THISTLE, THISTLE);
		colorByName.put(ColorNames.PLUM, PLUM);
		colorByName.put(ColorNames.VIOLET, VIOLET);
		colorByName.put(ColorNames.ORCHID, ORCHID);
		colorByName.put(ColorNames.MAGENTA, MAGENTA);
		colorByName.put(ColorNames.MEDIUMORCHID, MEDIUMORCHID);
		colorByName.put(ColorNames.MEDIUMPURPLE, MEDIUMPURPLE);
		colorByName.put(ColorNames.BLUEVIOLET, BLUEVIOLET);
		colorByName.put(ColorNames.DARKVIOLET, DARKVIOLET);
		colorByName.put(ColorNames.DARKORCHID, DARKORCHID);
		colorByName.put(ColorNames.DARKMAGENTA, DARKMAGENTA);
		colorByName.put(ColorNames.PURPLE, PURPLE);
		colorByName.put(ColorNames.INDIGO, INDIGO);
		colorByName.put(ColorNames.DARKSLATEBLUE, DARKSLATEBLUE);
		colorByName.put(ColorNames.SLATEBLUE, SLATEBLUE);
		colorByName.put(ColorNames.MEDIUMSLATEBLUE, MEDIUMSLATEBLUE);
		colorByName.put(ColorNames.GREENYELLOW, GREENYELLOW);
		colorByName.put(ColorNames.CHARTREUSE, CHARTREUSE);
		colorByName.put(ColorNames.LAWNGREEN, LAWNGREEN);
		colorByName.put(ColorNames.LIME, LIME);
		colorByName.put(ColorNames.LIMEGREEN, LIMEGREEN);
		colorByName.put(ColorNames.PALEGREEN, PALEGREEN);
		colorByName.put(ColorNames.LIGHTGREEN, LIGHTGREEN);
		colorByName.put(ColorNames.MEDIUMSPRINGGREEN, MEDIUMSPRINGGREEN);
		colorByName.put(ColorNames.SPRINGGREEN, SPRINGGREEN);
		colorByName.put(ColorNames.MEDIUMSEAGREEN, MEDIUMSEAGREEN);
		colorByName.put(ColorNames.SEAGREEN, SEAGREEN);
		colorByName.put(ColorNames.FORESTGREEN, FORESTGREEN);
		colorByName.put(ColorNames.GREEN, GREEN);
		colorByName.put(ColorNames.DARKGREEN, DARKGREEN);
		colorByName.put(ColorNames.YELLOWGREEN, YELLOWGREEN);
		colorByName.put(ColorNames.OLIVEDRAB, OLIVEDRAB);
		colorByName.put(ColorNames.OLIVE, OLIVE);
		colorByName.put(ColorNames.DARKOLIVEGREEN, DARKOLIVEGREEN);
		colorByName.put(ColorNames.MEDIUMAQUAMARINE, MEDIUMAQUAMARINE);
		colorByName.put(ColorNames.DARKSEAGREEN, DARKSEAGREEN);
		colorByName.put(ColorNames.LIGHTSEAGREEN, LIGHTSEAGREEN);
		colorByName.put(ColorNames.DARKCYAN, DARKCYAN);
		colorByName.put(ColorNames.TEAL, TEAL);
		colorByName.put(ColorNames.CYAN, CYAN);
		colorByName.put(ColorNames.LIGHTCYAN, LIGHTCYAN);
		colorByName.put(ColorNames.PALETURQUOISE, PALETURQUOISE);
		colorByName.put(ColorNames.AQUAMARINE, AQUAMARINE);
		colorByName.put(ColorNames.TURQUOISE, TURQUOISE);
		colorByName.put(ColorNames.MEDIUMTURQUOISE, MEDIUMTURQUOISE);
		colorByName.put(ColorNames.DARKTURQUOISE, DARKTURQUOISE);
		colorByName.put(ColorNames.CADETBLUE, CADETBLUE);
		colorByName.put(ColorNames.STEELBLUE, STEELBLUE);
		colorByName.put(ColorNames.LIGHTSTEELBLUE, LIGHTSTEELBLUE);
		colorByName.put(ColorNames.POWDERBLUE, POWDERBLUE);
		colorByName.put(ColorNames.LIGHTBLUE, LIGHTBLUE);
		colorByName.put(ColorNames.SKYBLUE, SKYBLUE);
		colorByName.put(ColorNames.LIGHTSKYBLUE, LIGHTSKYBLUE);
		colorByName.put(ColorNames.DEEPSKYBLUE, DEEPSKYBLUE);
		colorByName.put(ColorNames.DODGERBLUE, DODGERBLUE);
		colorByName.put(ColorNames.CORNFLOWERBLUE, CORNFLOWERBLUE);
		colorByName.put(ColorNames.ROYALBLUE, ROYALBLUE);
		colorByName.put(ColorNames.BLUE, BLUE);
		colorByName.put(ColorNames.MEDIUMBLUE, MEDIUMBLUE);
		colorByName.put(ColorNames.DARKBLUE, DARKBLUE);
		colorByName.put(ColorNames.NAVY, NAVY);
		colorByName.put(ColorNames.MIDNIGHTBLUE, MIDNIGHTBLUE);
		colorByName.put(ColorNames.CORNSILK, CORNSILK);
		colorByName.put(ColorNames.BLANCHEDALMOND, BLANCHEDALMOND);
		colorByName.put(ColorNames.BISQUE, BISQUE);
		colorByName.put(ColorNames.NAVAJOWHITE, NAVAJOWHITE);
		colorByName.put(ColorNames.WHEAT, WHEAT);
		colorByName.put(ColorNames.BURLYWOOD, BURLYWOOD);
		colorByName.put(ColorNames.TAN, TAN);
		colorByName.put(ColorNames.ROSYBROWN, ROSYBROWN);
		colorByName.put(ColorNames.SANDYBROWN, SANDYBROWN);
		colorByName.put(ColorNames.GOLDENROD, GOLDENROD);
		colorByName.put(ColorNames.DARKGOLDENROD, DARKGOLDENROD);
		colorByName.put(ColorNames.PERU, PERU);
		colorByName.put(ColorNames.CHOCOLATE, CHOCOLATE);
		colorByName.put(ColorNames.SADDLEBROWN, SADDLEBROWN);
		colorByName.put(ColorNames.SIENNA, SIENNA);
		colorByName.put(ColorNames.BROWN, BROWN);
		colorByName.put(ColorNames.MAROON, MAROON);
		colorByName.put(ColorNames.GAINSBORO, GAINSBORO);
		colorByName.put(ColorNames.LIGHTGRAY, LIGHTGRAY);
		colorByName.put(ColorNames.SILVER, SILVER);
		colorByName.put(ColorNames.DARKGRAY, DARKGRAY);
		// GRAY58 is inserted before GRAY, matching the enum, so iteration shows the grays from
		// light to dark.
		colorByName.put(ColorNames.GRAY58, GRAY58);
		colorByName.put(ColorNames.GRAY, GRAY);
		colorByName.put(ColorNames.DIMGRAY, DIMGRAY);
		colorByName.put(ColorNames.GRAY36, GRAY36);
		colorByName.put(ColorNames.GRAY25, GRAY25);
		colorByName.put(ColorNames.GRAY14, GRAY14);
		colorByName.put(ColorNames.LIGHTSLATEGRAY, LIGHTSLATEGRAY);
		colorByName.put(ColorNames.SLATEGRAY, SLATEGRAY);
		colorByName.put(ColorNames.DARKSLATEGRAY, DARKSLATEGRAY);
		colorByName.put(ColorNames.BLACK, BLACK);
		// The transparent entries are ordinary values in this map. Code that iterates colorByName
		// to show swatches will include two invisible colours unless it checks alpha.
		colorByName.put(ColorNames.TRANSPARENTBLACK, TRANSPARENTBLACK);
		// TRANSPARENTWHITE is the last key, so it is last in iteration. standard and layerColor
		// are not entries, so no ColorNames key leads to them.
		colorByName.put(ColorNames.TRANSPARENTWHITE, TRANSPARENTWHITE);
	}

	static {
		// Java runs static field initialisers and static blocks in source order, and this block
		// comes last. So all Color constants and all three maps already exist when these calls
		// run. Placing the block above the map declarations would make the puts fail on null maps,
		// and placing it above the Color fields would make initColorByName store nulls. The block
		// runs once, when DefinedColors is first initialised.
		initColors();
		// Each of the three calls fills its own map and only reads the constants and enums, so
		// their relative order does not change the result.
		initCategories();
		// When this returns, all three maps hold an entry for every ColorNames constant. They
		// remain public and mutable, so later code can still add or replace entries.
		initColorByName();
	}
}
