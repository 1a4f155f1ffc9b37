package net.minecraft;

import java.util.Set;

/** Stand-in for DamageType (yarn: DamageType): a message id and the damage-type tags it is in. */
public record class_8110(String msgId, Set<class_6862<class_8110>> tags) {
}
