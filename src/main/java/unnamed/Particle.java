/*
 * An animated sprite given a random speed and a narrow collision box.
 */
package unnamed;

import java.awt.Image;

public class Particle extends AnimatedSprite {
  public int offsetX;
  public int barHeight;

  public Particle(Image[] frames, int x, int type, int y, int vx, int vy) {
    // Speed is drawn from 200 up to, but not including, 700.
    super(type, frames, x, y, vx, vy, (int) (200 + (Math.random() * 500)));
    setCollisionMask(8);
    this.offsetX   = (getWidth() >> 1);
    this.barHeight = getHeight() - 5;
  }

  /**
   * The box is 10 wide around half the width and barHeight (height minus 5) tall, starting 5 past
   * position.y.
   */
  public void syncBounds() {
    bounds.x = position.x + offsetX - 5;
    bounds.y = position.y + 5;
    bounds.width  = 10;
    bounds.height = barHeight;
  }
}
