package net.minecraft;

/** Stand-in for CommandBuildContext (yarn: CommandRegistryAccess): no members are used. */
public interface class_7157 {
}
