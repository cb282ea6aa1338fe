/*
 * Brightens or darkens pixels by multiplying each colour channel by factor, keeping the alpha byte
 * unchanged.
 */
package unnamed;

import java.awt.image.RGBImageFilter;

public class BrightnessFilter extends RGBImageFilter {
    public double factor;

    public BrightnessFilter(double factor) {
      canFilterIndexColorModel = true;
      this.factor = factor;
    }
    
    public int filterRGB(int x, int y, int rgb){
        int r = (int) (((rgb & 0x00FF0000) >> 16) * factor);
        // Channels are capped at 255, so a red of 200 with factor 1.5 gives 300, stored as 255.
        if (r > 255) r = 255;
        int g = (int) (((rgb & 0x0000FF00) >>  8) * factor);
        if (g > 255) g = 255;
        int b = (int) ( (rgb & 0x000000FF)        * factor);
        if (b > 255) b = 255;
        return (rgb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
