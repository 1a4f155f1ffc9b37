package com.fennevia.escalation;

/** Escalation tiers, in the order they unlock. */
public enum Stage {
    /** The baseline; no escalation events yet. */
    PRESENCE,
    /** Doors on tracked rooms start opening on their own. */
    DOORS,
    /** Lights inside claimed rooms go out at night. */
    LIGHTS,
    /** A shaft is dug down from the cellar. */
    CELLAR,
    /** The portal room grows. */
    PORTAL
}
