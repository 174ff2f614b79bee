/*
 * Builds Typefaces with the platform Font and FontFamily builders from font resources,
 * font-provider results and parsed font-family entries. The provider and entry paths share one
 * pattern: each font is built on its own, failures are skipped, the first success starts a
 * FontFamily.Builder and later ones are added to it, and the family is wrapped with a style
 * derived from the requested style flags. The stream and best-match hooks of the base loader
 * always throw, so callers must not route through them on this loader.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.io.InputStream;

  public class TypefaceCompatApi29 extends TypefaceLoader2 {

    @Override
    protected Typeface createFromStream(Context context, InputStream in) {
      throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    protected FontsContractCompat.FontInfo findBestFontInfo(FontsContractCompat.FontInfo[] families, int style) {
      throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Creates a Typeface object from a font resource.
     *
     * @param context unused in this implementation.
     * @param resources the resources holding the font.
     * @param id the ID of the font resource.
     * @param path unused in this implementation.
     * @param style unused in this implementation.
     * @return A Typeface object if succeeded. Returns null if failed.
     */
    @Override
    public Typeface loadFromResources(
        Context context, Resources resources, int id, String path, int style) {
      Font font;
      FontFamily family;
      try {
        font = new Font.Builder(resources, id).build();
        family = new FontFamily.Builder(font).build();
      } catch (IOException e) {
        // A resource that cannot be read as a font yields null instead of an exception.
        return null;
      }

      // The typeface takes the style recorded in the loaded font itself; the style argument plays
      // no part.
      return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
    }

    @Override
    public Typeface loadFromProvider(
        Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
      ContentResolver resolver = context.getContentResolver();
      FontFamily.Builder familyBuilder = null;

      for (FontsContractCompat.FontInfo font : fonts) {
        // try-with-resources closes each descriptor when its iteration ends, including on continue
        // and on an IOException.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(font.getUri(),
            "r",
            cancellationSignal)) {
          // A null descriptor from the resolver skips that font instead of failing the whole
          // family.
          if (fd == null) {
            continue;
          }
          Font platformFont = new Font.Builder(fd)
              .setWeight(font.getWeight())
              .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
              .setTtcIndex(font.getTtcIndex())
              .build();
          // FontFamily.Builder is created from its first font, so the builder stays null until one
          // font succeeds.
          if (familyBuilder == null) {
            familyBuilder = new FontFamily.Builder(platformFont);
          } else {
            familyBuilder.addFont(platformFont);
          }
        } catch (IOException e) {
          // Ignore the failed font. Try to load following ones.
        }
      }
      // Null when the array was empty or no font could be opened or built.
      if (familyBuilder == null) {
        return null;
      }
      // Bold maps to weight 700, otherwise 400, and italic picks the italic slant;
      // Typeface.BOLD_ITALIC sets both bits and gives 700 italic, while NORMAL gives 400 upright.
      int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
      int italic = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
          : FontStyle.FONT_SLANT_UPRIGHT;
      return new Typeface.CustomFallbackBuilder(familyBuilder.build())
          .setStyle(new FontStyle(weight, italic))
          .build();
    }

    @Override
    public Typeface createFromFontEntry(
        Context context,
        FontResourceParser.FontFamilyFiles fontFamilyFiles,
        Resources resources,
        int style) {
      FontFamily.Builder familyBuilder = null;

      FontResourceParser.FontFile[] entries = fontFamilyFiles.getFonts();
      for (FontResourceParser.FontFile entry : entries) {
        try {
          // Each entry carries its own weight, slant, TTC index and variation settings, and these
          // are set on the font before it joins the family.
          Font font = new Font.Builder(resources, entry.getResourceId())
              .setWeight(entry.getWeight())
              .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
              .setTtcIndex(entry.getTtcIndex())
              .setFontVariationSettings(entry.getVariationSettings()).build();
          if (familyBuilder == null) {
            familyBuilder = new FontFamily.Builder(font);
          } else {
            familyBuilder.addFont(font);
          }
        } catch (IOException e) {
          // Ignore the failed font. Try to load following ones.
        }
      }
      // Null when the family lists no fonts or none could be built.
      if (familyBuilder == null) {
        return null;
      }
      // Same mapping from style flags to weight and slant as loadFromProvider.
      int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
      int italic = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
          : FontStyle.FONT_SLANT_UPRIGHT;
      return new Typeface.CustomFallbackBuilder(familyBuilder.build())
          .setStyle(new FontStyle(weight, italic))
          .build();
    }
  }
