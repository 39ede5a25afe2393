// Stand-in for Forge's ForgeConfigSpec (stubs/, not real Forge): config values by path, each with a default
// and a corrector. correct() fixes a loaded file: a list keeps the elements its validator accepts, and a
// missing value, one that is not a list, or a list with nothing left gets its default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Puts each value's corrected form in the config, or its default where nothing can be kept. */
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            Object corrected = value.corrector.apply(config.get(value.path));
            config.set(value.path, corrected != null ? corrected : value.defaultValue);
            config.setComment(value.path, value.comment);
            value.config = config;
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** A list; on correction the elements the validator refuses are dropped. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(valuePath, defaultValue, v -> {
                List<?> kept = v instanceof List<?> list ? list.stream().filter(elementValidator).toList() : List.of();
                return kept.isEmpty() ? null : kept;
            }, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final UnaryOperator<Object> corrector;
        private final String comment;
        private CommentedConfig config;

        ConfigValue(List<String> path, T defaultValue, UnaryOperator<Object> corrector, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.corrector = corrector;
            this.comment = comment;
        }

        public T get() {
            if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return config.get(path);
        }

        public void set(T value) {
            config.set(path, value);
        }
    }
}
