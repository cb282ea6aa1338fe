/*
 * Draws a text string in green at the sprite position and, while active, adds up update times
 * until they pass duration, then sets lifetime to zero.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TimedLabel extends PositionedSprite {
  public long duration;
  public long elapsed;
  public String text;
  public Font font;

  public TimedLabel(String text, int type, int x, int y, long duration, Font font) {
    super(type, x, y);
    setPoints(200);
    this.text = text;
    this.duration = duration;
    this.elapsed = 0l;
    this.bounds = new Rectangle(x, y, 1, 1);
    setCollisionMask(0);
    this.font = (font == null) ? new Font("SansSerif", Font.PLAIN, 12) : font;
  }

  public void update(long deltaTime) {
    // A negative duration makes the label never expire.
    if (active && duration >= 0l) {
      elapsed += deltaTime;
      // The comparison is strict: duration 1000 with steps of 250 expires on the fifth update, at
      // elapsed 1250.
      if (duration < elapsed) {
        lifetime = 0l;
      }
    }
  }

  public void draw(Graphics g) {
    if (visible) {
      // The caller's font is put back after drawing.
      Font old = g.getFont();
      g.setFont(font);
      g.setColor(Color.green);
      g.drawString(text, position.x, position.y);
      g.setFont(old);
    }
  }

  public int getWidth() {
    return 1;
  }
}
