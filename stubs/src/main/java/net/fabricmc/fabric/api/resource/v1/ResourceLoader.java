// Stand-in for Fabric API's ResourceLoader: reload listeners and their ordering.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class ResourceLoader {
    private static final Map<PackType, ResourceLoader> LOADERS = new EnumMap<>(PackType.class);

    private final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();
    private final List<Identifier[]> orderings = new ArrayList<>();

    public static ResourceLoader get(PackType type) { return LOADERS.computeIfAbsent(type, t -> new ResourceLoader()); }

    public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) { listeners.put(id, listener); }

    /** {@code first} runs before {@code second}. */
    public void addListenerOrdering(Identifier first, Identifier second) { orderings.add(new Identifier[] {first, second}); }

    public Map<Identifier, ResourceManagerReloadListener> listeners() { return listeners; }

    public List<Identifier[]> orderings() { return orderings; }
}
