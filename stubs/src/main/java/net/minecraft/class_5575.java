package net.minecraft;

/** Stand-in for EntityTypeTest (yarn: TypeFilter): a marker; levels compare it with each entity's type. */
public interface class_5575<B, T extends B> {
}
