package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A sprite list that reports each sprite's contact with the screen edges as it updates.
 */
public class ScreenBoundList extends SpriteList
{
   public Dimension screenSize;

   public ScreenBoundList(Dimension screenSize, int initial, int increment)
   {
      super(initial, increment);
      this.screenSize = screenSize;
   }

/* implement the abstract constrain() method */

// check the bounding rectangle of a sprite for contact with the screen edges.
// if detected, notify the listener with a SpriteEvent carrying the edge flags
   public void constrain(GameObject obj)
   {
      if(super.listener == null) return;   // no listener
      Rectangle r = ((PositionedSprite)obj).getBounds();
      int flags = 0;

      // Left is checked only when right doesn't apply, so a sprite wider than the screen reports
      // right. Only bits 1 to 8 arise here, so mask bit 16 has no effect on edge events.
      if(r.x + r.width > screenSize.width) { flags |= 4; } // right
      else if(r.x < 0) { flags |= 8; }  // left

      if(r.y + r.height > screenSize.height) { flags |= 2; } // bottom
      else if(r.y < 0) { flags |= 1; } // top

      // mask off operations the sprite isn't interested in
      flags &= obj.getCollisionMask();

      // notify the listener
      if(flags != 0) notifyBounds(obj, flags);
   }
}
