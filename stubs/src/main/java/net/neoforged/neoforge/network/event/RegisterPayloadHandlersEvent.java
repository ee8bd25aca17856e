// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<Identifier, PayloadRegistrar.Registration<?>> registrations = new LinkedHashMap<>();

    /**
     * The version argument is ignored, unlike NeoForge, whose registrar carries it.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(registrations); }

    public Map<Identifier, PayloadRegistrar.Registration<?>> registrations() { return registrations; }
}
