/*
 * Rewrites every .class file under the given folder, subfolders included, in place. Each file
 * passes through ASM's ClassRemapper, which sends every internal class name it meets through map.
 * map tries the whole-class table first, then the package table, and returns any other name
 * unchanged.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build-time helper: rewrites the support-library references of the classes under a folder to
 * their AndroidX names, as Gradle's jetifier does (AHBottomNavigation 2.x was built against the
 * support library). Arg: the folder of classes, rewritten in place.
 */
public class Jetify {
    static final Map<String, String> PACKAGES = Map.of(
            "android/support/v4/view/animation/", "androidx/interpolator/view/animation/",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/",
            "android/support/v7/widget/", "androidx/appcompat/widget/",
            "android/support/v7/content/res/", "androidx/appcompat/content/res/",
            "android/support/annotation/", "androidx/annotation/");
    static final Map<String, String> CLASSES = Map.of(
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton",
            "android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar",
            "android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");

    /**
     * A class entry also covers its nested classes:
     * "android/support/design/widget/Snackbar$Callback" becomes
     * "com/google/android/material/snackbar/Snackbar$Callback". A package entry takes only classes
     * directly in that package, so "android/support/v4/view/animation/X" is left to the animation
     * entry whatever order Map.of iterates in. ViewPager, listed as a class, is matched here
     * before the v4/view package entry could send it to androidx/core/view.
     */
    static String map(String name) {
        for (Map.Entry<String, String> e : CLASSES.entrySet()) {
            if (name.equals(e.getKey()) || name.startsWith(e.getKey() + "$")) {
                return e.getValue() + name.substring(e.getKey().length());
            }
        }
        for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
            if (name.startsWith(e.getKey()) && name.indexOf('/', e.getKey().length()) < 0) {
                return e.getValue() + name.substring(e.getKey().length());
            }
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Jetify.map(internalName);
            }
        };
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // With flags 0 nothing is recomputed: the max stack, max locals and frames read
                // from the class are written back, with their type names remapped.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
