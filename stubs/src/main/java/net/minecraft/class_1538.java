package net.minecraft;

/** Stand-in for LightningBolt (yarn: LightningEntity): lasts a few ticks; unless cosmetic, sets what it strikes on fire. */
public class class_1538 extends class_1297 {
    private int life = 2;
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 level) {
        super(type, level);
    }

    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (life == 2 && method_37908() != null) {
            // Every client in the level sees the flash.
            for (class_3222 player : method_37908().method_18456()) {
                player.receive(String.format("lightning at %.1f %.1f %.1f", method_23317(), method_23318(), method_23321()));
            }
        }
        if (life == 2 && !cosmetic && method_37908() != null) {
            for (class_1297 hit : method_37908().method_8390(class_1297.class, method_5829().method_1014(3.0), e -> e != this)) {
                hit.method_5639(8);
            }
        }
        if (--life < 0) method_31472();
    }

    protected void method_5652(class_2487 tag) {}
    protected void method_5749(class_2487 tag) {}
    protected void method_5693() {}
    public class_2596<class_2602> method_18002() { return new class_2604(this); }
}
