// Stand-in for Minecraft's Identifier: a namespace:path id.
package net.minecraft.resources;

public final class Identifier implements Comparable<Identifier> {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        Identifier id = tryBuild(namespace, path);
        if (id == null) throw new IllegalArgumentException("Bad id: " + namespace + ":" + path);
        return id;
    }

    public static Identifier parse(String text) {
        Identifier id = tryParse(text);
        if (id == null) throw new IllegalArgumentException("Bad id: " + text);
        return id;
    }

    public static Identifier tryParse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? tryBuild("minecraft", text) : tryBuild(colon == 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
    }

    public static Identifier tryBuild(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override public String toString() { return namespace + ":" + path; }

    @Override public boolean equals(Object o) { return o instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path); }

    @Override public int hashCode() { return toString().hashCode(); }

    /**
     * Orders by the whole namespace:path text, namespace first; Minecraft's Identifier compares
     * the path first, then the namespace.
     */
    @Override public int compareTo(Identifier o) { return toString().compareTo(o.toString()); }
}
