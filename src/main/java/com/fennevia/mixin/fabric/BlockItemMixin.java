package com.fennevia.mixin.fabric;

import com.fennevia.owner.PlacementCapture;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Opens the placement window while a block item places a block for a player on the server, so
 * the writes it makes count as player-placed.
 */
@Mixin(class_1747.class)
public abstract class BlockItemMixin {

    @Inject(method = "place", at = @At("HEAD"))
    private void fennevia$open(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        if (context.method_8036() != null && !context.method_8045().field_9236) {
            PlacementCapture.open(context.method_8045());
        }
    }

    @Inject(method = "place", at = @At("RETURN"))
    private void fennevia$close(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        PlacementCapture.close();
    }
}
