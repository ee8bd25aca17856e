// Java agent that applies the mod's mixin config with the Mixin library, as the loaders do at game start.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) return; // only the stubs run: no mod to apply
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement mixins = JsonParser.parseReader(reader).getAsJsonObject().get("mixins");
            if (mixins != null) for (JsonElement e : mixins.getAsJsonArray())
                Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        AgentMixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        AgentMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = AgentMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                // Classes of the bootstrap loader (null) and unnamed classes are passed over
                // unchanged.
                if (loader == null || name == null) return null;
                try {
                    String dotted = name.replace('/', '.'); // Mixin matches dotted names only
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    // Returning null tells the JVM the class is unchanged, so an untouched array
                    // is not handed back.
                    return out == bytes ? null : out;
                } catch (Throwable t) { // the JVM would swallow it and load the class unmixed
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
