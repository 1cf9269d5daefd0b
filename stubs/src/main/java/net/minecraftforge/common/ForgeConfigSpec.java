// Stand-in for Forge 47: a config spec; the TOML file is read and written by night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /**
     * Loads the file, as Forge does: written with the defaults and comments when absent; a value missing,
     * of the wrong kind or out of its range is reset to its default and the file saved.
     */
    public void load(Path file) {
        try {
            boolean changed = !Files.exists(file);
            Files.createDirectories(file.getParent());
            CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
            loaded.load();
            // Keys that the file holds but the spec does not define are kept here; Forge's
            // correction removes them.
            for (ConfigValue<?> value : values) {
                if (!value.valid.test(loaded.get(value.path))) {
                    loaded.set(value.path, value.defaultValue);
                    changed = true;
                }
            }
            comments.forEach(loaded::setComment);
            if (changed) loaded.save();
            config = loaded;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment(List.copyOf(path), null);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, Boolean.class::isInstance, null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, v -> (v instanceof Integer || v instanceof Long)
                    && ((Number) v).longValue() >= min && ((Number) v).longValue() <= max, "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, v -> v instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max, "Range: " + min + " ~ " + max);
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> valid, String range) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.valid = valid;
            takeComment(value.path, range);
            values.add(value);
            return value;
        }

        private void takeComment(List<String> at, String range) {
            String text = comment == null ? range : range == null ? comment : comment + "\n" + range;
            if (text != null) comments.put(at, text);
            comment = null;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, comments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Function<Object, T> convert;
        ForgeConfigSpec spec;
        List<String> path;
        Object defaultValue;
        Predicate<Object> valid;

        ConfigValue(Function<Object, T> convert) {
            this.convert = convert;
        }

        /** What the loaded config holds; there is nothing to read before the config is loaded. */
        @Override
        public T get() {
            if (spec.config == null) throw new IllegalStateException("Config value read before its config was loaded: " + path);
            return convert.apply(spec.config.get(path));
        }

        /** Changes the loaded value, unsaved, as Forge's set does. */
        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue() {
            super(v -> ((Number) v).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue() {
            super(v -> ((Number) v).doubleValue());
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue() {
            super(Boolean.class::cast);
        }
    }
}
