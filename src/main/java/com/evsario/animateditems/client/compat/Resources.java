package com.evsario.animateditems.client.compat;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Discovery and reading of JSON resources in the {@code minecraft} namespace.
 *
 * <p>The reader is opened via the {@code getResource} {@code Optional}, so a missing resource
 * yields {@code null} instead of an exception.</p>
 */
public final class Resources {
    /** A single discovered resource and its raw JSON contents, streamed to the caller. */
    public interface JsonVisitor {
        void visit(String path, InputStream stream) throws IOException;
    }

    /** Receives per-resource failures without propagating them to the caller. */
    public interface ErrorHandler {
        void onError(String id, Exception error);
    }

    private Resources() {}

    /**
     * Invokes {@code visitor} for every {@code .json} resource under {@code folder} in the
     * {@code minecraft} namespace. Per-resource failures are routed to {@code errors} and skipped; a
     * whole-listing failure propagates to the caller.
     */
    public static void forEachJson(ResourceManager manager, String folder, JsonVisitor visitor,
            ErrorHandler errors) {
        Map<Identifier, Resource> found =
                manager.listResources(folder, id -> id.getPath().endsWith(".json"));
        for (Map.Entry<Identifier, Resource> entry : found.entrySet()) {
            Identifier id = entry.getKey();
            // Resources from other namespaces are skipped even though they were listed.
            if (!id.getNamespace().equals("minecraft")) {
                continue;
            }
            // The stream is closed after visit returns or throws, so the visitor must finish
            // reading within the call.
            try (InputStream in = entry.getValue().open()) {
                visitor.visit(id.getPath(), in);
            } catch (Exception e) {
                errors.onError(id.toString(), e);
            }
        }
    }

    /** Reads and parses one {@code minecraft:} resource, or {@code null} if it is absent or the path is invalid. */
    @Nullable
    public static JsonObject readJson(ResourceManager manager, String path) throws IOException {
        // tryBuild returns null when the path has characters not allowed in an identifier.
        Identifier id = Identifier.tryBuild("minecraft", path);
        if (id == null) {
            return null;
        }
        Optional<Resource> resource = manager.getResource(id);
        if (resource.isEmpty()) {
            return null;
        }
        try (Reader reader = resource.get().openAsReader()) {
            // Malformed JSON is not caught here and propagates to the caller.
            return GsonHelper.parse(reader);
        }
    }
}
