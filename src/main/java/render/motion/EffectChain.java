package render.motion;

import effect.GlEffect;

/** Holds a fixed group of {@link GlEffect} instances. */
public final class EffectChain {

  public final GlEffect[] effects;

  /**
   * Keeps the given array without copying, so later changes to it are visible here.
   */
  public EffectChain(GlEffect... effects) {
    this.effects = effects;
  }
}
