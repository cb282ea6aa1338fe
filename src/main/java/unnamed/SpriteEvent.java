package unnamed;

import java.util.EventObject;

/**
 * Holds a bit set: 1 top, 2 bottom, 4 right and 8 left edge, and 16 a collision, each tested singly
 * by its own method; higher bits stay in flags, reachable only through getFlags.
 */
public class SpriteEvent extends EventObject {

  public int flags;
  public GameObject target;

  /**
   * Constructor for a sprite event with a target, setting bit 0x0000 0010.
   */
  public SpriteEvent(GameObject source, GameObject target) {
    super(source);
    this.target = target;
    // 16 is 0x10, so isCollision is true for every targeted event.
    this.flags  = 16;
  }

  /**
   * Constructor for a sprite event, with specific flags.
   */
  public SpriteEvent(GameObject source, int flags) {
    super(source);
    this.flags = flags;
    // Events built from flags alone carry no target; getTarget returns null.
    this.target = null;
  }

  /**
   * Get the target of the sprite event.
   */
  public GameObject getTarget() {
    return target;
  }

  /**
   * Get the value of the flags set for this event.
   */
  public int getFlags() {
    return flags;
  }

  /**
   * Check if bit 0x0000 0001 is set in the event flags.
   */
  public boolean isTop() {
    return 0 != (flags & 0x00000001);
  }

  /**
   * Check if bit 0x0000 0002 is set in the event flags.
   */
  public boolean isBottom() {
    return 0 != (flags & 0x00000002);
  }

  /**
   * Check if bit 0x0000 0008 is set in the event flags.
   */
  public boolean isLeft() {
    return 0 != (flags & 0x00000008);
  }

  /**
   * Check if bit 0x0000 0004 is set in the event flags.
   */
  public boolean isRight() {
    return 0 != (flags & 0x00000004);
  }

  /**
   * Check if bit 0x0000 0010 is set in the event flags.
   */
  public boolean isCollision() {
    return 0 != (flags & 0x00000010);
  }
}
