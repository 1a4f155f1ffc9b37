package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for SignBlockEntity (yarn: SignBlockEntity): the front and back text in the 1.20 format. */
public class class_2625 extends class_2586 {
    private class_2487 frontText = new class_2487();
    private class_2487 backText = new class_2487();
    private boolean waxed;

    public class_2625(class_2338 pos, class_2680 state) {
        super(pos);
    }

    @Override
    public void method_11014(class_2487 tag) {
        // The text tags are kept as raw copies; vanilla decodes them into sign text and keeps the
        // old text when decoding fails.
        frontText = tag.method_10562("front_text").method_10553();
        backText = tag.method_10562("back_text").method_10553();
        waxed = tag.method_10577("is_waxed");
    }

    @Override
    public class_2487 save() {
        class_2487 tag = super.save();
        tag.method_10566("front_text", frontText.method_10553());
        tag.method_10566("back_text", backText.method_10553());
        tag.method_10556("is_waxed", waxed);
        return tag;
    }

    /** The front lines as plain text, e.g. sign[12, , , ]. */
    @Override
    public String toString() {
        List<String> lines = new ArrayList<>();
        for (class_2520 line : frontText.method_10554("messages", 8)) {
            JsonElement json = JsonParser.parseString(((class_2519) line).value());
            lines.add(json.isJsonPrimitive() ? json.getAsString() : json.toString());
        }
        return "sign" + lines;
    }
}
