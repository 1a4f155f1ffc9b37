package net.minecraft;

/** Stand-in for ParticleOptions (yarn: ParticleEffect): what a particle looks like; toString names it. */
public interface class_2394 {
}
