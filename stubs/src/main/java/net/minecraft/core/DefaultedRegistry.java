// Stand-in for Minecraft's DefaultedRegistry: ids to values, an unknown id giving the default.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DefaultedRegistry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();
    private final Identifier defaultKey;
    private final Supplier<T> bootstrap;

    public DefaultedRegistry(String defaultKey, Supplier<T> bootstrap) {
        this.defaultKey = Identifier.parse(defaultKey);
        this.bootstrap = bootstrap;
    }

    public T register(String path, T value) {
        // Every path goes into the minecraft namespace; Minecraft's registries also take other
        // namespaces.
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", path);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public T getValue(Identifier id) {
        bootstrap.get();
        T value = byId.get(id);
        return value == null ? byId.get(defaultKey) : value;
    }

    public Identifier getKey(T value) {
        bootstrap.get();
        return byValue.getOrDefault(value, defaultKey);
    }
}
