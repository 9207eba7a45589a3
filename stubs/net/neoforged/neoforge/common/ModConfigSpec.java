// Stand-in for the game host: a config spec; each value is its default until the host sets it.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    public final List<BooleanValue> values;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();

        /**
         * Discards the lines, while NeoForge's builder attaches them as the comment of the next
         * defined value.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class BooleanValue {
        public final String path;
        private boolean value;

        private BooleanValue(String path, boolean value) {
            this.path = path;
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
