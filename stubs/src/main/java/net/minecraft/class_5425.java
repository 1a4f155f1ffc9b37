package net.minecraft;


/** Stand-in for ServerLevelAccessor (yarn: ServerWorldAccess). */
public interface class_5425 extends class_1936 {
}
