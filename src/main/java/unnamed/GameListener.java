/*
 * Callback that receives sprite events for both object collisions and screen-edge contact.
 */
package unnamed;

import java.util.EventListener;

public interface GameListener extends EventListener
{
   public void onCollision(SpriteEvent e);
}
