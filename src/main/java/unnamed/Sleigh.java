/*
 * Animated sprite with a collision rectangle inset from its image: 17 px on the left, 2 px on the
 * right and 3 px at top and bottom.
 */
package unnamed;

import java.awt.Image;

public class Sleigh extends AnimatedSprite
{
   public Sleigh(Image[] frames, int type, int x, int y, int vx)
   {
      super(type, frames, x, y, vx, 0);
      setCollisionMask(8);  // only notify on the left screen edge
      bounds.width = getWidth() - 19;
      bounds.height = getHeight() - 6;
   }

   public void syncBounds()
   {
      bounds.x = position.x + 17;
      bounds.y = position.y + 3;
   }
}
