/*
 * Mutable holder of palette-generation state: pixel data, current and maximum dimensions, swatches
 * and selection fields, with getters only for the four dimensions.
 */
package unnamed;

import androidx.annotation.ColorInt;
import androidx.palette.graphics.Palette.Swatch;

import java.util.ArrayList;
import java.util.List;

public class Palette {
        @ColorInt
        int[] colors = null;
        int width = 0;
        int height = 0;
        int population = -1;
        @ColorInt
        int titleColor;
        /**
         * The list reference is final, so the swatch collection is changed in place and never
         * replaced.
         */
        final List<Swatch> swatches = new ArrayList<>();
        boolean hasBorder;
        Swatch dominantSwatch;
        int selectedIndex;
        int sampleSize;
        int swatchCount;
        int maxWidth;
        int maxHeight;

        public int getWidth() {
            return width;
        }

        public int getMaxHeight() {
            return this.maxHeight;
        }

        public int getHeight() {
            return height;
        }

        public int getMaxWidth() {
            return this.maxWidth;
        }
    }
