/*
 * Brackets each piston move with ownership callbacks. It reports a pre-move event at the start
 * when a fresh resolver accepts the move. On return it reports either a post-move event or a
 * cancellation.
 */
package com.fennevia.mixin.fabric;

import com.fennevia.owner.OwnershipEvents;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2665;
import net.minecraft.class_2674;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2665.class)
public abstract class PistonBaseBlockMixin {

    @Inject(method = "moveBlocks", at = @At("HEAD"))
    private void fennevia$before(class_1937 level, class_2338 pos, class_2350 facing,
                                     boolean extending, CallbackInfoReturnable<Boolean> cir) {
        // This resolver is separate from vanilla's own, built from the same arguments so the pre
        // hook can inspect the planned move.
        class_2674 resolver = new class_2674(level, pos, facing, extending);
        if (resolver.method_11537()) {
            OwnershipEvents.onPistonPre(level, pos, resolver);
        }
    }

    @Inject(method = "moveBlocks", at = @At("RETURN"))
    private void fennevia$after(class_1937 level, class_2338 pos, class_2350 facing,
                                    boolean extending, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            // Retraction passes facing.method_10153() instead of facing; extension passes facing
            // unchanged.
            OwnershipEvents.onPistonPost(level, pos, extending ? facing : facing.method_10153());
        } else {
            // A false return from moveBlocks lands here; this or the post call runs on every
            // return, even when the pre hook was skipped.
            OwnershipEvents.cancelPistonMove(pos);
        }
    }
}
