package com.fennevia.mixin.fabric;

import com.fennevia.platform.Teleport;

import net.minecraft.class_2596;
import net.minecraft.class_2673;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Skips the portal travel sound of a player's level change while {@link Teleport} is running a
 * send whose arrival declines it.
 */
@Mixin(class_3222.class)
public abstract class PortalSoundMixin {

    @Redirect(method = "changeDimension",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/network/ServerGamePacketListenerImpl;send(Lnet/minecraft/network/protocol/Packet;)V"))
    private void fennevia$portalSound(class_3244 connection, class_2596<?> packet) {
        // Only the level event is skipped; every other packet of the change goes out.
        if (packet instanceof class_2673 && Teleport.suppressingPortalSound()) return;
        connection.method_14364(packet);
    }
}
