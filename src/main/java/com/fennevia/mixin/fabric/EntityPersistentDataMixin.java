/*
 * Gives each entity an extra compound of persistent data through PersistentDataHolder. The
 * compound is created on first request, written into the entity's saved tag under one key when it
 * has entries, and read back from that key on load.
 */
package com.fennevia.mixin.fabric;

import com.fennevia.platform.PersistentDataHolder;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityPersistentDataMixin implements PersistentDataHolder {

    @Unique private static final String FENNEVIA$KEY = "fennevia:persisted";

    @Unique private class_2487 fennevia$data;

    @Override
    public class_2487 fennevia$persistentData() {
        // Lazy creation means entities whose data is never requested carry no compound and add
        // nothing to their save.
        if (fennevia$data == null) {
            fennevia$data = new class_2487();
        }
        return fennevia$data;
    }

    @Inject(method = "saveWithoutId", at = @At("RETURN"))
    private void fennevia$save(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        // Absent or empty data writes no key, so a later load finds nothing and leaves the field
        // untouched.
        if (fennevia$data != null && !fennevia$data.method_33133()) {
            cir.getReturnValue().method_10566(FENNEVIA$KEY, fennevia$data);
        }
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void fennevia$load(class_2487 tag, CallbackInfo ci) {
        // 10 is the compound tag type
        if (tag.method_10573(FENNEVIA$KEY, 10)) {
            // The loaded compound replaces the field outright; entries are not merged.
            fennevia$data = tag.method_10562(FENNEVIA$KEY);
        }
    }
}
