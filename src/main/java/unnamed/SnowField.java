/*
 * Animates one layer of snow: a fixed set of flakes scattered at random over the area's size. Each
 * time the layer is drawn, every flake moves by a random step plus the layer's shared fall speed
 * and wind. Drawing and moving happen together, so the layer advances once per paint.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

public class SnowField {

  public Flake[] flakes;

  public Component area;
  public int width;
  public int height;
  public int wind;
  public Color color;
  public int fallSpeed;

  public SnowField(Component area, int numFlakes, int wind, int size) {
      this.area = area;
      // The size is read only once, here, so the field does not follow later resizes of the area.
      width = area.getSize().width;
      height = area.getSize().height;
      this.wind = wind;

      flakes = new Flake[numFlakes];
      color = Color.white;
      fallSpeed = 5;
      for (int i = 0; i < numFlakes; i++) {
          flakes[i] = new Flake(size);
      }
  }

  public void setWind(int wind) { this.wind = wind; }

  public void setColor(Color color) { this.color = color; }

  public void setFallSpeed(int speed) { fallSpeed = speed; }

  public void draw(Graphics g) {
      g.setColor(color);
      int len = flakes.length;
      for (int i = 0; i < len; i++)
            flakes[i].draw(g);
  }

  /**
   * An inner class, so every flake reads the field's current width, height, wind and fall speed.
   */
  private class Flake {

      public Point position;
      public int size;

      public Flake(int size) {
          position = new Point((int)(Math.random() * width),
                               (int)(Math.random() * height));
          this.size = size;
      }

      public void draw(Graphics g) {
          // Flakes larger than 2 are drawn as circles, smaller ones as squares.
          if (size > 2)
            g.fillOval(position.x, position.y, size, size);
          else
            g.fillRect(position.x, position.y, size, size);

          // The vertical step ranges from -1 to fallSpeed - 2, so at speed 6 a flake moves between
          // 1 pixel up and 4 down; the horizontal step is -1 to 1 plus the wind.
          position.y += (int)(Math.random() * fallSpeed) - 1;
          position.x += (int)(Math.random() * 3) - 1 + wind;

          // wrap around the edges
          if (position.x < 0) {
              position.x = width;
          }
          else if (position.x > width) {
              position.x = 0;
          }

          // Only the bottom edge wraps vertically; a flake that falls past it restarts at the top.
          if (position.y > height) {
              position.y = 0;
          }
      }
  }
}
