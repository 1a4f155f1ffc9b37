/*
 * Exposes the private passes list of class_279 as a list of class_283 through a generated getter.
 */
package com.fennevia.mixin.fabric;

import java.util.List;

import net.minecraft.class_279;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_279.class)
public interface PostChainAccessor {
    @Accessor("passes")
    List<class_283> fennevia$passes();
}
