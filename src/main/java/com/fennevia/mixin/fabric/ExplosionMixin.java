/*
 * Tells OwnershipEvents about each explosion just before it finalizes, passing the explosion's
 * level and the value of its method_8346.
 */
package com.fennevia.mixin.fabric;

import com.fennevia.owner.OwnershipEvents;

import net.minecraft.class_1927;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1927.class)
public abstract class ExplosionMixin {

    @Shadow @Final private class_1937 field_9187;

    @Inject(method = "finalizeExplosion", at = @At("HEAD"))
    private void fennevia$clearOwnership(boolean spawnParticles, CallbackInfo ci) {
        // Injecting at HEAD means the handler runs before any of vanilla's finalize logic for this
        // explosion.
        OwnershipEvents.onExploded(this.field_9187, ((class_1927)(Object) this).method_8346());
    }
}
