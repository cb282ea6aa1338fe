/*
 * An animated sprite with no vertical velocity whose collision box is 20 narrower than the sprite.
 */
package unnamed;

import java.awt.Image;

public class StatusBar extends AnimatedSprite {

  public StatusBar(int type, Image[] frames, int x, int y, int vx) {
    super(type, frames, x, y, vx, 0, 400l);
    setCollisionMask(8);
    bounds.width  = getWidth() - 20;
  }

  public void syncBounds() {
    // The 10 offset centres the box, whose width was reduced by 20 at construction.
    bounds.x = position.x + 10;
    bounds.y = position.y;
  }
}
