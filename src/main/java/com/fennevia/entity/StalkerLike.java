package com.fennevia.entity;

/**
 * What the renderer reads from a stalker entity, without knowing which class it
 * is holding.
 */
public interface StalkerLike {
    /**
     * The boss sets 2 for stun and 1 for roar.
     */
    byte action();
    float renderScale();
    /** How much room it needs to pass. */
    int clearance();
    /** Which stun pose to use. */
    int stunVariant();
    /** How long it has been awake, in seconds. */
    float wakeSeconds(float partialTick);
}
