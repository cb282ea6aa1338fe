package unnamed;

import java.awt.Image;

public class FrameSprite extends AnimatedSprite {
  public FrameSprite(int init, Image[] frames, int frameC, int delay, int points, int speed, int offY) {
    super(init, frames, frameC, delay, points, speed, offY);
    // Same collision mask 8 as StatusBar and Particle.
    setCollisionMask(8);
  }
}
