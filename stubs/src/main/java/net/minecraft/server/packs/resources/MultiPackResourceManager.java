// Stand-in for Minecraft's MultiPackResourceManager: packs (zips or folders) holding assets/<namespace>/<path>, the later pack winning.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.resources.Identifier;

/**
 * Every file of every pack is read into memory when the manager is built, and a pack that cannot
 * be read throws UncheckedIOException; Minecraft's resources open their pack only when a stream is
 * asked for.
 */
public class MultiPackResourceManager implements ResourceManager {
    /** each pack's files, by path inside the pack */
    private final List<Map<String, byte[]>> packs = new ArrayList<>();

    public MultiPackResourceManager(List<Path> packPaths) {
        for (Path pack : packPaths) {
            Map<String, byte[]> files = new TreeMap<>();
            try {
                if (Files.isDirectory(pack)) {
                    try (Stream<Path> walk = Files.walk(pack)) {
                        for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                            files.put(pack.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
                        }
                    }
                } else {
                    try (ZipFile zip = new ZipFile(pack.toFile())) {
                        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                            ZipEntry entry = e.nextElement();
                            if (!entry.isDirectory()) files.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            packs.add(files);
        }
    }

    @Override
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new LinkedHashMap<>();
        for (Map<String, byte[]> pack : packs) {
            for (Map.Entry<String, byte[]> file : pack.entrySet()) {
                Identifier id = idOf(file.getKey());
                if (id != null && id.getPath().startsWith(folder + "/") && filter.test(id)) {
                    found.put(id, resource(file.getValue()));
                }
            }
        }
        return found;
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        for (int i = packs.size() - 1; i >= 0; i--) {
            byte[] bytes = packs.get(i).get(path);
            if (bytes != null) return Optional.of(resource(bytes));
        }
        return Optional.empty();
    }

    private static Identifier idOf(String path) {
        String[] parts = path.split("/", 3);
        return parts.length == 3 && parts[0].equals("assets") ? Identifier.tryBuild(parts[1], parts[2]) : null;
    }

    private static Resource resource(byte[] bytes) {
        return new Resource(() -> new ByteArrayInputStream(bytes));
    }
}
