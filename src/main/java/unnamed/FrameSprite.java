/*
 * An animated sprite built from the superclass constructor's arguments, with collision mask 8.
 */
package unnamed;

import java.awt.Image;

public class FrameSprite extends AnimatedSprite {
  public FrameSprite(int type, Image[] frames, int x, int y, int vx, int vy, int speed) {
    super(type, frames, x, y, vx, vy, speed);
    setCollisionMask(8);
  }
}
