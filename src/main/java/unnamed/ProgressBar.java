/*
 * Draws a bar that reveals a repeated tile image in proportion to value over max and prints the
 * label and the percentage centered on it. Every setter repaints, so callers only change the value
 * or the label.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ProgressBar extends Panel {

  public Image tile;
  public int max;
  public int value;
  public String label;

  public ProgressBar(Image tile, int maxValue) {
    this.tile = tile;
    max = maxValue;
    value = 0;

      setBackground(Color.black);
      setForeground(Color.white);
      setFont(new Font("SansSerif", Font.BOLD, 16));
  }

  public void setValue(int value) {
      this.value = value;
      // Values are capped at max but not checked against zero.
      if (this.value > max) {
          this.value = max;
      }
      repaint();
  }

  public void increment() {
      setValue(value + 1);
  }

  public void setLabel(String label) {
      this.label = label + " ";
	  repaint();
  }

  public Dimension getPreferredSize() {
    // Adds one pixel on each side, matching the one-pixel offset at which the tiles are drawn.
    return new Dimension(tile.getWidth(this) + 2, tile.getHeight(this) + 2);
  }

  public void paint(Graphics g) {
    int w = getBounds().width;
    int h = getBounds().height;
    double percent = value / (double)max;

    // clear previous image
    g.clearRect(0, 0, w, h);

    // draw progress icons, adjusting the clipping area
    g.setClip(0, 0, (int)(percent * w), h);
    // Tiles cover the full width, but the clip limits them to the filled share; at 12 of 23 with a
    // width of 200, that is (int)(0.5217 * 200) = 104 pixels.
    for (int i = 0; i < w; i += tile.getWidth(null)) {
        g.drawImage(tile, i + 1, 1, this);
    }
    g.setClip(0, 0, w, h);
    g.setColor(getForeground());

    // draw progress percentage
    FontMetrics fm = g.getFontMetrics();
    // The percentage is truncated, so 12 of 23 shows the label, a space, then 52%.
    String st = (label != null ? label : "") + (int)(100.0 * percent) + "%";
    int x = w - fm.stringWidth(st) >> 1;
    if (x < 0) {
        x = 0;
    }
    // The font's line height is centered in the bar, and the max ascent is added to reach the
    // baseline.
    int y = fm.getMaxAscent() + (h - fm.getHeight() >> 1);
    if (y < 0) {
        y = 0;
    }
    g.drawString(st, x, y);
}

}
