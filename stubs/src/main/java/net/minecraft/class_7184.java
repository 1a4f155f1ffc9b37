package net.minecraft;

import java.util.List;
import java.util.Map;

import net.minecraft.client.standin.Frame;

/** Stand-in for AnimationDefinition (yarn: Animation): length, looping, and the channels of each bone. */
public record class_7184(float comp_597, boolean comp_598, Map<String, List<class_7179>> comp_599) {

    /** The bone channels; the frame being drawn notes that this animation was sampled. */
    @Override
    public Map<String, List<class_7179>> comp_599() {
        Frame.sampled(this);
        return comp_599;
    }

    @Override
    public String toString() { return comp_597 + " s " + (comp_598 ? "looping" : "once"); }
}
