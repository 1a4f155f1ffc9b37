package net.minecraft;

/** Stand-in for TagKey (yarn: TagKey): a tag id in a registry; which values belong is decided where tags are tested. */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
}
