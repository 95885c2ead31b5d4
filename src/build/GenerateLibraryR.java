/*
 * Reads the app's linked R.txt into a map keyed by resource class and name. It then walks each
 * library folder in sorted order and keeps only the symbols of that folder's R.txt that the app's
 * R.txt also has. These are merged under the package named in the folder's manifest. Each package
 * then gets one R.java whose nested classes hold the app's lines for those symbols, so library
 * code compiles against the same ids as the app.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build-time helper: writes an R class for each exploded AAR, holding the symbols of its R.txt
 * with the final ids that aapt gave them when it linked the app (target/R.txt), as Gradle does.
 * Args: the folder of exploded AARs, the app's R.txt, the output source folder.
 */
public class GenerateLibraryR {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        Map<String, String> finalIds = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            // The limit of 4 keeps a styleable array's braces and commas whole in the fourth part,
            // e.g. "int[] styleable Foo { 0x7f010000, 0x7f010001 }". Shorter lines are skipped,
            // and a repeated key keeps its last line.
            String[] p = line.split(" ", 4);
            if (p.length == 4) finalIds.put(p[1] + " " + p[2], line);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Map<String, Map<String, String>> byPackage = new TreeMap<>();
        try (Stream<Path> dirs = Files.list(aars)) {
            for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
                Path rtxt = dir.resolve("R.txt");
                Path manifest = dir.resolve("AndroidManifest.xml");
                // Folders lacking either file, or whose manifest has no package attribute, are
                // skipped. Two folders naming one package share one symbol map, so their symbols
                // merge into one R.
                if (!Files.isRegularFile(rtxt) || !Files.isRegularFile(manifest)) continue;
                Matcher m = pkg.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                Map<String, String> symbols = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length == 4 && finalIds.containsKey(p[1] + " " + p[2])) {
                        symbols.put(p[1] + " " + p[2], finalIds.get(p[1] + " " + p[2]));
                    }
                }
            }
        }
        for (Map.Entry<String, Map<String, String>> e : byPackage.entrySet()) {
            Path out = Paths.get(args[2], e.getKey().replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(out))) {
                w.println("package " + e.getKey() + ";");
                w.println("public final class R {");
                String type = null;
                // Keys are "class name" in TreeMap order, and a space sorts below any identifier
                // character, so all entries of one class come together and each nested class is
                // opened once. A package with no kept symbols gets an R with no nested classes.
                for (String line : e.getValue().values()) {
                    String[] p = line.split(" ", 4);
                    if (!p[1].equals(type)) {
                        if (type != null) w.println("  }");
                        type = p[1];
                        w.println("  public static final class " + type + " {");
                    }
                    w.println("    public static final " + p[0] + " " + p[2] + " = "
                            + (p[0].equals("int[]") ? "new int[]" + p[3] : p[3]) + ";");
                }
                if (type != null) w.println("  }");
                w.println("}");
            }
        }
        System.out.println("GenerateLibraryR: wrote R.java for " + byPackage.size() + " library packages");
    }
}
