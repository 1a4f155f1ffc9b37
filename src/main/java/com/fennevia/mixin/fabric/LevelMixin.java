/*
 * Passes every block write on a level that returned true to PlacementCapture.record, after the
 * write finishes. PlacementCapture decides whether the write counts as player-placed;
 * BlockItemMixin opens and closes it around item placement.
 */
package com.fennevia.mixin.fabric;

import com.fennevia.owner.PlacementCapture;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands every block write that took effect to the placement window. */
@Mixin(class_1937.class)
public abstract class LevelMixin {

    @Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z",
            at = @At("RETURN"))
    private void fennevia$record(class_2338 pos, class_2680 state, int flags, CallbackInfoReturnable<Boolean> cir) {
        // A false result means the write changed nothing, so it is not recorded.
        if (cir.getReturnValue()) {
            PlacementCapture.record((class_1936) this, pos, state);
        }
    }
}
